package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import items.ProfileItem

/** The profile screen's list: one text row per ProfileItem; a tap goes to the listener. */
class ProfileItemAdapter(
    private val listener: ProfileItemClickListener,
) : RecyclerView.Adapter<ProfileItemAdapter.ItemHolder>() {
    private var items: List<ProfileItem> = emptyList()

    /** A row of the list; the text view is the platform's simple list item. */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    /** Replaces the rows (ProfileViewModel.profileList) and redraws the list. */
    fun submitList(newItems: List<ProfileItem>?) {
        items = newItems ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.itemView.setOnClickListener { listener.onProfileItemClick(item, holder.bindingAdapterPosition) }
    }
}
