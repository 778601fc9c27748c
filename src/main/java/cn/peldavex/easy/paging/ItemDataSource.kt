/*
 * Item-keyed Paging source for ItemBean items whose three load methods are empty, so their
 * callbacks are never invoked.
 */
package cn.peldavex.easy.paging

import androidx.paging.ItemKeyedDataSource

import cn.peldavex.easy.bean.ItemBean

class ItemDataSource<T : ItemBean?> : ItemKeyedDataSource<Any, T>() {
    override fun loadInitial(params: LoadInitialParams<Any>, callback: LoadInitialCallback<T>) {}
    override fun loadAfter(params: LoadParams<Any>, callback: LoadCallback<T>) {}
    override fun loadBefore(params: LoadParams<Any>, callback: LoadCallback<T>) {}
    override fun getKey(item: T): Any {
        // A null item throws NullPointerException here.
        return item!!.currentItem
    }
}
