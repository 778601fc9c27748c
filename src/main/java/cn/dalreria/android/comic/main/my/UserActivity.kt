/*
 * Profile screen opened from MyFragment with the User passed under the ex|user extra. It shows
 * that user's avatar and nickname and offers two actions: logging out and closing the account.
 * Both actions call AccountManager and then finish the activity.
 */
package cn.dalreria.android.comic.main.my

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.peldavex.easy.account.AccountManager
import cn.peldavex.easy.account.User
import cn.peldavex.easy.ui.BaseTitleActivity
import cn.peldavex.easy.ui.widget.RoundedImageView
import cn.dalreria.android.comic.free.R

class UserActivity : BaseTitleActivity() {
  var user: User? = null
  var nickname: String? = null
  override fun getInnerLayoutResId(): Int {
    return R.layout.ics__a_user_profile
  }

  override fun getTitleText(): CharSequence {
    return "我的资料"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra gives null; the avatar and nickname then keep their layout defaults, but
    // both buttons are still wired below. A null or empty nickname is replaced by a generic name.
    user = intent.getSerializableExtra("ex|user") as User?
    if (user != null) {
      nickname = if (user?.nickname.isNullOrEmpty()) {
        "手机漫友"
      } else {
        user?.nickname
      }
      val gender: Gender = when (user?.gender) {
        "MALE" -> {
          Gender.MALE
        }

        "FEMALE" -> {
          Gender.FEMALE
        }

        else -> {
          Gender.UNKNOWN
        }
      }
      findViewById<RoundedImageView>(R.id.avatar)
        .loadUrl(user?.avatar, R.drawable.ics__head_default)
      findViewById<TextView>(R.id.nickname).text = nickname
    }
    findViewById<Button>(R.id.logout).setOnClickListener(ItemClickListener(0, this))
    findViewById<TextView>(R.id.closeAccount)
      .setOnClickListener(ItemClickListener(1, this))
  }

  /**
   * Index 0 is the logout button and 1 is the close-account text. Both log out through
   * AccountManager (1 also closes the account on the server) and then finish this screen.
   */
  private class ItemClickListener(
    private val index: Int,
    private val owner: UserActivity
  ): View.OnClickListener {
    override fun onClick(v: View?) {
      when(index) {
        0 -> {
          // 退出登录
          AccountManager.logout()
          owner.finish()
        }

        1 -> {
          // 注销
          AccountManager.logout(true)
          owner.finish()
        }
      }
    }

  }

  /**
   * Any gender string other than MALE or FEMALE, including null, maps to UNKNOWN in onCreate.
   */
  enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN
  }
}
