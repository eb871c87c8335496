/*
 * Shows the text of one subchapter, chosen by the position and title extras, and saves it as a
 * favorite from the menu. The text is looked up by position through ChapterRepository in the
 * lifecycle scope and is set once the callback runs.
 */
package com.pelvivel.s_muslim.presentation.ui.content

import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.emoji2.text.l_2
import com.pelvivel.s_muslim.R
import com.pelvivel.s_muslim.presentation.data.database.FavoritesDatabase
import com.pelvivel.s_muslim.presentation.data.database.entitis.Subchapters
import repository.ChapterRepository

class ContentActivity : AppCompatActivity() {
    /**
     * These getters read the intent on each access; a missing position gives 1.
     */
    private val contentPosition get() = intent.getIntExtra("key_for_content_position", 1)
    private val contentTitle get() = intent.getStringExtra("key_for_content_title").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = contentTitle
        // If no item has this position, the callback gets null and the text view is set to null,
        // so it shows nothing.
        l_2.j(this).i { ChapterRepository.getInstance().loadContent(contentPosition) { findViewById<TextView>(R.id.tvContent).text = it?.text } }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("Add to favorites").setOnMenuItemClickListener {
            // Stored keyed by position, so adding the same position again replaces the row.
            l_2.j(this).i { FavoritesDatabase.get(this@ContentActivity).favorites().insert(Subchapters(contentPosition, contentTitle)) }
            true
        }
        return true
    }

    override fun onSupportNavigateUp() = true.also { finish() }
}
