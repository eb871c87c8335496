/*
 * Shows one chapter's subchapters as rows and reports a row click as the item's position and
 * title. displayedItems is what the list shows; SubChapterFilter builds a filtered copy from
 * allItems and swaps it in.
 */
package subchapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import chapters.ChapterViewHolder
import com.pelvivel.s_muslim.R

class SubChapterAdapter(private var displayedItems: MutableList<ContentItem>, private val clickListener: SubChapterClickListener) :
    RecyclerView.Adapter<ChapterViewHolder>() {

    /**
     * This is the same object as the list first passed in; later filtering replaces displayedItems
     * and never this list, so the full set stays available.
     */
    private val allItems: List<ContentItem> = displayedItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false))

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val item = displayedItems[position]
        // The number shown is the position in the whole book, not the row index.
        holder.numberText.text = item.position.toString()
        holder.titleText.text = item.title
        holder.itemView.setOnClickListener { clickListener.openContent(item.position, item.title) }
    }

    override fun getItemCount() = displayedItems.size

    interface SubChapterClickListener {
        fun openContent(position: Int, title: String)
    }

    /** Keeps the subchapters whose title contains the text in any case or whose number contains it. */
    inner class SubChapterFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence) = FilterResults().apply {
            val query = charSequence.toString().lowercase()
            // For example, "ROAD" becomes "road" and keeps "On the road"; "3" keeps positions 3
            // and 13; an empty query keeps everything.
            values = allItems.filterTo(ArrayList()) { it.title.lowercase().contains(query) || it.position.toString().contains(query) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            displayedItems = filterResults.values as MutableList<ContentItem>
            notifyDataSetChanged()
        }
    }
}
