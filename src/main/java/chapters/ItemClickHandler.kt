/*
 * Sends a row click to a chapter listener or a favorite listener, picked by kind.
 */
package chapters

import android.view.View
import favorites.FavoriteAdapter

class ItemClickHandler(private val listener: Any, private val number: Int, private val title: String?, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The listener must implement the interface that matches kind, or the cast throws; any
        // other kind does nothing.
        when (kind) {
            0 -> (listener as ChapterAdapter.ChapterSelectListener).onChapterSelected(number, title)
            1 -> (listener as FavoriteAdapter.FavoriteSelectListener).onFavoriteSelected(number, title)
        }
    }
}
