/*
 * Pairs n elements with the values they replaced at matching indexes; index counts how many slots
 * are filled.
 */
package threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    @Suppress("UNCHECKED_CAST")
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n) as Array<ThreadContextElement<Any?>>
    var index = 0
}
