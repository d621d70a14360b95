/*
 * Shows a banner ad and a set of menu tiles, and on each open either a rate-us prompt or an
 * interstitial ad. The choice depends on a counter and a rated flag kept in PreferenceManager.
 * onCreate loads the banner, then defineIds binds the views, sends their clicks to onClick and
 * stores the screen size in PreferenceManager's static width and height. onClick maps each tapped
 * view to a screen: camera replaces this activity, and gallery and edit open the same
 * GalleryActivity with different openFrom extras. Collage opens its own picker, share opens a
 * chooser, and the animated ad view loads a new interstitial behind a progress dialog.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.ads.omoshiroilib.ui.CameraPreviewActivity;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class HomeScreen extends AppCompatActivity implements View.OnClickListener {
    public static final int LOOPS = 1000;
    /**
     * Pager index selected at start, right after a brief jump to index 1 in defineIds.
     */
    public static int FIRST_PAGE = 10;
    public static int count = 6;
    LottieAnimationView ad;
    private LinearLayout btnCamera, btnCollage, btnEdit;
    private LinearLayout store, album, setting;
    private AdView mAdView;

    private ViewPager pager;
    private LinearLayout pip_camera;
    RelativeLayout btnGallery, btnShare, topBar;
    Dialog rateUsDialog;
    private AppData myData = AppData.getInstance();
    ScrollView scrollView;
    ImageView new_gif;

    AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_screen);
        // Must run after setContentView, because it looks up the banner view in the inflated
        // layout.
        showBannerAd();
        new_gif= (ImageView) findViewById(R.id.new_gif);

        defineIds();

        MobileAds.initialize(this);

        NativeExpressAdView adView = new NativeExpressAdView(this);
        adView.setAdSize(new AdSize(280, 250));
        adView.setAdUnitId(getResources().getString(R.string.largeNativeAdId));

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(rlp);
        // On even open counts for users not marked rated, the rate-us dialog is shown instead of an
        // interstitial. Otherwise the shared interstitial is shown only if it has already finished
        // loading.
        if (PreferenceManager.getHomeScreenOpenCount() % 2 == 0 && !PreferenceManager.isRated()) {
            if (!PreferenceManager.isRated()) {
                showRateUsDialog();
            }
        } else {
            if (PreferenceManager.mInterstitialAd.isLoaded()) {
                PreferenceManager.mInterstitialAd.show();
            }
        }
        // The counter is advanced after the check, so an open that reads 4 (and is not rated) gets
        // the prompt, and the next open reads 5 and gets the interstitial path.
        PreferenceManager.setHomeScreenOpenCount(PreferenceManager.getHomeScreenOpenCount() + 1);
    }

    private void defineIds() {
        ad = (LottieAnimationView) findViewById(R.id.ad);
        ad.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        setting = (LinearLayout) findViewById(R.id.setting);
        mAdView = (AdView) findViewById(R.id.bannerAdView);
        // Posting defers the scroll until after layout, when the scroll view's content has a
        // measured height to scroll to.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        pager = (ViewPager) findViewById(R.id.myviewpager);
        store = (LinearLayout) findViewById(R.id.store);
        album = (LinearLayout) findViewById(R.id.Album);
        btnCamera = (LinearLayout) findViewById(R.id.imgCamera);
        btnEdit = (LinearLayout) findViewById(R.id.editLayout);
        btnCollage = (LinearLayout) findViewById(R.id.collageLayout);
        btnGallery = (RelativeLayout) findViewById(R.id.galleryLayout);
        btnShare = (RelativeLayout) findViewById(R.id.shareLayout);
        btnCamera.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnCollage.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        store.setOnClickListener(this);
        album.setOnClickListener(this);
        setting.setOnClickListener(this);
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Every size scaled through PreferenceManager starts from these.
        PreferenceManager.width = metrics.widthPixels;
        PreferenceManager.height = metrics.heightPixels;

        // Integer division first: a 1080 px wide screen gives 1080 / 4 = 270, times 2 = 540, so
        // the pager gets a margin of -540 and neighbouring pages are drawn half a screen closer.
        int pageMargin = ((metrics.widthPixels / 4) * 2);
        pager.setPageMargin(-pageMargin);
        pager.setCurrentItem(1);
        pager.setCurrentItem(FIRST_PAGE);
        // Keeps three pages on each side of the current one built, so nearby pages are already
        // drawn when swiped in.
        pager.setOffscreenPageLimit(3);

    }

    @Override
    public void onClick(View v) {

        if (v == btnCamera) {
            Intent intent = new Intent(HomeScreen.this, CameraPreviewActivity.class);
            startActivity(intent);
            // Finishing removes the home screen from the back stack, so pressing back in the
            // camera does not return here.
            finish();

        } else if (v == btnGallery) {
            Intent intent = new Intent(HomeScreen.this, GalleryActivity.class);
            // Gallery and edit open the same activity; the openFrom extra is what tells them
            // apart.
            intent.putExtra("openFrom", "gallery");
            startActivity(intent);

        } else if (v == btnCollage) {
            Intent intent = new Intent(HomeScreen.this, GalleryForCollageActivity.class);
            intent.putExtra("openFrom", "collage");
            startActivity(intent);

        } else if (v == btnEdit) {
            Intent intent = new Intent(HomeScreen.this, GalleryActivity.class);
            intent.putExtra("openFrom", "edit");
            startActivity(intent);

        } else if (v == btnShare) {
            // The text embeds the app name and a store link built from the installed package name,
            // so the link follows whatever package id the app runs under.
            final String shareBody = "Download the " + getResources().getString(R.string.app_name) + " http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " App from google play store and enjoy. ";
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share " + getResources().getString(R.string.app_name)));
        } else if (v == album) {
            Intent intent = new Intent(HomeScreen.this, MyAlbumActivity
                    .class);
            startActivity(intent);
        } else if (v == store) {

            Intent intent = new Intent(HomeScreen.this, DownloadActivity.class);
            startActivityForResult(intent, 2);
        } else if (v == setting) {

            Intent intent = new Intent(HomeScreen.this, SettingActivity.class);
            startActivity(intent);
        } else if (v == ad) {
            intersialads();
        }
    }


    private void showRateUsDialog() {
        // A dialog that is still visible is left alone rather than stacked; a dismissed one is
        // rebuilt from scratch.
        if (rateUsDialog == null || !rateUsDialog.isShowing()) {
            rateUsDialog = new Dialog(this);
            rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateUsDialog.setContentView(R.layout.rate_us);
            // Back press and outside taps cannot close it, so only the two buttons below dismiss
            // it.
            rateUsDialog.setCancelable(false);

            TextView txtNotNow = (TextView) rateUsDialog.findViewById(R.id.txtNotNow);
            TextView txtRateNow = (TextView) rateUsDialog.findViewById(R.id.txtRateNow);

            txtNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        rateUsDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            txtRateNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));

                    // Only the rate button sets the flag; "not now" leaves it unset, so the prompt
                    // comes back on later even-count opens.
                    PreferenceManager.setRated(true);
                    try {
                        rateUsDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Skips showing on an activity that is already finishing, where attaching a dialog
            // window can fail with a bad window token.
            if (!isFinishing()) {
                rateUsDialog.show();
            }
        }
    }

    private void showBannerAd() {
        bannerAdView = (AdView) findViewById(R.id.bannerAdView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        // The listener only changes visibility; failures and closes fall through to the default
        // AdListener behaviour.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLoaded() {
                // The banner is revealed only on a successful load; a failed load leaves its
                // visibility as the layout set it.
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each call builds a new progress dialog and a new InterstitialAd, independent of the shared
     * one in PreferenceManager. The dialog is dismissed when the ad loads (and the ad is then
     * shown) or when it fails to load.
     */
    public void intersialads() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeScreen.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_progress, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        final InterstitialAd interstitialAd = new InterstitialAd(HomeScreen.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialAdId));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Dismissing before show keeps the progress dialog from sitting over or under the
                // full-screen ad.
                alertDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                alertDialog.dismiss();
            }
        });
    }

}
