/*
 * Shows a splash advert in its own Activity and closes it when the ad ends or fails. onCreate
 * reads the last saved splash space id from the "sp|advert" preferences into a fresh AdConfig. It
 * then checks and loads that config through SessionHolder into the layout's AdView, using a
 * ScreenAdProxy and a listener that finishes the Activity. Finally it saves the same id again
 * through SplashAdPolicy.
 */
package cn.dalreria.android.advert.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.peldavex.easy.AppContext;

import app.AdvertIds;
import app.AdvertLayouts;
import app.advert.AdConfig;
import app.advert.AdFinishListener;
import app.advert.ScreenAdProxy;
import app.advert.SessionHolder;
import app.advert.SplashAdPolicy;

/**
 * 开屏广告Activity
 */
public class SActivity extends AppCompatActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, SActivity.class);
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK under
        // Android's rules.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdvertLayouts.advert__back_ad);
        SessionHolder sh = SessionHolder.instance;
        // If no id was saved, this is null and the config goes to loading with a null spaceId.
        String lastSplashAdId = AppContext.instance.getSharedPreferences("sp|advert").getString("lastSplashAdId", null);
        AdConfig adConfig = new AdConfig();
        adConfig.spaceId = lastSplashAdId;
        adConfig.params = null;
        // Zero for the expected size and the placeholder resource; the config is built field by
        // field with no size hint.
        adConfig.expectWidthDp = 0;
        adConfig.expectHeightDp = 0;
        adConfig.splashPlaceholderResId = 0;
        final AdView adView = findViewById(AdvertIds.adView);
        // 广告回调
        AdFinishListener finishListener = new AdFinishListener() {
            @Override
            public void onError(int code, @Nullable String msg) {
                finish();
            }

            @Override
            public void onClick() {
                findViewById(AdvertIds.loading).setVisibility(View.GONE); // 隐藏加载指示
            }

            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onShow() {
            }
        };
        // checkConfig runs before loadAd, the same order AdView's refresh task uses.
        sh.checkConfig(adConfig);
        sh.loadAd(adConfig, new ScreenAdProxy(adConfig, adView, finishListener), finishListener);

        // 记录开屏广告 id
        SplashAdPolicy.saveSplashAdId(adConfig.spaceId);
    }
}
