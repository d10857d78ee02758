// Stand-in for the native library gl2jni, the game's engine and renderer, which is not rebuilt here.
// A Robolectric shadow of Lib, registered in robolectric.properties: it replaces the static
// System.loadLibrary and the natives. It keeps what init was handed, counts frames, records the
// other calls in order, and lets back through. Each test's launch of the app resets it.
package ru.miletro.bunnybenchmark;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(Lib.class)
public class ShadowLib {
    public static int width;
    public static int height;
    public static Utils utils;
    public static AssetManager assetManager;
    public static int steps;
    public static final List<String> calls = new ArrayList<>();

    public static void reset() {
        width = 0;
        height = 0;
        utils = null;
        assetManager = null;
        steps = 0;
        calls.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void init(int width, int height, Utils utils, AssetManager assetManager) {
        ShadowLib.width = width;
        ShadowLib.height = height;
        ShadowLib.utils = utils;
        ShadowLib.assetManager = assetManager;
    }

    @Implementation
    protected static void step() {
        steps++;
    }

    @Implementation
    protected static void pause() {
        calls.add("pause");
    }

    @Implementation
    protected static void stop() {
        calls.add("stop");
    }

    @Implementation
    protected static void free() {
        calls.add("free");
    }

    @Implementation
    protected static boolean backPressed() {
        calls.add("backPressed");
        return true;
    }

    @Implementation
    protected static void keyDown(int character) {
        calls.add("keyDown " + character);
    }

    @Implementation
    protected static void keyUp(int character) {
        calls.add("keyUp " + character);
    }

    @Implementation
    protected static void keyString(String keyString) {
        calls.add("keyString " + keyString);
    }

    @Implementation
    protected static void mouseDown(float x, float y) {
        calls.add("mouseDown " + x + " " + y);
    }

    @Implementation
    protected static void mouseMove(float x, float y) {
        calls.add("mouseMove " + x + " " + y);
    }

    @Implementation
    protected static void mouseUp(float x, float y) {
        calls.add("mouseUp " + x + " " + y);
    }

    @Implementation
    protected static void gestureSingleTapUp(float x, float y) {
        calls.add("gestureSingleTapUp " + x + " " + y);
    }

    @Implementation
    protected static void gestureSingleTapConfirmed(float x, float y) {
        calls.add("gestureSingleTapConfirmed " + x + " " + y);
    }

    @Implementation
    protected static void gestureDoubleTap(float x, float y) {
        calls.add("gestureDoubleTap " + x + " " + y);
    }

    @Implementation
    protected static void gestureScale(float x, float y, float scale, long timeStamp) {
        calls.add("gestureScale " + x + " " + y + " " + scale + " " + timeStamp);
    }

    @Implementation
    protected static void gestureLongPress(float x, float y) {
        calls.add("gestureLongPress " + x + " " + y);
    }

    @Implementation
    protected static void gestureFling(float angle, float speed) {
        calls.add("gestureFling " + angle + " " + speed);
    }
}
