/*
 * Tab container for the record screen. It supplies two tabs, recharge first and spending second.
 * Each tab is a RechargeRecordFragment, and the two differ only in the deal type string put in its
 * argument Bundle.
 */
package cn.dalreria.android.comic.recharge.record

import android.os.Bundle

import app.paging.FragmentInfo

import cn.peldavex.easy.ui.TabFragment
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.recharge.RechargeViewModel

class RechargeRecordTabFragment : TabFragment<RechargeViewModel>() {

    override fun initView() {
        super.initView()
        contentView.setBackgroundResource(R.color.ics__color_white)
    }

    override fun getViewModelClass(): Class<RechargeViewModel> = RechargeViewModel::class.java

    override fun getTabs(): List<FragmentInfo> {
        // RechargeRecordFragment reads this value under the same key and passes it unchanged to
        // BookRepository.listRechargeRecord.
        val tab1 = FragmentInfo(
            "充值记录",
            RechargeRecordFragment::class.java,
            Bundle().apply { putString("extra|deal_type", "RECHARGE") })
        val tab2 = FragmentInfo(
            "消费记录",
            RechargeRecordFragment::class.java,
            Bundle().apply { putString("extra|deal_type", "SPEND") })
        return listOf(tab1, tab2)
    }

    override fun layoutResId2(): Int = R.layout.ics__common_f_tab

    override fun isTabDividerVisible(): Boolean = false
}
