/*
 * Shows the reader guide layout as a fragment that removes itself from its parent fragment manager
 * when its content view is tapped.
 */
package cn.dalreria.android.comic.reader

import android.os.Bundle
import android.view.View
import cn.peldavex.easy.ui.BaseFragment
import cn.dalreria.android.comic.free.R

class ReaderGuideFragment : BaseFragment() {
    override fun getLayoutResId(): Int =
        R.layout.ics__f_reader_guide

    override fun clearViews() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tap closes the guide with a remove transaction instead of popping the back stack.
        contentView.setOnClickListener {
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
