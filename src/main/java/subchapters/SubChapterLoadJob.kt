/*
 * Runs as a suspend lambda: it asks the repository for one chapter's subchapters, then in the
 * callback stores them on the activity and attaches a new adapter to its rvChapters list.
 */
package subchapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.s_muslim.R
import com.pelvivel.s_muslim.presentation.ui.subchapters.SubChapterActivity
import d3.e_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the subchapters of the chapter numbered [position] into the activity's list. */
class SubChapterLoadJob(private val activity: SubChapterActivity, private val position: Int, continuation: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.repository.loadSubChapters(position) { result ->
        activity.subChapters = result
        // The adapter gets its own copy, so its list and activity.subChapters are separate
        // objects.
        activity.subChapterAdapter = SubChapterAdapter(e_2.K(result), activity)
        val recyclerView = activity.findViewById<RecyclerView>(R.id.rvChapters)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = activity.subChapterAdapter
    }
}
