/*
 * Groups the callback interfaces used when loading ads: single-ad and list loads each report
 * either a result or an error code with message, while the interaction and show callbacks add
 * nothing beyond BaseCallback.
 */
package ads.bridge;

import androidx.annotation.MainThread;

import java.util.List;

import ads.engine.client.bridge.callback.BaseCallback;

public interface AdLoadCallbacks {
    interface LoadCallback extends BaseCallback {
        @MainThread
        void onAdLoaded(AdData data);
        @Override
        @MainThread
        void onError(int code, String msg);

        void onCancel();
    }

    interface ListLoadCallback extends BaseCallback {
        @MainThread
        void onListLoaded(List<AdItem> list);
        @Override
        @MainThread
        void onError(int code, String msg);
    }

    interface InteractionCallback extends BaseCallback {

    }

    interface ShowCallback extends BaseCallback {

    }
}
