/*
 * Switches the thread-local state of every ThreadContextElement in a coroutine context and later
 * switches it back. updateThreadContext returns a token, and restoreThreadContext needs that same
 * token with the same context. The token is NO_THREAD_ELEMENTS when there are no elements, the
 * saved value when there is one element, or a ThreadState that pairs each element with its saved
 * value when there are more.
 */
package threadcontext

import symbol.ThreadSymbol
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = ThreadSymbol("NO_THREAD_ELEMENTS")

public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Marker meaning the context had no thread elements, so there is nothing to undo.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Go backwards so the element updated last is restored first.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i].restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // Only one element was updated. oldState is its saved value, and it is the first
        // ThreadContextElement in the context.
        val element = context.fold<ThreadContextElement<Any?>?>(null) { found, element ->
            found ?: element as? ThreadContextElement<Any?>
        }
        element!!.restoreThreadContext(context, oldState)
    }
}

// Yields 0 when there is no element, the element itself when there is exactly one, otherwise the element count
internal fun threadContextSize(context: CoroutineContext): Any = context.fold<Any>(0) { count, elem ->
    if (elem is ThreadContextElement<*>) {
        // A non-Int count means exactly one element was seen so far. Three elements give 0, then
        // the first element, then 2, then 3.
        val inCount = count as? Int ?: 1
        if (inCount == 0) elem else inCount + 1
    } else count
}

@Suppress("UNCHECKED_CAST")
public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is taken as a size already computed by threadContextSize, which skips a
    // second fold.
    val state = oldState ?: threadContextSize(context)
    return when {
        state === 0 -> NO_THREAD_ELEMENTS
        // With three elements, a ThreadState of size 3 is filled in context order, so restore
        // undoes the third element first.
        state is Int -> context.fold(ThreadState(context, state)) { threadState, element ->
            if (element is ThreadContextElement<*>) {
                // The returned value is what the element replaced, and restore later puts it back.
                val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(threadState.context)
                val index = threadState.index
                // values and elements share an index, so restore can pair each element with its
                // saved value.
                threadState.values[index] = oldValue
                threadState.index = index + 1
                threadState.elements[index] = element
            }
            threadState
        }
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
