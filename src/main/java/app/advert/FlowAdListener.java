package app.advert;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

/**
 * 信息流广告的回调
 */
public interface FlowAdListener extends AdListener {

    /**
     * Redeclared only to mark msg as possibly null.
     */
    @Override
    @MainThread
    void onError(int code, @Nullable String msg);

    /** The platform answered (the ad may still have to render). */
    @MainThread
    default void onLoaded() {
    }

    /** The ad rendered into the view: it shows. */
    @MainThread
    default void onRenderSuccess() {
        onShow();
    }
}
