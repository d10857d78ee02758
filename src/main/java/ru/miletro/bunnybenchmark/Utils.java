/*
 * Gathers platform services into one object that Lib.init accepts: typed settings in one private
 * preferences file, whole-file reads and writes in app-internal storage, memory figures, device
 * facts, text sharing, the soft keyboard, and toast and ad requests passed on to MainActivity. The
 * Context of the activity's mView and the device ANDROID_ID are read once, at construction. The
 * file helpers catch I/O errors, print the stack trace and return a fallback (0, false, or the
 * text read so far) instead of throwing.
 */
package ru.miletro.bunnybenchmark;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class Utils {
    /**
     * Every save and load uses this file name, so changing it makes earlier stored values
     * unreachable.
     */
    public static final String APP_PREFERENCES = "example_bunnybenchmark";

    private Context context;
    private String androidID;
    private MainActivity activity;

    /**
     * Reads activity.mView, so it must run after MainActivity.onCreate has set it, or it throws
     * NullPointerException.
     */
    public Utils(MainActivity activity) {
        this.activity = activity;
        context = this.activity.mView.getContext();
        androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * commit() writes before returning, and its success flag is discarded; the other savers work
     * the same way.
     */
    public void saveBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Each loader returns defaultValue when the key is absent, and throws ClassCastException if
     * the key holds a value of another type.
     */
    public boolean loadBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int loadInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void saveFloat(String key, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public float loadFloat(String key, float defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public void saveString(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String loadString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * available() on a freshly opened file stream gives the bytes left, which is the file size; a
     * missing file also yields 0, so missing and empty look alike.
     */
    public long getInternalStoreFileSize(String fileName) {
        try (FileInputStream fstream = context.openFileInput(fileName)) {
            return fstream.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public boolean saveInternalStoreTextFile(String fileName, String data) {
        // MODE_PRIVATE replaces any existing file, and closing the writer at the end of the try
        // flushes the data.
        try (BufferedWriter file = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE)))) {
            file.write(data);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public String loadInternalStoreTextFile(String fileName) {
        String stringData = "";
        try (BufferedReader file = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)))) {
            String bufferString = "";

            // readLine drops line terminators, so a file holding "a\nb\n" comes back as "ab".
            while ((bufferString = file.readLine()) != null) {
                stringData +=bufferString;
            }
            return stringData;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an exception: "" if the file could not be opened, or the lines read
        // before a read error.
        return stringData;
    }

    public boolean saveInternalStoreBinFile(String fileName, byte[] data) {
        try (DataOutputStream file = new DataOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            file.write(data);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean loadInternalStoreBinFile(String fileName, byte[] data) {
        try (DataInputStream file = new DataInputStream(context.openFileInput(fileName))) {
            // The file must hold at least data.length bytes; a shorter one raises EOFException and
            // returns false with data partly filled, and extra bytes are ignored.
            file.readFully(data);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public void toggleKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (NullPointerException e) {
            // сервис ввода недоступен — ничего не делаем
        }

    }

    /**
     * Java heap in use, in bytes: a 64 MiB heap with 16 MiB free gives 48 MiB.
     */
    public long usedMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    public long totalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public long usedDeviceRAM() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // Returns totalMem less availMem, the device memory in use, in MiB by integer division.
        return (memoryInfo.totalMem - memoryInfo.availMem) / 1024 / 1024;
    }

    public long totalDeviceRAM() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // Total device memory in MiB, by integer division.
        return memoryInfo.totalMem / 1024 / 1024;
    }


    public void gc() {
        // Only asks the runtime to collect; it may not run at once.
        System.gc();
    }

    public String getAndroidID() {
        return androidID;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public int getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getLocale() {
        // Gives forms such as "en_US".
        return Locale.getDefault().toString();
    }

    public void share(String msg) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");
        // Started without a chooser; if no app handles ACTION_SEND, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(sendIntent);
    }

    public void toast(String msg) {
        // Can be called from any thread, because MainActivity posts the toast, and the ad calls
        // below, to the UI thread.
        activity.showToast(msg);
    }

    public void showBanner() {
        activity.showBannerAdMob();
    }
    public void hideBanner() {
        activity.hideBannerAdMob();
    }

    public void loadInterstitialAndShow() {
        activity.loadInterstitialAndShowAdMob();
    }
}
