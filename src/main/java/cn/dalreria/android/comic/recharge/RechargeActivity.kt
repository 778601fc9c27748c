/*
 * Hosts RechargeFragment, copying the close-self flag and the optional unlock info from the
 * launching Intent into the fragment's arguments before loading it.
 */
package cn.dalreria.android.comic.recharge

import android.os.Bundle

import cn.peldavex.easy.ui.BaseTitleActivity
import cn.dalreria.android.comic.reader.model.UnlockInfoBean

class RechargeActivity : BaseTitleActivity() {

    override fun getTitleText(): CharSequence = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val closeSelf = intent.getBooleanExtra(KEY_CLOSE_SELF, false)
        val unlockInfo = intent.getParcelableExtra<UnlockInfoBean>(KEY_UNLOCK_INFO)

        val fragment = RechargeFragment()
        val args = Bundle()
        args.putBoolean(KEY_CLOSE_SELF, closeSelf)
        // Unlock info is put only when present, so the fragment reads null when the caller sent
        // none.
        unlockInfo?.let {
            args.putParcelable(KEY_UNLOCK_INFO, it)
        }

        fragment.arguments = args
        loadFragment(fragment)
    }

    companion object {
        /**
         * 通过 Fragment 的 argument 注入
         */
        const val KEY_CLOSE_SELF = "key_close_self"
        const val KEY_UNLOCK_INFO = "key_u"
    }
}
