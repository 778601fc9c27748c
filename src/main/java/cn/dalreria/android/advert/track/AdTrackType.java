/*
 * Kinds of advert tracking events, each carrying a string code that toString returns, so
 * concatenating a constant yields its code.
 */
package cn.dalreria.android.advert.track;

import androidx.annotation.NonNull;

public enum AdTrackType {
  VIEW("view"),
  CLICK("click"),
  PROXY_REQUEST_START("proxyRequestStart"), PROXY_REQUEST_SUCCESS("proxyRequestSuccess");

  public String type;

  AdTrackType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  @NonNull
  @Override
  public String toString() {
    return type;
  }
}
