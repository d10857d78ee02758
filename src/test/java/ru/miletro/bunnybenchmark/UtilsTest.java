package ru.miletro.bunnybenchmark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

/** Services the native code calls back, on the Utils that the app handed to Lib.init. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private MainActivity activity;
    private Utils utils;

    @Before
    public void startApp() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "b1e2a3f4c5d6e7f8");
        activity = TestApp.start();
        utils = ShadowLib.utils;
    }

    @Test
    public void preferencesKeepEachTypeAndDefaultForAbsentKeys() {
        utils.saveBoolean("sound", true);
        utils.saveInt("bunnies", 5000);
        utils.saveFloat("fps", 59.5f);
        utils.saveString("name", "Bunny");
        assertTrue(utils.loadBoolean("sound", false));
        assertEquals(5000, utils.loadInt("bunnies", 0));
        assertEquals(59.5f, utils.loadFloat("fps", 0f), 0f);
        assertEquals("Bunny", utils.loadString("name", ""));

        assertFalse(utils.loadBoolean("absent", false));
        assertEquals(7, utils.loadInt("absent", 7));
        assertEquals(1.5f, utils.loadFloat("absent", 1.5f), 0f);
        assertEquals("none", utils.loadString("absent", "none"));
        assertEquals(5000, activity.getSharedPreferences(Utils.APP_PREFERENCES, Context.MODE_PRIVATE).getInt("bunnies", 0));
    }

    @Test
    public void textFilesJoinLinesAndMissingOnesAreEmpty() {
        assertTrue(utils.saveInternalStoreTextFile("scores.txt", "100\n200"));
        assertEquals("100200", utils.loadInternalStoreTextFile("scores.txt"));
        assertEquals(7, utils.getInternalStoreFileSize("scores.txt"));

        assertEquals("", utils.loadInternalStoreTextFile("missing.txt"));
        assertEquals(0, utils.getInternalStoreFileSize("missing.txt"));
    }

    @Test
    public void binaryFilesFillTheBufferAndFailWhenShorter() {
        byte[] data = {1, 2, 3, 4};
        assertTrue(utils.saveInternalStoreBinFile("state.bin", data));
        byte[] loaded = new byte[4];
        assertTrue(utils.loadInternalStoreBinFile("state.bin", loaded));
        assertArrayEquals(data, loaded);

        assertFalse(utils.loadInternalStoreBinFile("state.bin", new byte[5]));
        assertFalse(utils.loadInternalStoreBinFile("missing.bin", new byte[1]));
    }

    @Test
    public void memoryFiguresHeapInBytesDeviceInMebibytes() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 3221225472L;
        memoryInfo.totalMem = 8589934592L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        assertEquals(5120, utils.usedDeviceRAM());
        assertEquals(8192, utils.totalDeviceRAM());

        utils.gc();
        assertTrue(utils.usedMemory() > 0);
        assertTrue(utils.usedMemory() <= utils.totalMemory());
    }

    @Test
    public void deviceFigures() {
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setManufacturer("Google");
        Locale.setDefault(new Locale("ru", "RU"));
        assertEquals("b1e2a3f4c5d6e7f8", utils.getAndroidID());
        assertEquals("Pixel 9", utils.getDeviceModel());
        assertEquals("Google", utils.getManufacturer());
        assertEquals(Build.VERSION_CODES.VANILLA_ICE_CREAM, utils.getAndroidVersion());
        assertEquals("ru_RU", utils.getLocale());
    }

    @Test
    public void shareSendsPlainText() {
        utils.share("I ran 5000 bunnies");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("I ran 5000 bunnies", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keyboardToggles() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        utils.toggleKeyboard();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        utils.toggleKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
