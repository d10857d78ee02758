package ru.miletro.bunnybenchmark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a launcher does, then plays the GL thread's part, which never gets a surface
 * under Robolectric: the view's renderer is handed a 480x800 surface and draws one frame.
 */
final class TestApp {
    static final int WIDTH = 480;
    static final int HEIGHT = 800;

    private TestApp() {
    }

    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        ShadowLib.reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static MainActivity start() throws ClassNotFoundException {
        MainActivity activity = (MainActivity) launch().get();
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity.mView, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        renderer.onDrawFrame(null);
        return activity;
    }
}
