/*
 * Builds the spinner dialog with the framework's style and layout.
 */
package m.a.a.ui.dialog

import android.app.Dialog
import android.content.Context
import cn.peldavex.easy.R

/**
 * The framework's loading spinner: a small dialog over the page while a request runs.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.easy__dialog) {
    init {
        setContentView(R.layout.easy__dialog_loading)
        // Touches outside do not close it. The back key still can, since the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false)
    }
}
