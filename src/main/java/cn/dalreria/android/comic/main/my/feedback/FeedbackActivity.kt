/*
 * Hosts the feedback screen. It reads an optional string extra, passes it to a FeedbackFragment
 * under the same key, and uses a different title when that extra is non-empty.
 */
package cn.dalreria.android.comic.main.my.feedback

import android.os.Bundle
import cn.peldavex.easy.ui.BaseTitleActivity

class FeedbackActivity : BaseTitleActivity() {

  override fun initTitleBar(bundle: Bundle?) {
    super.initTitleBar(bundle)
    val sendData = intent.getStringExtra("ex|data")
    if (null != sendData && sendData.isNotEmpty()) {
      setTitleText("书籍纠错")
    }
    val fragment = FeedbackFragment()
    // An empty extra is still forwarded; only null leaves the fragment without arguments.
    if (null != sendData) {
      val args = Bundle()
      args.putString("ex|data", sendData)
      fragment.arguments = args
    }
    loadFragment(fragment)
  }

  override fun getTitleText(): CharSequence {
    return "意见反馈"
  }

  companion object {

  }
}
