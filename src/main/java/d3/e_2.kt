/*
 * Copies a list into a new mutable list and leaves the source untouched.
 */
package d3

object e_2 {
    fun <T> K(list: List<T>): MutableList<T> = list.toMutableList()
}
