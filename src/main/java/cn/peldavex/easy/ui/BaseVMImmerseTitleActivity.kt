/*
 * Builds a title-bar activity that draws under a transparent status bar: the title bar is pushed
 * down by the status bar height, the title and back button are wired, and optional content goes
 * beneath the root's children. It does this setup itself rather than calling the parent's
 * initContent.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import app.res.LayoutIds
import app.res.ViewIds
import cn.peldavex.easy.vm.BaseViewModel

abstract class BaseVMImmerseTitleActivity<VM : BaseViewModel> : BaseVMTitleActivity<VM>() {

    override fun shouldLightStatusBar() = false

    final override fun getLayoutResId() =
        (LayoutIds.easy__ui_activity_with_title_immerse)

    @CallSuper
    override fun initContent(savedInstanceState: Bundle?) {
        makeStatusBarTransparent()
        val toolbar = findViewCached<View>(ViewIds.titleBar)!!
        (toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = getStatusBarHeight()
        val title = findViewCached<TextView>(ViewIds.titleView)!!
        title.text = getTitleText()
        val backBtn = findViewCached<AppCompatImageView>(ViewIds.actionBack)!!
        backBtn.setOnClickListener {
            onBackPressed()
        }
        // 0, the default, means no content; positive ids are inflated unattached and put at index
        // 0.
        if (getContentLayoutId() > 0) {
            val content = View.inflate(this@BaseVMImmerseTitleActivity, getContentLayoutId(), null)
            (findViewCached<FrameLayout>(ViewIds.root)!!).addView(content, 0)
        }
    }
}
