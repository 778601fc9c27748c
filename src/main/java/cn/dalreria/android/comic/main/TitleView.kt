/*
 * A RelativeLayout that inflates the common title layout into itself. Its setters write straight
 * into the title, subtitle and right-hand text views.
 */
package cn.dalreria.android.comic.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import cn.dalreria.android.comic.free.R
import kotlinx.android.synthetic.main.view_common_title.view.*

class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    init {
        // Passing this as the root attaches the inflated children, so the synthetic view accessors
        // used by the setters can find them.
        View.inflate(context, R.layout.view_common_title, this)
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    fun setSubTitle(subTitle: CharSequence?) {
        sub_title.text = subTitle
    }

    fun setRightButtonText(text: CharSequence?) {
        more.text = text
    }
}
