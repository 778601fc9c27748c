package app.paging

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * One page of a tab pager: its tab title, the fragment class built for it and that fragment's arguments.
 */
class FragmentInfo(val title: String, val fragmentClass: Class<out Fragment>, val arguments: Bundle?)
