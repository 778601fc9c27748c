/*
 * An ImageView that loads a URL through Glide, returning early when the app's current activity is
 * destroyed or finishing. It builds placeholder options and passes the request through
 * applyRequestOptions, which subclasses override to add transforms, before loading into this view.
 */
package cn.peldavex.easy.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ktx.isDestroyedOrFinishing
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

open class LoadedImageView(context: Context, attributeSet: AttributeSet): AppCompatImageView(context, attributeSet) {

    /**
     * The base version applies the options unchanged; a null options argument throws here because
     * of the !!.
     */
    open fun applyRequestOptions(builder: RequestBuilder<*>, options: RequestOptions?) : RequestBuilder<*>{
        builder.apply(options!!)
        return builder
    }

    fun loadUrl(url: String?, defaultResId: Int = 0){
        if (AppContext.instance.currentActivity.isDestroyedOrFinishing()){
            return
        }

        val builder: RequestBuilder<Drawable> = Glide.with(context).load(url)
        val options = RequestOptions().placeholder(defaultResId)
        applyRequestOptions(builder, options).into(this)
    }
}
