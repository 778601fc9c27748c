/*
 * Paged list of VIP recharge records, built on AsyncLoadListFragment with RechargeViewModel and
 * VipRechargeRecordAdapter. The whole list comes from BookRepository in the initial load; later
 * page requests add nothing.
 */
package cn.dalreria.android.comic.main.vip

import android.os.Bundle
import androidx.paging.PageKeyedDataSource
import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.peldavex.easy.ui.BaseAdapter
import cn.dalreria.android.comic.main.my.vip.OrderInfo
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.dalreria.android.comic.recharge.RechargeViewModel

class VipRechargeRecordFragment : AsyncLoadListFragment<OrderInfo, RechargeViewModel>(){
    override fun initView() {
        super.initView()
        // Tells RecyclerView that adapter changes don't resize it.
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("extra|deal_type", "SPEND")
    }

    override fun getViewModelClass(): Class<RechargeViewModel> = RechargeViewModel::class.java

    override fun createAdapter(): BaseAdapter<OrderInfo> = VipRechargeRecordAdapter()

    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<OrderInfo> {
        // Every later page is empty, so the list ends after the first load.
        return emptyList()
    }

    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<OrderInfo> {
        // A null result becomes an empty list.
        return BookRepository.listVipRechargeRecord() ?: emptyList()

    }
}
