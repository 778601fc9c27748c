// Stand-in for a piece of the ad SDK's own engine (ads.bridge.util.LoopHandler), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LoopHandler extends Handler {
    private final HandlerCallback callback;

    public LoopHandler(Looper looper, HandlerCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) callback.handleMessage(msg);
    }

    public interface HandlerCallback {
        void handleMessage(Message msg);
    }
}
