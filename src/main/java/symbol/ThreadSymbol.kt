/*
 * A named marker compared by identity; toString returns the name.
 */
package symbol

class ThreadSymbol(private val name: String) {
    override fun toString() = name
}
