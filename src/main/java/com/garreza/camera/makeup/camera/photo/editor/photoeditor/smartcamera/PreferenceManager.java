/*
 * Process-wide Application that, on start, sets up crash reporting, push notifications, a private
 * preference store and one shared interstitial ad, then exposes them through static members. Every
 * preference accessor reads or writes the static store and editor created in onCreate, so they
 * work only after the Application has been created, which Android does before any activity starts.
 * The size helpers scale a value from a 720 by 1280 reference layout to the real screen held in
 * width and height.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.app.Application;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class PreferenceManager extends Application {

    /**
     * The display size in pixels, set by HomeScreen. While they are 0, getHeight, getWidth and
     * getTextSize return 0.
     */
    public static int height;
    public static int width;
    public static InterstitialAd mInterstitialAd;
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());
        // OneSignal Initialization
        OneSignal.startInit(this)
                .init();
        OneSignal.setSubscription(true);

        // Settings live in the private file SmartCamera, and one editor is reused by every setter.
        sharedPreferences = getSharedPreferences("SmartCamera", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAdId));
        // The request registers a test device with the ad library, so that device receives test
        // ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("27163413E22295B92E731145E8EA1E42").build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                System.out.println("Ad is closed");
                // Loading a new ad as soon as one is closed keeps the shared instance ready for
                // its next showing.
                mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("27163413E22295B92E731145E8EA1E42").build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                System.out.println("Ad is failed");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                System.out.println("Ad is leftApp");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                System.out.println("Ad is Opened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("Ad is loaded listener");

            }
        });

    }


    public static float getTextSize(int size) {
        // Integer division happens before the float conversion, so fractions are dropped: with
        // height 1920 and size 50 the result is 1920*50/1280 = 75.
        return (height * size) / 1280;
    }

    public static int getHeight(int height) {
        return (PreferenceManager.height * height) / 1280;
    }

    public static int getWidth(int width) {
        // Scales a width from the 720-pixel reference: with width 1080, getWidth(20) gives
        // 1080*20/720 = 30.
        return (PreferenceManager.width * width) / 720;
    }

    public static void setCaptureDelay(int delaySeconds) {
        editor.putInt("captureDelay", delaySeconds);
        // commit writes synchronously, and its success flag is not checked.
        editor.commit();

    }

    public static int getCaptureDelay() {
        return sharedPreferences.getInt("captureDelay", 0);
    }

    public static void setFlashLightOn(boolean isFlashOn) {
        editor.putBoolean("isFlashOn", isFlashOn);
        editor.commit();
    }

    public static boolean isFlashOn() {
        return sharedPreferences.getBoolean("isFlashOn", false);
    }

    public static void setTouchCapture(boolean isTouchCaptureOn) {
        editor.putBoolean("isTouchCapture", isTouchCaptureOn);
        editor.commit();
    }

    public static boolean isTouchCapture() {
        return sharedPreferences.getBoolean("isTouchCapture", false);
    }


    public static void setRated(boolean isRated) {
        editor.putBoolean("isRated", isRated);
        editor.commit();
    }

    public static boolean isRated() {
        return sharedPreferences.getBoolean("isRated", false);
    }

    public static void setHomeScreenOpenCount(int index) {
        editor.putInt("homeOpenCount", index);
        editor.commit();
    }
    public static int getHomeScreenOpenCount() {
        // Defaults to 1 when nothing has been stored yet, unlike the capture delay, which defaults
        // to 0.
        return sharedPreferences.getInt("homeOpenCount", 1);
    }

}
