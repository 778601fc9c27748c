/*
 * Page-keyed Paging source with Int page keys for PagingBean items; all three load methods are
 * empty and never call back.
 */
package cn.peldavex.easy.paging

import androidx.paging.PageKeyedDataSource

import cn.peldavex.easy.bean.PagingBean

class PageDataSource<T : PagingBean?> : PageKeyedDataSource<Int, T>() {
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {}
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {}
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {}
}
