/*
 * Edits a kitty's member and category name lists stored in Realm. SetupAdapter lays out both lists
 * as one row sequence, each under a header, and a click on a header's add button or on a name
 * opens showNameDialog for the matching list and index. showNameDialog keeps the list, position
 * and text field in fields, which onFirstButtonClick and onSecondButtonClick then read, so those
 * two only act after a dialog has been shown. Each change runs in a Realm transaction and then
 * redraws the whole list.
 */
package app.kitty.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kitty.model.Member as Kitty
import de.lordenor.sailogy.R
import io.realm.Realm
import io.realm.RealmList
import kotlin.properties.Delegates
import unnamed.ProviderDialogClickListener

/**
 * The setup screen of a kitty: its members and its categories, each added, renamed or removed in
 * a name dialog. KittyActivity opens it for a kitty without members; Done or Back leaves it.
 */
class DialogHelper : Fragment() {
    companion object {
        /**
         * The kitty id travels in the arguments, so onViewCreated can read it back with
         * requireArguments.
         */
        fun newInstance(kittyId: Int): DialogHelper {
            val fragment = DialogHelper()
            fragment.arguments = Bundle().apply { putInt(KITTY_ID_KEY, kittyId) }
            return fragment
        }
    }

    /**
     * Opened in onCreateView and closed in onDestroyView; kitty and its lists come from this
     * instance, so they are only used while the view exists.
     */
    private var realm: Realm by Delegates.notNull()
    private var kitty: Kitty by Delegates.notNull()
    /** What the name dialog edits: the members or the categories, the position (-1: a new name) and its field. */
    private var editedList: RealmList<String>? = null
    private var editedPosition = -1
    private var nameField: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        realm = Realm.getDefaultInstance()
        return inflater.inflate(R.layout.fragment_kitty_setup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // No kitty with that id leaves the list without an adapter and the Done button without a
        // listener.
        kitty = realm.where(Kitty::class.java).equalTo("id", requireArguments().getInt(KITTY_ID_KEY)).findFirst() ?: return
        view.findViewById<RecyclerView>(R.id.recyclerView_members_categories).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = SetupAdapter()
        }
        view.findViewById<View>(R.id.button_start_kitty).setOnClickListener { requireFragmentManager().popBackStack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }

    private fun showNameDialog(list: RealmList<String>, position: Int) {
        editedList = list
        editedPosition = position
        val content = layoutInflater.inflate(R.layout.dialog_enter_name, null)
        val field = content.findViewById<EditText>(R.id.editText_name)
        nameField = field
        // The lists are told apart by identity: anything but kitty.aliases counts as the
        // categories.
        val title = if (list === kitty.aliases) R.string.kitty_member else R.string.kitty_category
        field.setHint(title)
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setView(content)
            setPositiveButton(android.R.string.ok, ProviderDialogClickListener(0, this@DialogHelper))
            // An existing name is prefilled and may be removed; a new one only gets OK and Cancel.
            if (position >= 0) {
                field.setText(list[position])
                setNeutralButton(R.string.remove, ProviderDialogClickListener(1, this@DialogHelper))
            }
            setNegativeButton(android.R.string.cancel, null)
            show()
        }
    }

    /**
     * Stores the entered name, new or renamed (with the bookings under the old name); an empty
     * name or one already in the list changes nothing.
     */
    fun onFirstButtonClick() {
        val list = editedList ?: return
        val name = nameField?.text?.trim()?.toString() ?: return
        // The check is case-sensitive and runs before the transaction, so saving an unchanged name
        // also does nothing.
        if (name.isEmpty() || list.contains(name)) return
        realm.executeTransaction {
            if (editedPosition < 0) {
                list.add(name)
            } else {
                // set returns the replaced name, so bookings that used it follow the rename in the
                // same transaction: renaming the category Food to Groceries relabels every booking
                // labelled Food.
                val old = list.set(editedPosition, name)
                for (booking in kitty.bookings) {
                    if (list === kitty.aliases && booking.member == old) booking.member = name
                    if (list === kitty.tags && booking.label == old) booking.label = name
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView_members_categories).adapter?.notifyDataSetChanged()
    }

    /**
     * Removes the edited name.
     */
    fun onSecondButtonClick() {
        val list = editedList ?: return
        // Unlike a rename, this leaves the bookings' member and label as they are.
        realm.executeTransaction { list.removeAt(editedPosition) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView_members_categories).adapter?.notifyDataSetChanged()
    }

    /**
     * The members under a header, then the categories under theirs; a header's add button and a
     * tapped name open the name dialog.
     */
    inner class SetupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One header row per list. With 2 members and 3 categories there are 7 rows: 0 is the
         * members header, 1 and 2 the members, 3 the categories header (3 - 2 - 2 = -1), 4 to 6
         * the categories.
         */
        override fun getItemCount(): Int = kitty.aliases.size + kitty.tags.size + 2

        /** The list and position of a row; position -1 is the list's header. */
        private fun rowAt(position: Int): Pair<RealmList<String>, Int> =
                if (position <= kitty.aliases.size) kitty.aliases to position - 1
                else kitty.tags to position - kitty.aliases.size - 2

        override fun getItemViewType(position: Int): Int = if (rowAt(position).second < 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_kitty_setup_header else android.R.layout.simple_list_item_1
            val holder = object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
            // A header reacts only to its add button, whose row maps to index -1 and so opens the
            // dialog for a new name.
            val clicked: View = if (viewType == 0) holder.itemView.findViewById(R.id.imageButton_add) else holder.itemView
            clicked.setOnClickListener {
                // The position is read at click time, so the row still maps right after inserts or
                // removals.
                val (list, index) = rowAt(holder.adapterPosition)
                showNameDialog(list, index)
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (list, index) = rowAt(position)
            if (index < 0) {
                holder.itemView.findViewById<TextView>(R.id.textView_title)
                        .setText(if (list === kitty.aliases) R.string.kitty_members else R.string.kitty_tab_categories)
            } else {
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = list[index]
            }
        }
    }
}
