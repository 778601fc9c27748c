/*
 * Re-exposes layout ids from the framework's R class as @JvmField values, so Java reads them as
 * plain static fields and Kotlin through one object.
 */
package app.res

import cn.peldavex.easy.R

/**
 * The framework's layouts, by name (the numbers aapt gives them).
 */
object LayoutIds {
    @JvmField val easy__ui_activity_immerse = R.layout.easy__ui_activity_immerse
    @JvmField val easy__ui_activity_with_title = R.layout.easy__ui_activity_with_title
    @JvmField val easy__ui_activity_with_title_immerse = R.layout.easy__ui_activity_with_title_immerse
    @JvmField val easy__ui_f_async_load = R.layout.easy__ui_f_async_load
    @JvmField val easy__ui_f_tab = R.layout.easy__ui_f_tab
}
