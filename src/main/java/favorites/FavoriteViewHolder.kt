/*
 * Favorite rows reuse the chapter row holder under another name.
 */
package favorites

typealias FavoriteViewHolder = chapters.ChapterViewHolder
