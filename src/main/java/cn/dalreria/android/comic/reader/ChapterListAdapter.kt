/*
 * Shows a book's chapter list as rows of a title with an optional icon. The chapter being read
 * gets a location icon and an orange title, locked chapters get a lock icon, and the rest get no
 * icon. currentChapter tracks the single chapter being read, and changing it clears the previous
 * chapter's reading flag. Row taps go to ChapterClickListener along with this adapter and the
 * chapter.
 */
package cn.dalreria.android.comic.reader

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.peldavex.easy.AppContext
import cn.peldavex.easy.bean.BaseBean
import cn.peldavex.easy.ui.BaseRecyclerAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.reader.model.Chapter

import app.reader.ui.ChapterClickListener

class ChapterListAdapter(val itemClick: (Chapter) -> Unit) :
    BaseRecyclerAdapter<BaseBean>() {

    var currentChapter: Chapter? = null

    /** Marks the chapter being read (location icon, orange title) instead of the previous one. */
    fun updateCurrentChapter(chapter: Chapter?) {
        currentChapter?.reading = false
        chapter?.reading = true
        currentChapter = chapter
        // Redraws all rows, since both the old and the new chapter change and their positions are
        // not tracked here.
        notifyDataSetChanged()
    }

    override fun bindItem(holder: BaseViewHolder, position: Int, bean: BaseBean, viewType: Int) {
        // Every item must be a Chapter; any other bean throws ClassCastException.
        val chapter = bean as Chapter
        holder.setText(R.id.chapterName, chapter.title)
        if (chapter.reading) {
            holder.setImageResource(R.id.lock, R.drawable.ics__ic_current_location)

            val color =
                ContextCompat.getColor(
                    AppContext.instance.getApplication(),
                    R.color.ics__color_orange
                )
            holder.findView<TextView>(R.id.chapterName).setTextColor(color)
            holder.setVisible(R.id.lock, true)
        } else {
            // The colour is reset here because a recycled row may still be orange from an earlier
            // reading chapter.
            val color =
                ContextCompat.getColor(
                    AppContext.instance.getApplication(),
                    R.color.ics__text_color_33
                )
            holder.findView<TextView>(R.id.chapterName).setTextColor(color)
            if (chapter.lock) {
                holder.setImageResource(R.id.lock, R.drawable.ics__ic_chapter_lock)
                holder.setVisible(R.id.lock, true)
            } else {
                // Hiding the icon stops a recycled row from showing a stale lock or location icon.
                holder.setVisible(R.id.lock, false)
            }
        }
        holder.findView<View>(R.id.root).setOnClickListener(ChapterClickListener(this, chapter))
    }

    override fun createItemView(group: ViewGroup, viewType: Int): View {
        return inflateView(R.layout.ics__item_chapter_list, group)
    }
}
