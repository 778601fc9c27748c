/*
 * Base fragment for a paged, pull-to-refresh list whose pages come from the subclass's suspend
 * loaders. initView adds the list layout as child 0 of statusLayout and attaches the adapter, and
 * initListener shows loading and observes a LivePagedListBuilder stream. Its data sources run each
 * loader inside the view model's launchOnUI/launchIO, and the first non-empty page reveals the
 * list. Errors switch statusLayout to a network, empty or error view only while the list is empty.
 */
package cn.peldavex.easy.ui

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.peldavex.easy.R
import cn.peldavex.easy.bean.PagingBean
import cn.peldavex.easy.http.HttpError
import cn.peldavex.easy.ui.page_state.PageStatus
import app.ui.pagestatus.PageStatusClickListener
import app.ui.pagestatus.RetryListener
import cn.peldavex.easy.vm.BaseViewModel
import kotlinx.android.synthetic.main.easy__ui_f_async_load.*

/**
 * 异步加载的列表界面
 * @param T 列表的数据类型
 */
abstract class AsyncLoadListFragment<T : PagingBean, VM : BaseViewModel> :
    BaseVMFragment<VM>(),
    SwipeRefreshLayout.OnRefreshListener {
    private lateinit var adapter: BaseAdapter<T>
    private lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    // Page key counter: the first page sets it to 1 and each later page increments it, so after a
    // refresh loadNextPage sees keys 1, 2, 3.
    private var loadCount = 0

    override fun layoutResId2(): Int = R.layout.easy__ui_f_async_load

    override fun initListener() {
        statusLayout.showLoadingView()
        createPagedLiveData().observe(this, PagedListObserver(this))
    }

    override fun initView() {
        val content =
            View.inflate(context, R.layout.easy__ui_f_async_load_list, null)
        refreshLayout = content.findViewById(R.id.refreshLayout)
        recyclerView = content.findViewById(R.id.recyclerView)
        // Index 0 matters: the initial loader reveals the content through getChildAt(0).
        statusLayout.addView(content, 0)
        statusLayout.setPageStatusChangeListener(object : RetryListener {
            override fun onRetry() {
                statusLayout.showLoadingView()
                refreshList()
            }
        })
        refreshLayout.setOnRefreshListener(this)
        adapter = createAdapter()
        recyclerView.adapter = adapter
    }

    /**
     * 创建适配器
     */
    abstract fun createAdapter(): BaseAdapter<T>

    /**
     * 加载下一页的数据
     * @param params 加载参数
     */
    abstract suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<T>

    /**
     * 加载第一页的数据
     * @param params 加载参数
     */
    abstract suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<T>

    /**
     * 当加载完成一页数据后回调
     * @param list 本次加载的数据列表
     */
    open fun onPageLoaded(list: List<T>?) {
    }

    override fun onError(error: HttpError) {
        // Once any rows are shown, errors leave the list in place, so a failed later page does not
        // hide loaded data.
        if (adapter.currentList?.isNotEmpty() == true)
            return
        when (error.code) {
            -1 -> statusLayout.showNetErrorView()
            -2 -> showEmptyState()
            else -> {
                val layout = statusLayout
                // The error view is inflated from its ViewStub once and reused; its click listener
                // is wired only on that first inflation.
                if (layout.errorView == null) {
                    layout.errorView = layout.findViewById<ViewStub>(R.id.stub_state_error)
                        .inflate()
                    layout.errorView?.setOnClickListener(PageStatusClickListener(layout))
                }
                layout.hideAllViews()
                layout.errorView?.visibility = View.VISIBLE
                layout.pageStatus = PageStatus.ERROR
            }
        }
    }

    override fun onRefresh() {
        refreshList()
    }

    private fun createPagedLiveData(): LiveData<PagedList<T>> {
        // Each call builds a new data source factory and stream: pages of 20, a first load hinted
        // at 50 rows, placeholders enabled.
        return LivePagedListBuilder(
            NetDataSourceFactory(), PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(50)
                .setEnablePlaceholders(true)
                .build()
        ).build()
    }

    /**
     * 显示空状态
     */
    open fun showEmptyState() {
        statusLayout.showEmptyView()
    }

    fun refreshList() {
        loadCount = 0
        createPagedLiveData().observe(this, Observer {
            // Submitting null first clears the old pages before the new list is shown.
            adapter.submitList(null)
            adapter.submitList(it)
            refreshLayout.isRefreshing = false
        })
    }

    /** Shows each new page list and ends the pull-to-refresh. */
    class PagedListObserver<T : PagingBean>(private val fragment: AsyncLoadListFragment<T, *>) : Observer<PagedList<T>> {
        override fun onChanged(list: PagedList<T>?) {
            fragment.adapter.submitList(list)
            fragment.refreshLayout.isRefreshing = false
        }
    }

    inner class NetDataSourceFactory : DataSource.Factory<Int, T>() {
        override fun create(): DataSource<Int, T> {
            return PageDataSource()
        }
    }

    inner class PageDataSource : PageKeyedDataSource<Int, T>() {
        override fun loadInitial(
            params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>
        ) {
            // The loader runs inside viewModel.launchIO, and its result is then handled in the
            // launchOnUI block.
            viewModel.launchOnUI {
                val data = viewModel.launchIO {
                    loadInitialPage(params)
                }
                // An empty first page shows the empty state and passes no result to the callback.
                if (data.isEmpty()) {
                    showEmptyState()
                } else {
                    // Previous key 0 and next key ++loadCount, which is 1 right after a refresh
                    // and becomes params.key for the first loadAfter.
                    callback.onResult(data, 0, ++loadCount)
                    onPageLoaded(data)
                    statusLayout.hideAllViews()
                    statusLayout.getChildAt(0).visibility = View.VISIBLE
                    statusLayout.pageStatus = PageStatus.IDEL
                }
            }
        }

        /**
         * Left empty, so pages are only appended, never prepended.
         */
        override fun loadBefore(
            params: LoadParams<Int>, callback: LoadCallback<Int, T>
        ) {
        }

        override fun loadAfter(
            params: LoadParams<Int>, callback: LoadCallback<Int, T>
        ) {
            viewModel.launchOnUI {
                val data = viewModel.launchIO {
                    loadNextPage(params)
                }
                // The next key is issued even when the page is empty; onPageLoaded is called only
                // for non-empty pages.
                callback.onResult(data, ++loadCount)
                if (!data.isNullOrEmpty()) {
                    onPageLoaded(data)
                }
            }
        }
    }
}
