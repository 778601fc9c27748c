/*
 * Adds a main-thread finish callback to the AdListener events.
 */
package app.advert;

import androidx.annotation.MainThread;

public interface AdFinishListener extends AdListener {

    @MainThread
    void onFinish();
}
