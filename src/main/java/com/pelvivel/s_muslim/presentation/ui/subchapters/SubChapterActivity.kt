/*
 * Shows the sub-chapters of one chapter, whose position and title arrive as intent extras, and
 * lets the user open one or narrow the list from a toolbar search view. onCreate reads the extras,
 * shows the title and hands a SubChapterLoadJob for that position to l_2. Clicks come back through
 * openContent, and every text change goes to a filter of subChapterAdapter.
 */
package com.pelvivel.s_muslim.presentation.ui.subchapters

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.emoji2.text.l_2
import subchapters.ContentItem
import subchapters.SubChapterAdapter
import subchapters.SubChapterLoadJob
import com.pelvivel.s_muslim.R
import com.pelvivel.s_muslim.presentation.ui.content.ContentActivity
import repository.ChapterRepository

class SubChapterActivity : AppCompatActivity(),
    SubChapterAdapter.SubChapterClickListener,
    SearchView.OnQueryTextListener {

    val repository = ChapterRepository.getInstance()
    var searchView: SearchView? = null
    var subChapterPosition: Int? = null
    var subChapterTitle: String? = null
    lateinit var subChapters: List<ContentItem>
    lateinit var subChapterAdapter: SubChapterAdapter



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_chapter)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Falls back to 1 when the extra is missing, so the non-null assertion in the job call
        // cannot fail.
        subChapterPosition =
            intent.getIntExtra("key_for_subchapter_position", 1)
        subChapterTitle =
            intent.getStringExtra("key_for_subchapter_title")

        val textView: TextView = findViewById(R.id.tvSubChapterTitle)
        textView.text = subChapterTitle

        // The job is given this activity, the position and null.
        l_2.j(this)
            .i(SubChapterLoadJob(this, subChapterPosition!!, null))
    }

    /**
     * Uses the same extra keys as the single-sub-chapter path in MainActivity, so ContentActivity
     * reads both the same way.
     */
    override fun openContent(position: Int, title: String) {
        val intent = Intent(this, ContentActivity::class.java)
        intent.putExtra("key_for_content_position", position)
        intent.putExtra("key_for_content_title", title)

        startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.subchapters, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search_subchapter).actionView as SearchView
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lifts the default width cap so the expanded search view can fill the toolbar.
        searchView?.maxWidth = Integer.MAX_VALUE
        searchView?.setOnQueryTextListener(this)

        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to the SearchView's default handling, since the list is
        // already filtered as the user types.
        return false
    }

    /**
     * Null or empty text filters with an empty string, and a new filter object is made on each
     * change; subChapterAdapter must be assigned before the first change, or the lateinit access
     * throws.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (TextUtils.isEmpty(newText)) {
            subChapterAdapter.SubChapterFilter().filter("")
        } else {
            subChapterAdapter.SubChapterFilter().filter(newText)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow finishes this activity rather than navigating to a declared
        // parent.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
