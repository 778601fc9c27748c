package unnamed

import android.view.View
import cn.dalreria.android.comic.dialog.CommAlertDialog

// Button actions of a CommAlertDialog, selected by type.
class DialogClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        // Types other than 0 to 9 throw NullPointerException on click.
        when (this.type) {
            0 -> {
                val dialog = target as CommAlertDialog
                // This throws if params is null. The listener runs whether or not the dialog was
                // dismissed.
                if (dialog.params!!.cancelable) {
                    dialog.dismiss()
                }
                dialog.params?.listener?.onClick()
            }
            1 -> (target as CommAlertDialog).dismiss()
            2 -> (target as CommAlertDialog).dismiss()
            3 -> (target as CommAlertDialog).dismiss()
            4 -> (target as CommAlertDialog).dismiss()
            5 -> (target as CommAlertDialog).dismiss()
            6 -> {
                val dialog = target as CommAlertDialog
                // A tap outside the box closes only a dialog that allows it.
                if (dialog.params!!.canceledOnTouchOutside) {
                    dialog.dismiss()
                }
            }
            7 -> (target as CommAlertDialog).dismiss()
            8 -> (target as CommAlertDialog).dismiss()
            9 -> (target as CommAlertDialog).dismiss()
            else -> throw NullPointerException()
        }
    }
}
