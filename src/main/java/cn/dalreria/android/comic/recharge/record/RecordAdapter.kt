/*
 * Binds RecordModel rows into the recharge record item layout, showing a formatted time, the
 * description and an amount whose form depends on the record type. The diff callback treats rows
 * with the same id as the same item and redraws them only when data-class equality fails.
 */
package cn.dalreria.android.comic.recharge.record

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import cn.peldavex.easy.ui.BaseAdapter
import cn.peldavex.easy.ui.BaseViewHolder
import cn.dalreria.android.comic.free.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecordAdapter : BaseAdapter<RecordModel>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<RecordModel>() {
            override fun areContentsTheSame(oldItem: RecordModel, newItem: RecordModel): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: RecordModel, newItem: RecordModel): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun bindItem(holder: BaseViewHolder, i: Int, bean: RecordModel?) {
        bean?.apply {
            // createTime is read as milliseconds since the epoch and formatted in the device's
            // default time zone.
            val timeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Date(createTime))
            holder.setText(R.id.date, timeStr)
            holder.setText(R.id.bookName, description)
            // Spending rows show credits, e.g. credit 30 gives 30阅读券. Other rows show money: 0 or
            // less gives 免费, and 1250 gives 12.5元 via yuan.
            val creditStr = if (isSpending) {
                "${credit}阅读券"
            } else {
                if (money <= 0) {
                    "免费"
                } else {
                    "${yuan}元"
                }
            }
            holder.setText(R.id.coinCount, creditStr)
        }
    }

    override fun createItemView(group: ViewGroup, i: Int): View {
        return inflateView(R.layout.ics__item_recharge_record, group)
    }
}
