/*
 * Runnable that shows a toast with the stored message against the application context, long or
 * short by the stored flag.
 */
package app.util;

import android.widget.Toast;

import cn.peldavex.easy.AppContext;

public final class ToastRunnable implements Runnable {
  public final String message;
  public final boolean showLong;

  public ToastRunnable(String message, boolean showLong) {
    this.message = message;
    this.showLong = showLong;
  }

  @Override
  public final void run() {
    Toast.makeText(AppContext.instance.getApplication(), message, showLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
