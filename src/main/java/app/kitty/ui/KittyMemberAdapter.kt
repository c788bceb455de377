/*
 * Lists one row for each entry in the kitty's aliases, showing the alias and the value memberShare
 * returns for it, in the kitty's currency. Each row is read straight from the kitty when it is
 * bound, so the adapter keeps no copy of the data.
 */
package app.kitty.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.kitty.model.Member as Kitty
import de.lordenor.sailogy.R
import de.lordenor.sailogy.kitty.views.ValueTextView

class KittyMemberAdapter(val kitty: Kitty) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return kitty.aliases.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_kitty_member, parent, false)
        return MemberViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null alias leaves the recycled row unbound, so it keeps whatever it showed before.
        val alias = kitty.aliases[position] ?: return
        val vh = holder as MemberViewHolder

        val textView = vh.itemView.findViewById<TextView>(ResourceIds.textView_member)
        textView.text = alias

        vh.itemView.findViewById<ValueTextView>(ResourceIds.textView_value).showValue(kitty.memberShare(alias).toFloat(), kitty.currency)
    }

    inner class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
