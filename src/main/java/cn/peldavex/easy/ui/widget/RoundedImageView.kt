/*
 * A LoadedImageView that reads a corner radius from XML, defaulting to 0. When the radius is
 * positive, it replaces the plain option application with a Glide transform chosen by scaleType.
 * The image is scaled first and its corners are rounded afterwards.
 */
package cn.peldavex.easy.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import cn.peldavex.easy.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class RoundedImageView(context: Context, attributeSet: AttributeSet) : LoadedImageView(context, attributeSet) {
    /**
     * Read on every request, so a change affects later loadUrl calls but not an image already
     * loaded.
     */
    var cornerRadius = 0

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundedImageView)
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundedImageView_easy__corner_radius, 0)
        ta.recycle()
    }

    override fun applyRequestOptions(
        builder: RequestBuilder<*>,
        options: RequestOptions?
    ): RequestBuilder<*> {
        // RoundedCorners takes only a radius above 0; square corners keep Glide's own scaling.
        if (cornerRadius <= 0) return super.applyRequestOptions(builder, options)
        // Rounding runs after the scaling step, so the corners are cut on the scaled bitmap rather
        // than on the source.
        when (scaleType) {
            ImageView.ScaleType.CENTER_CROP -> {
                options!!.transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
            }

            ImageView.ScaleType.CENTER_INSIDE -> {
                options!!.transform(MultiTransformation(CenterInside(), RoundedCorners(cornerRadius)))
            }

            // All four FIT types share FitCenter, so FIT_START, FIT_END and FIT_XY images are
            // scaled as centered fits before rounding.
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.FIT_XY -> {
                options!!.transform(MultiTransformation(FitCenter(), RoundedCorners(cornerRadius)))
            }

            else -> {
                // The remaining scale types, such as CENTER and MATRIX, round the bitmap without
                // any Glide scaling step.
                options!!.transform(RoundedCorners(cornerRadius))
            }
        }

        builder.apply(options!!)
        return builder
    }
}
