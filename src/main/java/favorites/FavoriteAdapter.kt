/*
 * Lists favorite subchapters in a RecyclerView and filters them by a search query, in the same way
 * as the chapter list. allItems keeps the full set, performFiltering builds the matching subset,
 * and publishResults replaces displayedItems and redraws. Each row shows its place in the current
 * list rather than its stored number. Clicks and number matching still use the stored number.
 */
package favorites

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import chapters.ItemClickHandler
import com.pelvivel.s_muslim.R
import com.pelvivel.s_muslim.presentation.data.database.entitis.Subchapters

class FavoriteAdapter(private var displayedItems: MutableList<Subchapters>, private val selectListener: FavoriteSelectListener) :
    RecyclerView.Adapter<FavoriteViewHolder>(), Filterable {

    // Same list instance as the initial displayed items; every filter pass starts from it
    private var allItems: List<Subchapters>? = displayedItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_favorite, parent, false)
        return FavoriteViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val item = displayedItems[position]
        val id = item.number
        val title = item.title

        // Counting restarts at 1 for whatever is displayed, so after filtering the same favorite
        // can show a different number.
        holder.numberText.text = (position + 1).toString()
        holder.titleText.text = title

        holder.itemView.setOnClickListener(ItemClickHandler(selectListener, id, title, 1))
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    fun interface FavoriteSelectListener {
        fun onFavoriteSelected(number: Int, title: String?)
    }

    override fun getFilter(): Filter = FavoriteFilter()

    private inner class FavoriteFilter : Filter() {
        @SuppressLint("DefaultLocale")
        override fun performFiltering(charSequence: CharSequence): FilterResults? {
            val query = charSequence.toString()
            val items = if (query.isEmpty()) {
                // An empty query restores the full list instance, which brings back every
                // favorite.
                allItems
            } else {
                allItems!!.filterTo(ArrayList()) {
                    // A favorite stored as number 45 but shown as 1 is kept by the query "4" and
                    // not by "1", unless its title contains the query.
                    it.title.lowercase().contains(query.lowercase())
                            || it.number.toString().contains(charSequence)
                }
            }
            val filterResults = FilterResults()
            filterResults.values = items
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            displayedItems = filterResults.values as ArrayList<Subchapters>
            notifyDataSetChanged()
        }
    }
}
