/*
 * Hosts one RankListFragment under three tabs (all, male, female). Tapping a tab changes the
 * fragment's tag, reloads its list and slides an indicator view to that tab. The fragment and
 * lastTab fields are set in initTitleBar, which must run before any tab click. The tabs' checked
 * state only changes inside the indicator animation's callbacks.
 */
package cn.dalreria.android.comic.main.rank

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import cn.peldavex.easy.ui.BaseTitleActivity
import cn.dalreria.android.comic.free.R
import app.comic.model.ResIds
import com.noober.background.view.BLView
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/book/rank")
class RankActivity : BaseTitleActivity() {

    /**
     * Created once and reused: switching tabs changes its tag and reloads it rather than replacing
     * the fragment.
     */
    lateinit var fragment: RankListFragment
    /**
     * Tab currently shown as checked. It is unchecked when the next indicator animation starts and
     * replaced when that animation ends.
     */
    lateinit var lastTab: CheckedTextView

    override fun initTitleBar(inState: Bundle?) {
        super.initTitleBar(inState)
        fragment = RankListFragment().apply {
            // RankListFragment.initData reads this key, and "all" matches the first tab, rank1.
            arguments = bundleOf("ex|tag" to "all")
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.rankContainer, fragment)
            .commit()

        lastTab = findViewById(ResIds.rank1)

        // Posting defers the read until layout has run, so rank1 has a measured y position to
        // align the indicator with.
        findViewById<BLView>(ResIds.indicator).post {
            findViewById<View>(ResIds.indicator).translationY = findViewById<CheckedTextView>(ResIds.rank1).y
        }

        findViewById<CheckedTextView>(ResIds.rank1).setOnClickListener {
            refreshRankByTab("all", findViewById(ResIds.rank1))
        }

        findViewById<CheckedTextView>(ResIds.rank2).setOnClickListener {
            refreshRankByTab("male", findViewById(ResIds.rank2))
        }

        findViewById<CheckedTextView>(ResIds.rank3).setOnClickListener {
            refreshRankByTab("female", findViewById(ResIds.rank3))
        }
    }

    /**
     * The list reloads at once, even if the tapped tab is already selected. The checked marks
     * switch only through the animation listener.
     */
    private fun refreshRankByTab(tag: String, tab: CheckedTextView) {
        fragment.rankTag = tag
        fragment.refreshList()

        ViewCompat.animate(findViewById<BLView>(ResIds.indicator))
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View?) {
                    lastTab.isChecked = false
                }

                override fun onAnimationEnd(view: View?) {
                    lastTab = tab
                    tab.isChecked = true
                }

                override fun onAnimationCancel(view: View?) {
                }

            })
            .translationY(tab.y)
            .setDuration(200)
    }

    override fun getInnerLayoutResId() = R.layout.ics__a_rank

    override fun getTitleText(): CharSequence = "排行"
}
