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
}
