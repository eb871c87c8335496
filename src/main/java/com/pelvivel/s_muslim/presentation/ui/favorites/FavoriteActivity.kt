/*
 * Lists saved favorites, filters them from the toolbar search and opens a picked favorite in
 * ContentActivity with its number and title as extras. Loading runs through
 * loadFavoriteSubchapters in the lifecycle scope; repository is the DAO's Flow of all favorites,
 * built on first access.
 */
package com.pelvivel.s_muslim.presentation.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.emoji2.text.l_2
import com.pelvivel.s_muslim.R
import com.pelvivel.s_muslim.presentation.data.database.FavoritesDatabase
import com.pelvivel.s_muslim.presentation.ui.content.ContentActivity
import favorites.FavoriteAdapter
import favorites.loadFavoriteSubchapters

class FavoriteActivity : AppCompatActivity(), FavoriteAdapter.FavoriteSelectListener, SearchView.OnQueryTextListener {

    val repository by lazy { FavoritesDatabase.get(this).favorites().all() }
    /**
     * Nothing in this class sets it; while it is null, search queries are ignored.
     */
    var adapter: FavoriteAdapter? = null
    private val cachedViews = HashMap<Int, View>()

    /**
     * Caches found views by id; a missing view is not cached, so it is looked up again next time.
     */
    fun findCachedViewById(id: Int): View? = cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        l_2.j(this).i { loadFavoriteSubchapters() }
    }

    override fun onFavoriteSelected(number: Int, title: String?) {
        // The extra keys must match the ones ContentActivity reads.
        startActivity(Intent(this, ContentActivity::class.java).putExtra("key_for_content_position", number).putExtra("key_for_content_title", title))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.subchapters, menu)
        (menu.findItem(R.id.action_search_subchapter).actionView as SearchView).setOnQueryTextListener(this)
        return true
    }

    /**
     * Filtering happens on each change, so submit is left to the SearchView.
     */
    override fun onQueryTextSubmit(query: String?) = false

    override fun onQueryTextChange(newText: String?): Boolean {
        adapter?.filter?.filter(newText.orEmpty())
        return true
    }

    override fun onSupportNavigateUp() = true.also { finish() }
}
