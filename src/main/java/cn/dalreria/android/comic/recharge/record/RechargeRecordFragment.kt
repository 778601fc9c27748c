/*
 * Paged list of recharge or spending records, chosen by the deal type passed in its arguments.
 * Both page loads call BookRepository.listRechargeRecord. The first page sends no cursor. Later
 * pages send lastRecordId, which onPageLoaded updates from each loaded list, so a next-page
 * request depends on the previous page having been reported. A null repository result becomes an
 * empty list.
 */
package cn.dalreria.android.comic.recharge.record

import android.os.Bundle

import androidx.paging.PageKeyedDataSource

import cn.peldavex.easy.ui.AsyncLoadListFragment
import cn.peldavex.easy.ui.BaseAdapter
import cn.dalreria.android.comic.reader.repository.BookRepository
import cn.dalreria.android.comic.recharge.RechargeViewModel

class RechargeRecordFragment : AsyncLoadListFragment<RecordModel, RechargeViewModel>() {

    // id of the last loaded record, passed as the cursor for the next page
    private var lastRecordId: Int? = null
    private var dealType: String = "SPEND"

    override fun initView() {
        super.initView()
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one RechargeRecordTabFragment writes. Without arguments or
            // that key, the list shows spending records.
            dealType = it.getString("extra|deal_type", "SPEND")
        }
    }

    override fun getViewModelClass(): Class<RechargeViewModel> = RechargeViewModel::class.java

    override fun createAdapter(): BaseAdapter<RecordModel> = RecordAdapter()

    override suspend fun loadInitialPage(params: PageKeyedDataSource.LoadInitialParams<Int>): List<RecordModel> {
        return BookRepository.listRechargeRecord(dealType, null) ?: emptyList()
    }

    override suspend fun loadNextPage(params: PageKeyedDataSource.LoadParams<Int>): List<RecordModel> {
        return BookRepository.listRechargeRecord(dealType, lastRecordId) ?: emptyList()
    }

    override fun onPageLoaded(list: List<RecordModel>?) {
        lastRecordId = list?.last()?.id
    }
}
