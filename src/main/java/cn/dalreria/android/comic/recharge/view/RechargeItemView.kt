/*
 * A single recharge option card showing a price, a coin count, a reward and a recommend badge.
 */
package cn.dalreria.android.comic.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.dalreria.android.comic.free.R

class RechargeItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.ics__item_recharge, this)
        setBackgroundResource(R.drawable.ics__bg_recharge_item)
    }

    /**
     * These lookups work only because Kotlin runs init blocks and property initializers in
     * declaration order. If they were placed above init, the layout would not be inflated yet and
     * findViewById would find nothing.
     */
    val tvPrice: TextView = findViewById(R.id.price)
    val tvCoinCount: TextView = findViewById(R.id.coinCount)
    val tvReward: TextView = findViewById(R.id.reward)
    val ivRecommendLabel: ImageView = findViewById(R.id.recommend)

}
