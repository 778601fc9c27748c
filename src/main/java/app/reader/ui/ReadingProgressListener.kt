/*
 * onChapterChanged and onPositionChanged default to the two abstract methods, so implementers need
 * only onPageProgress and onChapterSelected.
 */
package app.reader.ui

/** Hears the reader's first visible page: its adapter position, and its chapter when that changes. */
interface ReadingProgressListener {
    fun onPageProgress(position: Int)

    fun onChapterSelected(chapterId: Long)

    fun onChapterChanged(chapterId: Long) = onChapterSelected(chapterId)

    fun onPositionChanged(position: Int) = onPageProgress(position)
}
