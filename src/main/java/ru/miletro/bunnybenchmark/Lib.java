/*
 * Declares the JNI entry points of the native library: setup with the surface size, a Utils object
 * and the asset manager, a step call, lifecycle notices, and forwarding of key, touch and gesture
 * input. MainActivity calls the lifecycle, key and Back methods from its callbacks.
 */
package ru.miletro.bunnybenchmark;

import android.content.res.AssetManager;

public class Lib {
    public static native void init(int width, int height, Utils utils, AssetManager assetManager);
    public static native void step();
    public static native void pause();
    public static native void stop();
    public static native void free();
    /**
     * MainActivity lets the default Back handling run only when this returns true, so false keeps
     * the activity open.
     */
    public static native boolean backPressed();
    public static native void keyDown(int character);
    public static native void keyUp(int character);
    public static native void keyString(String keyString);
    public static native void mouseDown(float x, float y);
    public static native void mouseMove(float x, float y);
    public static native void mouseUp(float x, float y);
    public static native void gestureSingleTapUp(float x, float y);
    public static native void gestureSingleTapConfirmed(float x, float y);
    public static native void gestureDoubleTap(float x, float y);
    /**
     * Unlike the other gestures, the scale call also carries a timestamp.
     */
    public static native void gestureScale(float x, float y, float scale, long timeStamp);
    public static native void gestureLongPress(float x, float y);
    public static native void gestureFling(float angle, float speed);
    static {
        // Runs once, when Lib is first used. Every native method above needs this library, and if
        // it cannot be loaded, that first use throws instead.
        System.loadLibrary("gl2jni");
    }
}
