/*
 * Lists the members of one kitty in a vertical RecyclerView fed by KittyMemberAdapter. newInstance
 * puts the kitty id in the arguments, onCreateView opens a Realm and inflates the layout, and
 * onViewCreated looks the kitty up through that Realm. onDestroyView closes the Realm again, so
 * the kitty handed to the adapter is read only while the view exists.
 */
package app.kitty.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.kitty.model.Member as Kitty
import de.lordenor.sailogy.R
import io.realm.Realm
import kotlin.properties.Delegates

/**
 * The members tab of a kitty: each member with the share the kitty owes them (negative: what they
 * owe the kitty).
 */
class MembersFragment : Fragment() {
    companion object {
        private val TAG = MembersFragment::class.java.simpleName

        fun tag(): String = TAG

        /**
         * The id travels in the arguments, so a fragment that the system recreates finds its kitty
         * again.
         */
        fun newInstance(kittyId: Int): MembersFragment {
            val fragment = MembersFragment()
            fragment.arguments = Bundle().apply { putInt(KITTY_ID_KEY, kittyId) }
            return fragment
        }
    }

    private var realm: Realm by Delegates.notNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        realm = Realm.getDefaultInstance()
        return inflater.inflate(R.layout.fragment_kitty_members, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no kitty of that id, the list gets no adapter and stays empty.
        val kitty = realm.where(Kitty::class.java).equalTo("id", requireArguments().getInt(KITTY_ID_KEY)).findFirst() ?: return
        view.findViewById<RecyclerView>(R.id.recyclerView_members).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = KittyMemberAdapter(kitty)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        realm.close()
    }
}
