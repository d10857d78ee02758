package ru.miletro.bunnybenchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startInitsLibWithTheSurfaceAndStepsFrames() throws Exception {
        MainActivity activity = TestApp.start();
        assertEquals("ru.miletro.bunnybenchmark", activity.getPackageName());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertSame(activity.mView, activity.layout.getChildAt(0));
        assertEquals(1, activity.layout.getChildCount());
        assertEquals(TestApp.WIDTH, ShadowLib.width);
        assertEquals(TestApp.HEIGHT, ShadowLib.height);
        assertNotNull(ShadowLib.utils);
        assertSame(activity.getAssets(), ShadowLib.assetManager);
        assertEquals(1, ShadowLib.steps);
    }

    @Test
    public void lifecycleReachesLib() throws Exception {
        ActivityController<?> controller = TestApp.launch();
        controller.pause().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "pause", "stop", "free"), ShadowLib.calls);
    }

    @Test
    public void keysSendCharactersDeleteAsBackspaceAndStrings() throws Exception {
        MainActivity activity = TestApp.start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "привет", 0, 0));
        assertEquals(Arrays.asList("keyDown 97", "keyUp 97", "keyDown 8", "keyUp 8", "keyString привет"), ShadowLib.calls);
    }

    @Test
    public void backAsksLibThenFinishes() throws Exception {
        MainActivity activity = TestApp.start();
        activity.onBackPressed();
        assertEquals(Arrays.asList("backPressed"), ShadowLib.calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastFromAnotherThreadShowsLong() throws Exception {
        TestApp.start();
        Thread thread = new Thread(() -> ShadowLib.utils.toast("Bunnies: 1000"));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bunnies: 1000", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void bannerIsAddedOnceAndRemoved() throws Exception {
        MainActivity activity = TestApp.start();
        ShadowLib.utils.showBanner();
        ShadowLib.utils.showBanner();
        assertEquals(2, activity.layout.getChildCount());
        assertSame(activity.mAdView, activity.layout.getChildAt(1));
        assertTrue(activity.bannerIsShown);

        ShadowLib.utils.hideBanner();
        ShadowLib.utils.hideBanner();
        assertEquals(1, activity.layout.getChildCount());
        assertFalse(activity.bannerIsShown);
    }

    @Test
    public void interstitialIsShownThenDroppedWhenClosed() throws Exception {
        MainActivity activity = TestApp.start();
        ShadowLib.utils.loadInterstitialAndShow();
        assertNotNull(activity.mInterstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mInterstitialAd);

        // Asked again while one is showing: the first closes before the second loads.
        ShadowLib.utils.loadInterstitialAndShow();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowLib.utils.loadInterstitialAndShow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mInterstitialAd);
    }
}
