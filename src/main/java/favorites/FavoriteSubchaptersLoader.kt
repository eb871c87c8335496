/*
 * Fills the favorites screen from the repository. For each list the repository emits, it builds a
 * new FavoriteAdapter over a copy of that list, with the activity as the selection listener, and
 * attaches it to rvFavorites.
 */
package favorites

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.s_muslim.R
import com.pelvivel.s_muslim.presentation.data.database.entitis.Subchapters
import com.pelvivel.s_muslim.presentation.ui.favorites.FavoriteActivity

internal suspend fun FavoriteActivity.loadFavoriteSubchapters() {
    repository.collect { items: List<Subchapters> ->
        val layoutManager = LinearLayoutManager(this@loadFavoriteSubchapters)
        val recyclerView = findCachedViewById(R.id.rvFavorites) as RecyclerView
        recyclerView.layoutManager = layoutManager
        // A new adapter for each emission drops any search filter that was applied to the previous
        // one.
        adapter = FavoriteAdapter(items.toMutableList(), this@loadFavoriteSubchapters)
        recyclerView.adapter = adapter

        // With no items, the empty-state text is shown and the list is hidden; otherwise the list
        // is shown and the text is hidden.
        if (adapter!!.itemCount <= 0) {
            (findCachedViewById(R.id.tvIsFavoriteEmpty) as TextView).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            (findCachedViewById(R.id.tvIsFavoriteEmpty) as TextView).visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }
}
