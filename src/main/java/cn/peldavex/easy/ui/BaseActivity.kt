/*
 * A base activity that sets up each screen in onCreate. It injects routed extras, lets content
 * extend into the display cutout on P and later, and sets the status bar text colour from
 * shouldLightStatusBar. It then sets the layout only when getLayoutResId() is positive. A loading
 * dialog is created lazily and offered under three names, and onDestroy dismisses it if it is
 * showing. Helpers make the status bar transparent or switch its text colour.
 */
package cn.peldavex.easy.ui

import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import m.a.a.ui.dialog.LoadingDialog

/**
 * 重置Activity超类
 */
abstract class BaseActivity : AppCompatActivity() {
    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Created on first access and cancellable with back.
     */
    val loading by lazy {
        LoadingDialog(this).apply { setCancelable(true) }
    }

    val loadingDialog: LoadingDialog
        get() = loading

    /**
     * The property getter above already uses the JVM name getLoadingDialog, so this function is
     * renamed to avoid the clash.
     */
    @JvmName("loadingDialogFn")
    fun getLoadingDialog(): LoadingDialog = loading

    /**
     * Reads the platform dimension by name. If no such resource exists, getIdentifier returns 0
     * and the lookup throws Resources.NotFoundException.
     */
    fun getStatusBarHeight() = Resources.getSystem()
        .getDimensionPixelSize(
            Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android")
        )

    /**
     * The layout flag lets content draw beneath the status bar. The transparent colour is applied
     * only on Lollipop and later.
     */
    fun makeStatusBarTransparent() {
        window.decorView.apply {
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    //设置状态栏黑字
    fun setStatusBarTextDark(dark: Boolean) {
        // Existing flags are kept and LAYOUT_STABLE is added on every version.
        var flags = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = if (dark) {  //状态栏亮色且黑色字体
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears only the light-status-bar bit, so white text returns.
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {  //这样半透明+白=灰, 黑色文字
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#44000000")
            }
        }
        // Below M, only LAYOUT_STABLE changes here.
        window.decorView.systemUiVisibility = flags
    }

    open fun shouldLightStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the page's @Autowired fields from its extras (the X$$ARouter$$Autowired injectors).
        ARouter.getInstance().inject(this)
        // Lets content use the cutout area on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        // The default true gives dark text; subclasses return false for light text.
        setStatusBarTextDark(shouldLightStatusBar())
        // A zero id skips setContentView, leaving the subclass to set its own content.
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId())
        }
    }

    override fun onDestroy() {
        if (loading.isShowing) {
            loading.dismiss()
        }
        super.onDestroy()
    }
}
