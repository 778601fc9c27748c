/*
 * Lets a RecyclerView holder find child views by id once and reuse them, with chained setters for
 * image, text and visibility that all go through the same lookup.
 */
package cn.peldavex.easy.ui

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun <T : View> findView(@IdRes viewId: Int): T {
        var view = views[viewId]

        if (view == null) {
            view = itemView.findViewById(viewId)
            if (view != null) {
                views.put(viewId, view)
            }
        }

        // A missing id throws rather than returning null, and is not cached, so each later call
        // searches again.
        if (view == null) {
            throw IllegalStateException("No view found with id " + viewId)
        }

        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    fun setImageResource(@IdRes id: Int, @DrawableRes resId: Int) = apply {
        findView<ImageView>(id).setImageResource(resId)
    }

    fun setText(@IdRes id: Int, text: CharSequence?) = apply {
        findView<TextView>(id).text = text
    }

    fun <T : View> getView(@IdRes viewId: Int): T = findView(viewId)

    fun <T : View> findViewTyped(@IdRes viewId: Int): T = findView(viewId)

    fun setVisible(@IdRes id: Int, visible: Boolean) = apply {
        // INVISIBLE, not GONE: a hidden view keeps its space in the layout.
        findView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

}
