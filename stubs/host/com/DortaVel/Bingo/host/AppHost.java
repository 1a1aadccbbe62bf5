// Stand-in for the device's GL thread and screen (test host only): starts MainActivity under Robolectric,
// creates the surface, draws one frame at a time, and turns taps and keys into Android events.
package com.DortaVel.Bingo.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.MainActivity;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.Timer;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class AppHost {

    public static final int WIDTH = 1280, HEIGHT = 720;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(AppHost.class.getClassLoader(), new Class[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final AndroidGraphics graphics;

    /** Starts the app on a 1280x720 screen and draws frames until its screens are built and Home shows. */
    public AppHost() {
        this(WIDTH, HEIGHT);
    }

    public final int width, height;

    /** Starts the app on a screen of the given size (which picks the art tier). */
    public AppHost(int width, int height) {
        this.width = width;
        this.height = height;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, width, height);
        frameUntil(() -> bingo().getScreen() != null && bingo().getSkin() != null, 2000);
    }

    public Bingo bingo() {
        return activity.getBingo();
    }

    /** One frame on this (the GL) thread, then the main looper runs what was posted to it. */
    public void frame() {
        graphics.onDrawFrame(GL);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Draws frames, 5 ms apart (assets load on other threads), until the condition holds; fails after max frames. */
    public void frameUntil(BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean()) return;
            frame();
            pause(5);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met after " + max + " frames");
    }

    /** Moves libGDX's timer on by the given seconds, so that scheduled tasks run on the next frames. */
    public void advance(float seconds) {
        Timer.instance().delay(-(long) (seconds * 1000));
        Timer.instance().stop();
        Timer.instance().start();
        pause(50);
        frames(2);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A finger down and up at screen pixel (x, y), y counted from the bottom as the game draws. */
    public void tap(float x, float y) {
        View view = graphics.getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, height - y, 0));
        frame();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, height - y, 0));
        frames(2);
    }

    /** Draws frames for the given real time, so that animations end. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        frameUntil(() -> System.currentTimeMillis() > end, (int) millis);
    }

    /** A tap on the middle of one of the game's objects, once it takes touches (widgets appear with an animation). */
    public void tap(BaseObject o) {
        frameUntil(o::isTouchable, 400);
        tap(o.getPosition().x + o.right_margin + o.getWidth() / 2, o.getPosition().y + o.bottom_margin + o.getHeight() / 2);
    }

    /** A tap on the middle of a scene2d actor of a stage that fills the screen. */
    public void tap(Actor a) {
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        a.getStage().stageToScreenCoordinates(p);
        tap(p.x, height - p.y);
    }

    /** The back key, down and up. */
    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }
}
