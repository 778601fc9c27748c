/*
 * Main-thread callbacks for an ad showing, being clicked or failing.
 */
package app.advert;

import androidx.annotation.MainThread;

public interface AdListener {

    @MainThread
    void onShow();

    @MainThread
    void onClick();

    @MainThread
    void onError(int code, String msg);
}
