package subchapters

/** A subchapter: its position in the whole book, its title and its text. */
class ContentItem(val position: Int, val title: String, val text: String)
