/*
 * Dialog fragment that builds a common alert from its layout. onCreateDialog inflates the view,
 * caches its children, wires click listeners and fills the title, message and buttons from params.
 * DialogParams is a plain settings holder that is read once, when the dialog is created. It must
 * therefore be assigned before the fragment shows, and later edits do not reach the built views.
 * ButtonMode picks which of three button layouts is visible. Each click goes to a
 * DialogClickListener built from a numeric code and this fragment.
 */
package cn.dalreria.android.comic.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.dalreria.android.comic.free.R
import unnamed.DialogClickListener

class CommAlertDialog : SafeDialogFragment() {
    private lateinit var rootView: View
    /**
     * Public lateinit, so reading it before onCreateDialog has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var windows: FrameLayout
    private var contentView: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var dialogImage: ImageView? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var checkBox: AppCompatCheckBox? = null
    private var buttonDivider: View? = null
    private var confirmButton: TextView? = null
    private var bigConfirmButton: TextView? = null
    private var doubleButtonContainer: LinearLayout? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null
    /**
     * Read only in onCreateDialog. When it is null, the layout keeps its own texts and
     * visibilities, and a different set of listener codes is wired.
     */
    var params: DialogParams? = null
    private var buttonsHidden = false
    private var dismissOnTouch = true
    /**
     * Builds the whole dialog in one pass and returns it; nothing here refreshes the views
     * afterwards.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // Throws when the fragment is not attached to a context, because the dialog needs one.
        if (context == null) throw NullPointerException()
        val dialog = Dialog(context, R.style.Comm_Dialog)
        // Inflated with no parent; setContentView then attaches it to the dialog window.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_common_alert_dialog, null)
        dialog.setContentView(rootView)
        windows = rootView.findViewById(R.id.windows_view)
        contentView = rootView.findViewById(R.id.content_view)
        closeButton = rootView.findViewById(R.id.dialog_close)
        dialogImage = rootView.findViewById(R.id.dialog_image)
        titleView = rootView.findViewById(R.id.dialog_title)
        messageView = rootView.findViewById(R.id.dialog_content)
        checkBox = rootView.findViewById(R.id.dialog_check_box)
        buttonDivider = rootView.findViewById(R.id.button_divider_line)
        confirmButton = rootView.findViewById(R.id.dialog_confirm_button)
        bigConfirmButton = rootView.findViewById(R.id.big_dialog_confirm_button)
        doubleButtonContainer = rootView.findViewById(R.id.double_button_container)
        negativeButton = rootView.findViewById(R.id.negative_button)
        positiveButton = rootView.findViewById(R.id.positive_button)
        // The close button is wired whether or not params is set.
        closeButton?.setOnClickListener(DialogClickListener(1, this))
        if (!buttonsHidden) {
            val r = params
            // Without params each button gets its own code. With params the codes differ, and the
            // root view is wired too.
            if (r == null) {
                confirmButton?.setOnClickListener(DialogClickListener(2, this))
                bigConfirmButton?.setOnClickListener(DialogClickListener(3, this))
                positiveButton?.setOnClickListener(DialogClickListener(4, this))
                negativeButton?.setOnClickListener(DialogClickListener(5, this))
            } else {
                // Only cancelable is applied from params here; canceledOnTouchOutside and listener
                // are not read in this method.
                isCancelable = r.cancelable
                // setOnClickListener(null) still makes windows clickable, so taps inside the
                // window are consumed there and only taps on the surrounding root reach this
                // listener.
                rootView.setOnClickListener(DialogClickListener(6, this))
                windows.setOnClickListener(null)
                confirmButton?.setOnClickListener(DialogClickListener(7, this))
                bigConfirmButton?.setOnClickListener(DialogClickListener(8, this))
                negativeButton?.setOnClickListener(DialogClickListener(9, this))
                positiveButton?.setOnClickListener(DialogClickListener(0, this))
            }
        }
        val r = params
        if (r != null) {
            // INVISIBLE keeps the close button's space in the layout, unlike GONE.
            closeButton?.setVisibility(if (r.showCloseButton) View.VISIBLE else View.INVISIBLE)
            if (!buttonsHidden) {
                dialogImage?.setVisibility(View.GONE)
                if (titleView != null) {
                    val titleVisibility: Int
                    // A null or empty title hides the title view.
                    if (TextUtils.isEmpty(r.title)) {
                        titleVisibility = View.GONE
                    } else {
                        titleView?.setText(r.title)
                        titleVisibility = View.VISIBLE
                    }
                    titleView?.setVisibility(titleVisibility)
                }
                val message = r.message
                // An empty message leaves whatever text the layout already holds.
                if (!TextUtils.isEmpty(message)) {
                    if (message is Spannable) {
                        // LinkMovementMethod lets ClickableSpans inside a Spannable message
                        // respond to taps.
                        messageView?.setMovementMethod(LinkMovementMethod.getInstance())
                    }
                    messageView?.setText(message)
                }
                if (checkBox != null) {
                    val checkBoxVisibility: Int
                    val msg = ""
                    if (!TextUtils.isEmpty(msg)) {
                        checkBox?.setChecked(false)
                        checkBox?.setText(msg)
                        checkBoxVisibility = View.VISIBLE
                    } else {
                        checkBoxVisibility = View.GONE
                    }
                    checkBox?.setVisibility(checkBoxVisibility)
                }
                // Each mode shows exactly one button group. For example, BIG_SINGLE_BUTTON shows
                // only the big confirm button and also hides the divider, which both other modes
                // show.
                when (r.buttonMode) {
                    ButtonMode.DOUBLE_BUTTONS -> {
                        doubleButtonContainer?.setVisibility(View.VISIBLE)
                        buttonDivider?.setVisibility(View.VISIBLE)
                        confirmButton?.setVisibility(View.GONE)
                        bigConfirmButton?.setVisibility(View.GONE)
                        val negativeText = r.negativeText
                        // Empty texts keep the layout's default button labels.
                        if (!TextUtils.isEmpty(negativeText)) negativeButton?.setText(negativeText)
                        val positiveText = r.positiveText
                        if (!TextUtils.isEmpty(positiveText)) positiveButton?.setText(positiveText)
                    }
                    ButtonMode.SINGLE_BUTTON -> {
                        confirmButton?.setVisibility(View.VISIBLE)
                        buttonDivider?.setVisibility(View.VISIBLE)
                        bigConfirmButton?.setVisibility(View.GONE)
                        doubleButtonContainer?.setVisibility(View.GONE)
                        // Both single-button modes take their label from positiveText.
                        val confirmStr = r.positiveText
                        if (!TextUtils.isEmpty(confirmStr)) confirmButton?.setText(confirmStr)
                    }
                    ButtonMode.BIG_SINGLE_BUTTON -> {
                        bigConfirmButton?.setVisibility(View.VISIBLE)
                        confirmButton?.setVisibility(View.GONE)
                        buttonDivider?.setVisibility(View.GONE)
                        doubleButtonContainer?.setVisibility(View.GONE)
                        val confirmStr = r.positiveText
                        if (!TextUtils.isEmpty(confirmStr)) bigConfirmButton?.setText(confirmStr)
                    }
                }
            }
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * DialogParams defaults to SINGLE_BUTTON.
     */
    enum class ButtonMode {
        SINGLE_BUTTON, DOUBLE_BUTTONS, BIG_SINGLE_BUTTON
    }

    interface ButtonListener {
        fun onClick()
    }

    /**
     * Defaults: a single button, cancelable, canceled on outside touch, and a visible close
     * button.
     */
    class DialogParams {
        var title: String? = null
        var message: CharSequence? = null
        var positiveText: String? = null
        var negativeText: CharSequence? = null
        var buttonMode = ButtonMode.SINGLE_BUTTON
        var cancelable = true
        var canceledOnTouchOutside = true
        /**
         * An alias with no storage of its own; reads and writes go to canceledOnTouchOutside.
         */
        var cancelTouchOutside: Boolean
            get() = canceledOnTouchOutside
            set(value) {
                canceledOnTouchOutside = value
            }
        var showCloseButton = true
        var listener: ButtonListener? = null
    }
}
