/*
 * Drives the activities under Robolectric against the bundled book: listing and searching
 * chapters, opening chapters and subchapters, showing one content position, and saving and opening
 * favorites. Helpers start activities, type into the toolbar search and catch the next started
 * intent. They wait on the main looper because loading runs in coroutines.
 */
package com.pelvivel.s_muslim

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.s_muslim.presentation.ui.content.ContentActivity
import com.pelvivel.s_muslim.presentation.ui.favorites.FavoriteActivity
import com.pelvivel.s_muslim.presentation.ui.subchapters.SubChapterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * setup moves the activity through create, start and resume, so its menu and lists exist.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun content(position: Int, title: String) = Intent().putExtra("key_for_content_position", position).putExtra("key_for_content_title", title)

    /**
     * The toolbar is the support action bar, so its menu holds the activity's options items.
     */
    private fun menu(activity: Activity) = activity.findViewById<Toolbar>(R.id.toolbar).menu

    /**
     * Typing without submit calls onQueryTextChange; the helper then waits until the shown rows
     * equal expected.
     */
    private fun search(activity: Activity, list: RecyclerView, text: String, expected: List<String>) {
        (menu(activity).findItem(R.id.action_search_subchapter).actionView as SearchView).setQuery(text, false)
        waitUntil { rows(list) == expected }
    }

    private fun nextStarted(activity: Activity): Intent {
        var intent: Intent? = null
        // The shadow hands out each started intent only once, so a second call waits for a newer
        // start.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun listsAndSearchesChapters() {
        val main = start(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.rvChapters)
        val chapters = listOf("1 Morning", "2 Travel", "3 Meals", "4 Evening")
        waitUntil { rows(list) == chapters }
        search(main, list, "EVEN", listOf("4 Evening"))
        // The query "3" is expected to leave only the third chapter.
        search(main, list, "3", listOf("3 Meals"))
        search(main, list, "", chapters)
    }

    @Test
    fun opensChaptersAndSubchapters() {
        val main = start(MainActivity::class.java)
        val list = main.findViewById<RecyclerView>(R.id.rvChapters)
        waitUntil { list.childCount == 4 }
        // Clicking the third chapter is expected to open ContentActivity directly, at position 6.
        list.getChildAt(2).performClick()
        val single = nextStarted(main)
        assertEquals(ContentActivity::class.java.name, single.component!!.className)
        assertEquals(6, single.getIntExtra("key_for_content_position", 0))
        // A chapter number absent from the list still starts an activity; consuming that intent
        // keeps the next read clean.
        main.onChapterSelected(9, "None")
        nextStarted(main)

        list.getChildAt(1).performClick()
        val screen = start(SubChapterActivity::class.java, nextStarted(main))
        assertEquals("Travel", screen.findViewById<TextView>(R.id.tvSubChapterTitle).text)
        val subchapters = listOf("3 Setting out", "4 On the road", "5 Coming home")
        val subList = screen.findViewById<RecyclerView>(R.id.rvChapters)
        waitUntil { rows(subList) == subchapters }
        search(screen, subList, "ROAD", listOf("4 On the road"))
        search(screen, subList, "", subchapters)
        subList.getChildAt(2).performClick()
        // The third subchapter row opens content at position 5, the number shown in that row.
        assertEquals(5, nextStarted(screen).getIntExtra("key_for_content_position", 0))
        shadowOf(screen).clickMenuItem(android.R.id.home)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun showsContentOfThePosition() {
        val screen = start(ContentActivity::class.java, content(7, "Dusk"))
        assertEquals("Dusk", screen.title)
        waitUntil { screen.findViewById<TextView>(R.id.tvContent).text.toString() == "Light the lamp before dark." }
    }

    @Test
    fun savesListsAndOpensFavorites() {
        val main = start(MainActivity::class.java)
        // Id 0 is the Favorites item that MainActivity adds without an id.
        menu(main).performIdentifierAction(0, 0)
        val empty = start(FavoriteActivity::class.java, nextStarted(main))
        waitUntil { empty.findViewById<View>(R.id.tvIsFavoriteEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rvFavorites).visibility)

        // Dusk is saved twice at position 7 but appears once, because the insert replaces by
        // position.
        for ((position, title) in listOf(7 to "Dusk", 2 to "First light", 7 to "Dusk")) {
            menu(start(ContentActivity::class.java, content(position, title))).performIdentifierAction(0, 0)
        }
        val favorites = start(FavoriteActivity::class.java)
        val list = favorites.findViewById<RecyclerView>(R.id.rvFavorites)
        // Row numbers count the shown favorites from 1, not their stored positions.
        waitUntil { rows(list) == listOf("1 First light", "2 Dusk") }
        search(favorites, list, "dusk", listOf("1 Dusk"))
        list.getChildAt(0).performClick()
        // The row numbered 1 still opens position 7, the favorite's stored number.
        assertEquals(7, nextStarted(favorites).getIntExtra("key_for_content_position", 0))
    }
}
