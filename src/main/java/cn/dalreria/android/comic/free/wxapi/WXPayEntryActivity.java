/*
 * Activity with no code of its own; all its behaviour comes from WXPayHandler.
 */
package cn.dalreria.android.comic.free.wxapi;

import cn.dalreria.android.pay.wexin.WXPayHandler;

public class WXPayEntryActivity extends WXPayHandler {
}
