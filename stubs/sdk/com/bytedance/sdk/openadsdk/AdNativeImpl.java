// Stand-in for the ad SDK's ad loading and playing (com.bytedance.sdk.openadsdk internals): it builds
// each ad from the request it gets (code id, size, count), shows a plain placeholder view, and reports
// loads, shows, clicks, skips or time-over, reward verify and close through the listeners on the
// main thread. A request with no code id fails with an error.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class AdNativeImpl implements TTAdNative {

    /** How long a splash ad shows before it reports time-over. */
    static final long SPLASH_MS = 5000;
    /** How long a reward video plays. */
    static final long VIDEO_MS = 5000;
    static final int ERROR_NO_CODE_ID = 40004;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    AdNativeImpl(Context context) {
        this.context = context;
    }

    private static boolean missingCode(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().length() == 0;
    }

    private static TextView placeholder(Context context, int color, String word) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        return view;
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        MAIN.post(() -> {
            if (missingCode(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                listener.onSplashAdLoad(new SplashAdImpl(context));
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (missingCode(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new ExpressAdImpl(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (missingCode(slot)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new RewardVideoAdImpl());
            listener.onRewardVideoCached();
        });
    }

    /** Shows once attached; times over after SPLASH_MS unless "Skip" is tapped first. */
    static final class SplashAdImpl implements TTSplashAd {
        private final FrameLayout view;
        private TTSplashAd.AdInteractionListener listener;
        private boolean done;
        private final Runnable timeOver = () -> finish(false);

        SplashAdImpl(Context context) {
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(view, 1);
            });
            view.addView(placeholder(context, 0xFF1E3A5F, "AD"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView skip = placeholder(context, 0xFF000000, "Skip");
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> finish(true));
            view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MAIN.post(() -> {
                        if (listener != null && !done) listener.onAdShow(view, 1);
                    });
                    MAIN.postDelayed(timeOver, SPLASH_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    MAIN.removeCallbacks(timeOver);
                }
            });
        }

        private void finish(boolean skipped) {
            if (done) return;
            done = true;
            MAIN.removeCallbacks(timeOver);
            if (listener == null) return;
            if (skipped) listener.onAdSkip();
            else listener.onAdTimeOver();
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /** Renders to a placeholder of the requested size; shows once attached. */
    static final class ExpressAdImpl implements TTNativeExpressAd {
        private final TextView view;
        private final float widthDp;
        private final float heightDp;
        private ExpressAdInteractionListener listener;
        private boolean shown;
        boolean destroyed;

        ExpressAdImpl(Context context, AdSlot slot) {
            widthDp = slot.getExpressViewAcceptedWidth();
            heightDp = slot.getExpressViewAcceptedHeight();
            float density = context.getResources().getDisplayMetrics().density;
            view = placeholder(context, 0xFF3C6E47, "AD");
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                    heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(view, 2);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    MAIN.post(() -> {
                        if (listener != null && !shown && !destroyed) {
                            shown = true;
                            listener.onAdShow(view, 2);
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void render() {
            MAIN.post(() -> {
                if (listener == null || destroyed) return;
                if (widthDp < 0 || heightDp < 0) listener.onRenderFail(view, "bad size", 1);
                else listener.onRenderSuccess(view, widthDp, heightDp);
            });
        }

        @Override
        public void destroy() {
            destroyed = true;
            listener = null;
        }
    }

    /** Plays over the activity's content for VIDEO_MS, then verifies the reward and closes. */
    static final class RewardVideoAdImpl implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener l = listener == null
                    ? new RewardAdInteractionListener() { } : listener;
            if (activity == null || activity.isFinishing()) {
                MAIN.post(l::onVideoError);
                return;
            }
            final ViewGroup content = activity.findViewById(android.R.id.content);
            final TextView video = placeholder(activity, 0xFF000000, "AD");
            video.setClickable(true);
            video.setOnClickListener(v -> l.onAdVideoBarClick());
            content.addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            MAIN.post(l::onAdShow);
            MAIN.postDelayed(() -> {
                l.onVideoComplete();
                // The reward is always verified, with amount 1 and an empty name, where the SDK
                // reports the reward amount and name set for the ad.
                l.onRewardVerify(true, 1, "");
                content.removeView(video);
                l.onAdClose();
            }, VIDEO_MS);
        }
    }
}
