/*
 * Hosts the app's single screen: a ConstraintLayout with mView at index 0 and, on demand, a banner
 * ad above it. Lifecycle callbacks go to mView, the banner and the native Lib calls, and key
 * events and Back are forwarded to Lib. Banner, interstitial and toast requests, which Utils
 * forwards here, are posted to the UI thread, so callers may be on any thread.
 */
package ru.miletro.bunnybenchmark;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {
    /**
     * Utils takes its Context from this view, so it has to exist before a Utils is built.
     */
    public View mView;
    public DisplayMetrics displayMetrics;
    protected String toastMsg;
    public AdView mAdView;
    public ConstraintLayout layout;
    public InterstitialAd mInterstitialAd;
    /**
     * Follows whether mAdView is attached to layout, so repeated show or hide calls do nothing.
     */
    public boolean bannerIsShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Activity", "onCreate");
        super.onCreate(savedInstanceState);
        mView = new View(getApplication(), this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read once; the banner's vertical position is computed from heightPixels.
        displayMetrics = getResources().getDisplayMetrics();

        toastMsg = "";

        MobileAds.initialize(this.getApplication(), "YOUR_ADMOB_APP_ID");

        mAdView = new AdView(this.getApplication());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);

        // The real banner height is not known yet, so this estimate puts the top 150 px above the
        // screen bottom: with heightPixels 1920, Y is 1770.
        mAdView.setY(displayMetrics.heightPixels - 150);
        bannerIsShown = false;

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load while hidden skips repositioning, so a banner shown later keeps the 150
                // px estimate until it loads again.
                if (!bannerIsShown)
                    return;
                // Aligns the banner's bottom edge with the screen bottom: 1920 high and a 168 px
                // banner gives Y = 1752.
                mAdView.setY(displayMetrics.heightPixels - mAdView.getHeight());
                mAdView.bringToFront();
            }
        });


        layout  = new ConstraintLayout(getApplication());
        setContentView(layout);
        // Index 0 keeps mView under the banner, which is added at index 1.
        layout.addView(mView,0);
    }

    public void showBannerAdMob() {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run () {

                // Adding a view that already has a parent throws IllegalStateException, so this
                // guard keeps a second call from adding it twice.
                if (bannerIsShown)
                    return;
                layout.addView(mAdView, 1);
                mAdView.bringToFront();
                bannerIsShown = true;
            }
        });
    }

    public void hideBannerAdMob() {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run () {

                if (!bannerIsShown)
                    return;
                layout.removeView(mAdView);
                bannerIsShown = false;
            }
        });
    }

    public void loadInterstitialAndShowAdMob() {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run () {
                // Each call builds a new interstitial, shows it as soon as it loads, and drops the
                // reference when it closes, unless a newer one has taken its place.
                final InterstitialAd interstitialAd = new InterstitialAd(MainActivity.this.getApplication());
                // The field holds the newest request, while the final local lets each listener act
                // on its own ad.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        if (mInterstitialAd == interstitialAd)
                            mInterstitialAd = null;
                    }
                });
            }
        });
    }


    @Override
    protected void onPause() {
        Log.i("Activity", "onPause");
        super.onPause();
        // Native pause runs after the view and the banner are paused; onResume has no native
        // counterpart and resumes only those two.
        mView.onPause();
        mAdView.pause();
        Lib.pause();
    }

    @Override
    protected void onResume() {
        Log.i("Activity", "onResume");
        super.onResume();
        mView.onResume();
        mAdView.resume();
    }

    @Override
    protected void onStop() {
        Log.i("Activity", "onStop");
        super.onStop();
        Lib.stop();
    }

    @Override
    protected void onDestroy() {
        Log.i("Activity", "onDestroy");
        // Native resources are freed first, then the banner is destroyed and the interstitial
        // reference dropped.
        Lib.free();
        super.onDestroy();
        mAdView.destroy();
        mInterstitialAd = null;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE with KEYCODE_UNKNOWN carries a whole character string in getCharacters,
		// which is sent at once.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN){
			Lib.keyString(event.getCharacters());
		}
		else if(event.getAction() == KeyEvent.ACTION_UP){
			// Delete has no Unicode character (0), so it is sent as 8, the backspace code; other
			// keys send their Unicode value, which is 0 for non-printing keys.
			if (event.getUnicodeChar(event.getMetaState()) == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
				Lib.keyUp(8);
			else
				Lib.keyUp(event.getUnicodeChar(event.getMetaState()));
		}
		else if(event.getAction() == KeyEvent.ACTION_DOWN){
			if (event.getUnicodeChar(event.getMetaState()) == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
				Lib.keyDown(8);
			else
				Lib.keyDown(event.getUnicodeChar(event.getMetaState()));
		}
		// The event still goes through default dispatch, whose result is returned.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		if (Lib.backPressed())
			super.onBackPressed();
	}
	
	// Вывод Toast в UI-потоке, вызов может прийти из другого потока
	public void showToast(final String str) {
		// Set on the calling thread and kept as the last message shown.
		toastMsg = str;
		this.runOnUiThread(new Runnable() {
			public void run () {
				Toast.makeText(MainActivity.this.getApplication(), str, Toast.LENGTH_LONG).show();
			}
		});
	}

}
