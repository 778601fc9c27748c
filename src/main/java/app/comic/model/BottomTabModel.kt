/*
 * Holds a bottom tab's unselected and selected icon values and optional title, and returns each
 * unchanged through TabEntity's getters.
 */
package app.comic.model

import app.ui.tabs.model.TabEntity

data class BottomTabModel(
    private val unselectedIcon: Int,
    private val selectedIcon: Int,
    private val title: String?
) : TabEntity {
    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String? {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return unselectedIcon
    }
}
