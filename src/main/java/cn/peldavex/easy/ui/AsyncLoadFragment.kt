/*
 * Base fragment that loads one value through a SingleDataViewModel and switches statusLayout
 * between loading, error, empty and content views. initView adds the subclass's content layout as
 * child 0 and makes retry call showLoading, and initListener calls showLoading first. Each
 * liveData value goes to onDataLoaded, then the content is revealed and the status set to IDEL.
 */
package cn.peldavex.easy.ui

import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import cn.peldavex.easy.R
import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.ui.page_state.PageStatus
import app.ui.pagestatus.RetryListener
import cn.peldavex.easy.vm.SingleDataViewModel
import kotlinx.android.synthetic.main.easy__ui_f_async_load.*

/**
 * 异步加载fragment,适用于异步加载数据之后设置到界面的情况
 */
abstract class AsyncLoadFragment<T : Any, VM : SingleDataViewModel<T>> : BaseVMFragment<VM>() {

    override fun layoutResId2(): Int = R.layout.easy__ui_f_async_load

    final override fun initListener() {
        showLoading()
    }

    override fun initView() {
        val content = View.inflate(context, getContentLayoutId(), null)
        statusLayout.addView(content, 0)
        statusLayout.setPageStatusChangeListener(object : RetryListener {
            override fun onRetry() {
                showLoading()
            }
        })
    }

    /**
     * 数据加载完毕时回调
     */
    abstract fun onDataLoaded(data: T)

    /**
     * 内容布局id
     */
    abstract fun getContentLayoutId(): Int

    @CallSuper
    override fun onError(error: HttpError) {
        // Errors are ignored once content is showing (status IDEL); a negative code shows the
        // network error view, any other code the empty view.
        if (statusLayout.pageStatus != PageStatus.IDEL) {
            if (error.code < 0) {
                statusLayout.showNetErrorView()
            } else {
                statusLayout.showEmptyView()
            }
        }
    }

    @CallSuper
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.liveData.observe(this, Observer {
            onDataLoaded(it)
            statusLayout.hideAllViews()
            // Child 0 is the content added in initView.
            statusLayout.getChildAt(0).visibility = View.VISIBLE
            statusLayout.pageStatus = PageStatus.IDEL
        })
    }

    @CallSuper
    open fun showLoading() {
        statusLayout.showLoadingView()
    }
}
