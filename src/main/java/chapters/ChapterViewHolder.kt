/*
 * Keeps one list row with its number and title TextViews, found once when the holder is built.
 */
package chapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.s_muslim.R

class ChapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val numberText: TextView = view.findViewById(R.id.tvNumber)
    val titleText: TextView = view.findViewById(R.id.tvTitle)
}
