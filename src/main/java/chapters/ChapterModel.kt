/*
 * Holds a chapter's optional number and title behind plain getters.
 */
package chapters

class ChapterModel(private val number: Int?, private val chapTitle: String?) {
    fun getNumber() = number
    fun getChapTitle() = chapTitle
}
