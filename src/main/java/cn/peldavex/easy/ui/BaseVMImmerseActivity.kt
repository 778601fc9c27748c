/*
 * Sets up an activity whose fixed layout draws under a transparent status bar, with the subclass's
 * content slid beneath the layout's own children and views looked up through a cache.
 */
package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import app.res.LayoutIds
import app.res.ViewIds
import cn.peldavex.easy.vm.BaseViewModel

abstract class BaseVMImmerseActivity<VM : BaseViewModel> : BaseVMActivity<VM>() {

    override fun shouldLightStatusBar() = false

    final override fun getLayoutResId() =
        (LayoutIds.easy__ui_activity_immerse)

    /** The subclass's own content, put beneath the root's children. */
    abstract fun getContentLayoutId(): Int

    override fun initContent(savedInstanceState: Bundle?) {
        makeStatusBarTransparent()
        // With no parent given, the content root's layout_ attributes are dropped and addView
        // gives it the FrameLayout's defaults; index 0 draws it first, under the root's other
        // children.
        val content = View.inflate(this@BaseVMImmerseActivity, getContentLayoutId(), null)
        (findViewCached<FrameLayout>(ViewIds.root)!!).addView(content, 0)
        initViews()
    }

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Entries are never removed, so a view later taken out of the layout is still returned; an id
     * that findViewById misses is looked up again on each call.
     */
    open fun<T: View> findViewCached(viewId: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(viewId) {
            findViewById<T>(viewId)
        } as T?
    }
 }
