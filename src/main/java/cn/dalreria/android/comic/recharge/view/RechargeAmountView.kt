/*
 * Holds a group of recharge options inflated from a layout and keeps at most one of them selected.
 * Each call to selectItem moves the selection, then reports it to the listener if one is set.
 */
package cn.dalreria.android.comic.recharge.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dalreria.android.comic.free.R

@Suppress("ViewConstructor")
class RechargeAmountView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.ics__v_recharge_amount, this)
    }

    private var onItemCheckedListener: OnItemCheckedListener? = null

    fun setOnItemCheckedListener(listener: OnItemCheckedListener?) {
        onItemCheckedListener = listener
    }

    private var selectedItem: RechargeItemView? = null

    fun selectItem(
        itemView: RechargeItemView,
        position: Int,
        callbackListener: Boolean = true
    ) {
        // The previous item is cleared first, so only one item shows as selected. On the first
        // call there is no previous item and this does nothing.
        selectedItem?.isSelected = false
        itemView.isSelected = true

        selectedItem = itemView
        onItemCheckedListener?.onItemChecked(itemView, position, callbackListener)
    }

    interface OnItemCheckedListener {
        fun onItemChecked(
            selectedItem: RechargeItemView?,
            position: Int,
            callbackListener: Boolean
        )
    }

}
