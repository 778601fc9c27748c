/*
 * Picks the normal or the state-loss-tolerant path at call time. show commits its own add
 * transaction when the manager has saved its state; dismiss checks isAdded first, because
 * parentFragmentManager throws for a fragment that is not attached.
 */
package cn.dalreria.android.comic.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * DialogFragment whose show and dismiss also work after the host saved its state
 */
open class SafeDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            super.show(manager, tag)
        }
    }

    override fun dismiss() {
        if (isAdded && parentFragmentManager.isStateSaved) {
            super.dismissAllowingStateLoss()
        } else {
            super.dismiss()
        }
    }
}
