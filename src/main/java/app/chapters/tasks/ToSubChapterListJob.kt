/*
 * Loads a chapter's sub-chapters through MainActivity's repository and opens the next screen from
 * the callback: with exactly one sub-chapter it goes straight to ContentActivity using that
 * sub-chapter's own position, otherwise it opens SubChapterActivity with the chapter's position.
 */
package app.chapters.tasks

import android.content.Intent
import com.pelvivel.s_muslim.MainActivity
import com.pelvivel.s_muslim.presentation.ui.content.ContentActivity
import com.pelvivel.s_muslim.presentation.ui.subchapters.SubChapterActivity
import d3.e_2

suspend fun MainActivity.toSubChapterListJob(position: Int, title: String) {
    repository.loadSubChapters(position) { result ->
        subChapterList = e_2.K(result)
        // An empty list also takes the else branch.
        if (subChapterList.size == 1) {
            val intent = Intent(this, ContentActivity::class.java)
            intent.putExtra("key_for_content_position", subChapterList[0].position)
            intent.putExtra("key_for_content_title", title)
            startActivity(intent)
        } else {
            val intent = Intent(this, SubChapterActivity::class.java)
            intent.putExtra("key_for_subchapter_position", position)
            intent.putExtra("key_for_subchapter_title", title)
            startActivity(intent)
        }
    }
}
