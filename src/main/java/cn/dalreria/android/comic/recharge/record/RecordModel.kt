/*
 * One recharge or spending record, with helpers that turn the integer money into a yuan string and
 * mark the entry as spending only when dealType is exactly SPEND.
 */
package cn.dalreria.android.comic.recharge.record

import cn.peldavex.easy.bean.PagingBean

import java.text.DecimalFormat

data class RecordModel(
    var createTime: Long = 0,
    var credit: Int = 0,
    var currency: String? = null,
    var dealType: String? = null,
    var description: String? = null,
    var id: Int = 0,
    var money: Int = 0,
    var payId: String? = null,
    var payType: String? = null,
    var status: String? = null,
    var title: String? = null,
) : PagingBean {

    /**
     * 价格，单位元
     */
    val yuan: String get() {
        // money is divided by 100, and "0.##" drops trailing zeros: 1999 gives 19.99, 1250 gives
        // 12.5, and 100 gives 1.
        val df = DecimalFormat("0.##")
        return df.format(money / 100.0)
    }

    /**
     * 是否为消费记录
     */
    val isSpending: Boolean get() = dealType == "SPEND"

    override fun initPage(): Int {
        return 0
    }
}
