/*
 * Launches MainActivity, waits for the chapter list to fill, then prints the toolbar title and
 * each row's text; waitUntil and rows are shared with AppTest.
 */
package com.pelvivel.s_muslim

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The host's start (README): launches MainActivity under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvChapters)
        waitUntil { list.childCount > 0 }
        println(activity.supportActionBar?.title)
        rows(list).forEach(::println)
    }
}

/** Runs the main looper until [condition] holds, for up to five seconds. */
fun waitUntil(condition: () -> Boolean) {
    // 200 rounds of 25 ms sleep add up to the five seconds.
    repeat(200) {
        // Runs the main-looper tasks already queued, such as callbacks posted from coroutines.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Sleeping lets work on other threads, such as the IO read, finish before the next check.
        Thread.sleep(25)
    }
    throw AssertionError("the screen never reached the expected state")
}

/** The texts of each shown row of [list]. */
fun rows(list: RecyclerView) = (0 until list.childCount).map { row ->
    (list.getChildAt(row) as ViewGroup).let { (0 until it.childCount).joinToString(" ") { view -> (it.getChildAt(view) as TextView).text } }
}
