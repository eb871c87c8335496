/*
 * Reads chapters, their subchapters and single content items from the book.json resource. Every
 * public method passes a selector to read, which parses the whole file on Dispatchers.IO and
 * applies the selector there. The result then goes to the callback back in the caller's context.
 */
package repository

import chapters.ChapterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import subchapters.ContentItem

/** Reads the bundled book.json off the main thread; each callback runs on the caller's thread. */
class ChapterRepository private constructor() {

    suspend fun loadChapters(callback: (List<ChapterModel>) -> Unit) =
        callback(read { chapters -> chapters.map { ChapterModel(it.getInt("number"), it.getString("title")) } })

    suspend fun loadSubChapters(chapterNumber: Int, callback: (List<ContentItem>) -> Unit) =
        callback(read { chapters -> chapters.filter { it.getInt("number") == chapterNumber }.flatMap { it.subChapters() } })

    suspend fun loadContent(position: Int, callback: (ContentItem?) -> Unit) =
        callback(read { chapters -> chapters.flatMap { it.subChapters() }.firstOrNull { it.position == position } })

    private suspend fun <T> read(pick: (List<JSONObject>) -> T) = withContext(Dispatchers.IO) {
        // The file is read again on every call, and a missing resource throws at the !!.
        pick(JSONArray(ChapterRepository::class.java.getResource("/book.json")!!.readText()).objects())
    }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    private fun JSONObject.subChapters() = getJSONArray("subchapters").objects()
        .map { ContentItem(it.getInt("position"), it.getString("title"), it.getString("text")) }

    companion object {
        private val instance = ChapterRepository()

        fun getInstance() = instance
    }
}
