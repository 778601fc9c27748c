/*
 * A FrameLayout that inflates a status container and then inflates the empty, loading and
 * network-error placeholders from view stubs the first time each is shown. Each show method hides
 * every placeholder that exists so far, makes one visible and records the matching PageStatus.
 * Tapping the empty or network-error placeholder goes through retry, which calls the registered
 * RetryListener and sets the status to LOADING without changing which view is visible. errorView
 * has no stub here and is only hidden if something outside assigns it.
 */
package cn.peldavex.easy.ui.page_state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import cn.peldavex.easy.R
import app.ui.pagestatus.RetryListener

/**
 *
 * @Description 页面状态管理器
 */
class PageStatusLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private var loadingView: View? = null

    private var emptyView: View? = null

    var errorView: View? = null

    private var netErrorView: View? = null

    private var statusListener: RetryListener? = null

    /**
     * Starts as EMPTY even though no placeholder has been shown yet.
     */
    var pageStatus: PageStatus = PageStatus.EMPTY

    init {
        inflate(context, R.layout.easy__ui_status_view, this)
    }

    /**
     * INVISIBLE keeps each hidden placeholder's layout space, and the safe calls skip stubs that
     * have not been inflated yet.
     */
    fun hideAllViews() {
        emptyView?.visibility = View.INVISIBLE
        errorView?.visibility = View.INVISIBLE
        netErrorView?.visibility = View.INVISIBLE
        loadingView?.visibility = View.INVISIBLE
    }

    fun showEmptyView(){
        // A ViewStub can be inflated only once, so the cached view is checked first and later
        // calls reuse it.
        if (emptyView == null) {
            val viewStub = findViewById(R.id.stub_state_empty) as ViewStub
            emptyView = viewStub.inflate()
            emptyView?.setOnClickListener {
                retry(this)
            }
        }
        hideAllViews()
        emptyView?.visibility = View.VISIBLE
        pageStatus = PageStatus.EMPTY
    }

    fun showLoadingView(){
        if (loadingView == null) {
            val viewStub = findViewById(R.id.stub_state_loading) as ViewStub
            loadingView = viewStub.inflate()
        }
        hideAllViews()
        loadingView?.visibility = View.VISIBLE
        pageStatus = PageStatus.LOADING
    }

    fun showNetErrorView(){
        if (netErrorView == null) {
            val viewStub = findViewById(R.id.stub_state_net_error) as ViewStub
            netErrorView = viewStub.inflate()
            netErrorView?.setOnClickListener {
                retry(this)
            }
        }
        hideAllViews()
        netErrorView?.visibility = View.VISIBLE
        pageStatus = PageStatus.NET_ERROR
    }

    /**
     * Once this is set, showEmptyView skips the stub, so the supplied view gets no retry click
     * listener.
     */
    fun setEmptyView(emptyView: View){
        this.emptyView = emptyView
        addView(emptyView)
    }

    fun setPageStatusChangeListener(listener: RetryListener) {
        this.statusListener = listener
    }


    companion object{
        /**
         * Static so Java callers can write PageStatusLayout.retry(layout); it does nothing beyond
         * the status change if no listener was set.
         */
        @JvmStatic
        fun retry(layout: PageStatusLayout) {
            layout.statusListener?.onRetry()
            layout.pageStatus = PageStatus.LOADING
        }
    }
}
