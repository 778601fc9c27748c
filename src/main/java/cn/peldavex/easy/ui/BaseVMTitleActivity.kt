/*
 * Provides an activity with a title bar: initContent fills the root LinearLayout with the
 * subclass's content, sets the title text and makes the back arrow call onBackPressed. Title bar
 * views can then be swapped or added, and every lookup goes through a per-activity cache.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.res.LayoutIds
import app.res.ViewIds
import cn.peldavex.easy.ktx.dpToPx
import cn.peldavex.easy.vm.BaseViewModel

abstract class BaseVMTitleActivity<VM : BaseViewModel> : BaseVMActivity<VM>() {

    open fun getTitleText(): CharSequence = ""

    /**
     * Return 0 to add no content; only positive ids are inflated.
     */
    open fun getContentLayoutId(): Int = 0

    override fun getLayoutResId() = (LayoutIds.easy__ui_activity_with_title)

    override fun initContent(savedInstanceState: Bundle?) {
        if (getContentLayoutId() > 0) {
            // Passing the root as parent attaches the content after the root's existing children
            // and keeps its layout_ attributes.
            View.inflate(this, getContentLayoutId(), findViewCached<LinearLayout>(ViewIds.root))
        }
        val title = findViewCached<TextView>(ViewIds.titleView)!!
        title.text = getTitleText()
        val backBtn = findViewCached<AppCompatImageView>(ViewIds.actionBack)!!
        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    fun replaceTitleView(view: View) {
        // Throws ClassCastException unless the title bar is a RelativeLayout.
        val toolbar = findViewCached<View>(ViewIds.titleBar) as RelativeLayout
        val titleLayoutParams = findViewCached<TextView>(ViewIds.titleView)!!.layoutParams
        // The new view reuses the title's layout params, so it takes the same place; the cache
        // still holds the removed title view.
        toolbar.removeView(findViewCached(ViewIds.titleView))
        toolbar.addView(view, titleLayoutParams)
    }

    fun addRightView(rightView: View) {
        val toolbar = findViewCached<View>(ViewIds.titleBar) as RelativeLayout
        val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams.rightMargin = 15.dpToPx()
        // Views from repeated calls share these rules and so sit on top of each other at the right
        // edge.
        toolbar.addView(rightView, layoutParams)
    }

    private var viewCache: HashMap<Int, View>? = null

    open fun<T: View> findViewCached(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(viewId) {
            findViewById<T>(viewId)
        } as T?
    }
}
