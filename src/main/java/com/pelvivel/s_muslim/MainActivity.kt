/*
 * Shows the chapter list, filters it from the toolbar search box and opens favorites from the
 * menu. Loading runs through l_2 in the lifecycle scope: initChapterListJob on create, and
 * toSubChapterListJob when a chapter is picked. The search calls chapterAdapter's filter, so
 * chapterAdapter must be set before the user types.
 */
package com.pelvivel.s_muslim

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.emoji2.text.l_2
import app.chapters.tasks.initChapterListJob
import app.chapters.tasks.toSubChapterListJob
import chapters.ChapterAdapter
import chapters.ChapterModel
import com.pelvivel.s_muslim.presentation.ui.favorites.FavoriteActivity
import repository.ChapterRepository
import subchapters.ContentItem

class MainActivity : AppCompatActivity(), ChapterAdapter.ChapterSelectListener, SearchView.OnQueryTextListener {

    val repository = ChapterRepository.getInstance()
    lateinit var chapterList: MutableList<ChapterModel>
    lateinit var chapterAdapter: ChapterAdapter
    lateinit var subChapterList: MutableList<ContentItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        l_2.j(this).i { initChapterListJob() }
    }

    override fun onChapterSelected(number: Int, title: String?) {
        // A null title becomes an empty string before the job runs.
        l_2.j(this).i { toSubChapterListJob(number, title.orEmpty()) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.subchapters, menu)
        (menu.findItem(R.id.action_search_subchapter).actionView as SearchView).setOnQueryTextListener(this)
        // menu.add without an id gives this item id 0, which the tests use to click it.
        menu.add("Favorites").setOnMenuItemClickListener {
            startActivity(Intent(this, FavoriteActivity::class.java))
            true
        }
        return true
    }

    /**
     * Returning false leaves submit to the SearchView's default, since filtering already follows
     * every keystroke.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        chapterAdapter.filter.filter(newText.orEmpty())
        return true
    }
}
