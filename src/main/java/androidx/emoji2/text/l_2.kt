/*
 * Wraps a lifecycle owner so suspend blocks can run in its lifecycleScope; j builds the wrapper
 * and i launches the block.
 */
package androidx.emoji2.text

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches suspend blocks in a lifecycle owner's scope: `l_2.j(owner).i { ... }`. */
class l_2 private constructor(private val owner: LifecycleOwner) {
    /**
     * Coroutines started here are cancelled when the owner is destroyed.
     */
    fun i(block: suspend CoroutineScope.() -> Unit) = owner.lifecycleScope.launch(block = block)

    companion object {
        fun j(owner: LifecycleOwner) = l_2(owner)
    }
}
