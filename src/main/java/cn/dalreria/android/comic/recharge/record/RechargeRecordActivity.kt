/*
 * Screen for the purchase and spending history. On creation it loads a RechargeRecordTabFragment
 * and shows a fixed title.
 */
package cn.dalreria.android.comic.recharge.record

import android.os.Bundle

import cn.peldavex.easy.ui.BaseTitleActivity

class RechargeRecordActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFragment(RechargeRecordTabFragment())
    }

    override fun getTitleText(): CharSequence {
        return "购买消费记录"
    }
}
