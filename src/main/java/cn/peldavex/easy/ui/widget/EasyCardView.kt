/*
 * A ConstraintLayout card that reads a corner radius from XML, defaulting to 5dp. After inflation
 * it sets a shadow drawable as its own background. It then inserts a white rounded view behind the
 * XML children and constrains it to the parent with a 6dp inset on each side.
 */
package cn.peldavex.easy.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import cn.peldavex.easy.R
import cn.peldavex.easy.ktx.dpToPx
import com.noober.background.drawable.DrawableCreator

class EasyCardView(context: Context,attrs:AttributeSet):ConstraintLayout(context,attrs,0){

    private val cornerRadius: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.EasyCardView)
        cornerRadius = ta.getDimensionPixelSize(R.styleable.EasyCardView_easy__card_corner_radius, 5.dpToPx())
        ta.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setBackgroundResource(R.drawable.easy__bg_shadow)

        val bg = View(context)
        // A 0x0 size with constraints on all four sides makes the view stretch to the constrained
        // area.
        bg.layoutParams = LayoutParams(0, 0)
        bg.id= R.id.easy__card_bg

        bg.background = DrawableCreator.Builder()
            .setSolidColor(ContextCompat.getColor(bg.context, R.color.easy__color_white))
            .setCornersRadius(cornerRadius)
            .build()

        // Index 0 puts the view first in drawing order, beneath the children inflated from XML.
        addView(bg, 0)

        val constraintSet = ConstraintSet()

        constraintSet.apply {
            // The 6dp margins leave a band of the shadow background visible around the white card.
            connect(R.id.easy__card_bg, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 6.dpToPx())
            connect(R.id.easy__card_bg, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 6.dpToPx())
            connect(R.id.easy__card_bg, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 6.dpToPx())
            connect(R.id.easy__card_bg, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 6.dpToPx())
        }

        constraintSet.applyTo(this)
    }
}
