/*
 * Titled screen that loads a VipRechargeRecordFragment into its content when created.
 */
package cn.dalreria.android.comic.main.vip

import android.os.Bundle
import cn.peldavex.easy.ui.BaseTitleActivity

class VipRechargeRecordActivity : BaseTitleActivity() {
    override fun getTitleText(): CharSequence {
        return "充值记录"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadFragment(VipRechargeRecordFragment())
    }
}
