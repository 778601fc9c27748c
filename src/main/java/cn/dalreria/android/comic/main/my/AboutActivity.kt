/*
 * Shows an about screen under a title bar, with a version label and two links to protocol pages.
 * The version label comes from the app context's version name. Both links share one listener
 * class, and its integer position decides which ProtocolPages call runs.
 */
package cn.dalreria.android.comic.main.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.peldavex.easy.AppContext
import cn.peldavex.easy.ui.BaseTitleActivity
import cn.dalreria.android.comic.free.R
import app.comic.model.ResIds
import lib.common.core.util.track.ProtocolPages

class AboutActivity : BaseTitleActivity() {

    override fun initTitleBar(savedInstanceState: Bundle?) {
        super.initTitleBar(savedInstanceState)
        // The version name fills the placeholder in the string resource. This happens after
        // super.initTitleBar, so the layout is already set up.
        findViewById<TextView>(ResIds.appVersion).text = getString(R.string.text_app_version_name, AppContext.instance.versionName)

        findViewById<TextView>(ResIds.protocol).setOnClickListener(ProtocolClickListener.protocolListener)
        findViewById<TextView>(ResIds.userProtocol).setOnClickListener(ProtocolClickListener.userProtocolListener)
    }

    override fun getInnerLayoutResId(): Int = R.layout.ics__a_about
    override fun getTitleText(): CharSequence = "关于"

    // position 0 opens the protocol, 1 the user protocol
    private class ProtocolClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Any position other than 0 falls through to the user protocol page.
            if (position == 0) {
                ProtocolPages.onProtocolClick()
            } else {
                ProtocolPages.onUserProtocolClick()
            }
        }

        /**
         * These two instances keep no state but their position, so every AboutActivity reuses them
         * instead of creating new listeners.
         */
        companion object {
            val protocolListener = ProtocolClickListener(0)
            val userProtocolListener = ProtocolClickListener(1)
        }
    }
}
