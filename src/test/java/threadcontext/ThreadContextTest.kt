/*
 * Checks that updating and then restoring a context with zero, one or three elements leaves the
 * thread-local back at "old".
 */
package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

private val current = ThreadLocal<String?>()

private class Named(private val name: String) : ThreadContextElement<String?> {
    // A fresh key per instance lets several Named elements sit in one context instead of each
    // replacing the last.
    override val key = object : CoroutineContext.Key<Named> {}
    override fun updateThreadContext(context: CoroutineContext): String? = current.get().also { current.set(name) }
    override fun restoreThreadContext(context: CoroutineContext, oldState: String?) = current.set(oldState)
}

class ThreadContextTest {
    @Test
    fun updatesAndRestoresEveryElementLastFirst() {
        current.set("old")
        // Dispatchers.Default is not a ThreadContextElement, so the marker comes back.
        assertSame(NO_THREAD_ELEMENTS, updateThreadContext(Dispatchers.Default, null))
        for (names in listOf(listOf(), listOf("a"), listOf("a", "b", "c"))) {
            val context = names.fold<String, CoroutineContext>(Dispatchers.Default) { context, name -> context + Named(name) }
            // Right after the update, the thread-local holds the last added name: "c" for a, b and
            // c, or "old" when there are none.
            restoreThreadContext(context, updateThreadContext(context, null).also { assertEquals(names.lastOrNull() ?: "old", current.get()) })
            assertEquals("old", current.get())
        }
    }
}
