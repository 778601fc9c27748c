package app.base.lib.comic.common

import app.comic.ui.todayUnlockCount

/** Chapters unlocked by reward video today (see app.comic.ui.UnlockQuota). */
fun getTodayUnlockCount(): Int = todayUnlockCount
