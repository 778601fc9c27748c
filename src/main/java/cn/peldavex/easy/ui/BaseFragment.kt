package cn.peldavex.easy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * fragment超类
 */
abstract class BaseFragment : Fragment() {

    lateinit var contentView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment manager adds the view to the container.
        // contentView is reassigned on each onCreateView.
        return inflater.inflate(layoutResId(), container, false).also {
            contentView = it
        }
    }

    @LayoutRes
    abstract fun layoutResId(): Int

    open fun clearViews() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so subclasses can drop view references once the view is destroyed.
        clearViews()
    }
}
