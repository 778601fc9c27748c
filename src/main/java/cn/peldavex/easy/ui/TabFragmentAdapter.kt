/*
 * Feeds ViewPager2 with fragments described by FragmentInfo entries: the item list is filled from
 * outside, and createFragment builds each page from its entry.
 */
package cn.peldavex.easy.ui

import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.paging.FragmentInfo

class TabFragmentAdapter(private var context: Context, fragment: Fragment) : FragmentStateAdapter(fragment) {
    val items: ArrayList<FragmentInfo> = ArrayList()
    val pages get() = items
    val fragments: SparseArray<Fragment> = SparseArray()

    /**
     * Each call builds a new instance for the position's current item; the latest one is kept per
     * position.
     */
    override fun createFragment(position: Int): Fragment {
        // Needs a public no-argument constructor; getConstructor throws NoSuchMethodException
        // otherwise.
        val instance = FragmentFactory.loadFragmentClass(
            context.classLoader,
            items[position].fragmentClass.name
        ).getConstructor().newInstance() as Fragment
        instance.arguments = items[position].arguments
        fragments.put(position, instance)
        return instance
    }

    /**
     * Reads items directly, so changes made to items show only after notifyDataSetChanged.
     */
    override fun getItemCount(): Int = items.size
}
