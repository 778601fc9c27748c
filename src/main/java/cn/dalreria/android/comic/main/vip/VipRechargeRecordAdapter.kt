/*
 * Binds OrderInfo records to recharge-record rows, showing the creation time, product description
 * and amount. DiffUtil treats rows as the same order when orderNo matches and redraws a row when
 * equals reports changed content.
 */
package cn.dalreria.android.comic.main.vip

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R
import cn.dalreria.android.comic.main.my.vip.OrderInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipRechargeRecordAdapter : BaseAdapter<OrderInfo>(diffCallback) {

    override fun bindItem(holder: BaseViewHolder, position: Int, bean: OrderInfo?) {
        bean?.let {
            // Date(long) reads createTime as epoch milliseconds; the formatter uses the device
            // time zone, and Locale only affects symbols.
            val date =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(bean.createTime))
            holder.setText(R.id.date, date)
            holder.setText(R.id.bookName, bean.productDescription)
            // Shows the yuan field followed by a fixed suffix.
            holder.setText(R.id.coinCount, "${bean.yuan}元")
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View =
        inflateView(R.layout.ics__item_recharge_record, parent)

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OrderInfo>() {
            override fun areItemsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean {
                return oldItem.orderNo == newItem.orderNo
            }

            override fun areContentsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean {
                // Compares through OrderInfo's equals.
                return oldItem == newItem
            }
        }
    }

}
