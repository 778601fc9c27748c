/*
 * Declares an entry activity that takes all of its behavior from WXBridgeActivity.
 */
package cn.dalreria.android.comic.free.wxapi

import cn.peldavex.easy.account.WXBridgeActivity

class WXEntryActivity : WXBridgeActivity()
