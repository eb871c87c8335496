/*
 * Loads chapters through MainActivity's repository and, inside the load callback, shows them in
 * the rvChapters list as a vertical, non-reversed list.
 */
package app.chapters.tasks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chapters.ChapterAdapter
import com.pelvivel.s_muslim.MainActivity
import com.pelvivel.s_muslim.R
import d3.e_2

suspend fun MainActivity.initChapterListJob() {
    repository.loadChapters { result ->
        chapterList = e_2.K(result)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvChapters).layoutManager = linearLayoutManager
        // The adapter is built from the chapterList just stored, with the activity as its second
        // argument.
        chapterAdapter = ChapterAdapter(chapterList, this)
        findViewById<RecyclerView>(R.id.rvChapters).adapter = chapterAdapter
    }
}
