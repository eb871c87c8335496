/*
 * Shows chapters in a RecyclerView and narrows them by a search query through Android's Filter.
 * Each filter pass starts from the full list in allItems. performFiltering builds the matching
 * subset off the main thread. publishResults then swaps that subset into displayedItems, which
 * binding and item count read. A tap on a row goes to an ItemClickHandler built with the chapter's
 * number, its title and the select listener.
 */
package chapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.s_muslim.R

class ChapterAdapter(private var displayedItems: MutableList<ChapterModel>, private val selectListener: ChapterSelectListener) :
    RecyclerView.Adapter<ChapterViewHolder>(), Filterable {

    // Same list instance as the initial displayed items; every filter pass starts from it
    private var allItems: List<ChapterModel>? = displayedItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)
        return ChapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val item = displayedItems[position]
        val number = item.getNumber()
        val title = item.getChapTitle()

        holder.numberText.text = number.toString()
        holder.titleText.text = title

        // Both number and title are asserted non-null, so a chapter missing either one throws when
        // its row is bound.
        holder.itemView.setOnClickListener(ItemClickHandler(selectListener, number!!, title!!, 0))
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    fun interface ChapterSelectListener {
        fun onChapterSelected(number: Int, title: String?)
    }

    override fun getFilter(): Filter = ChapterFilter()

    private inner class ChapterFilter : Filter() {
        @SuppressLint("DefaultLocale")
        override fun performFiltering(charSequence: CharSequence): FilterResults? {
            val query = charSequence.toString()
            // An empty query puts the full list instance back, so clearing the search shows every
            // chapter again.
            val items = if (query.isEmpty()) {
                allItems
            } else {
                allItems!!.filterTo(ArrayList()) {
                    // Titles match without regard to case, and numbers match as text, so the query
                    // "1" keeps chapters 1, 10 and 21.
                    it.getChapTitle()!!.lowercase().contains(query.lowercase())
                            || it.getNumber().toString().contains(charSequence)
                }
            }
            val filterResults = FilterResults()
            filterResults.values = items
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            displayedItems = filterResults.values as ArrayList<ChapterModel>
            notifyDataSetChanged()
        }
    }
}
