package cn.peldavex.easy.ktx

import android.graphics.drawable.Drawable
import android.widget.TextView

/** The function form of [Int.dpToPx]. */
fun dpToPx(dp: Int): Int = dp.dpToPx()

/** The two-argument form of [TextView.setTopDrawable]. */
fun setTopDrawable(textView: TextView, drawable: Drawable?) = textView.setTopDrawable(drawable)
