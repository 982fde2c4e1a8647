package com.ixrafen.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/** What the tests share: the stand-in backend, and moving from screen to screen as Android would. */
public class Screens {

    public static void startBackend() throws Exception {
        StubBackend.start();
    }

    /**
     * Runs the main looper, and the clock that background loopers wait on, until the server's
     * answer has done its work; 15 s at most.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void waitForToast(final String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Taps the button while the server answers with an error page: 503, then 200 with a body that
     * is not JSON. Each time the screen must close its dialog and say so.
     */
    public static void failsAndSaysSo(Activity screen, int button) throws InterruptedException {
        for (int status : new int[] {503, 200}) {
            StubBackend.errorPage = status;
            try {
                ShadowToast.reset();
                screen.findViewById(button).performClick();
                waitForToast("something went wrong, try again");
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } finally {
                StubBackend.errorPage = 0;
            }
        }
    }

    public static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The intent that the app started last, once it has started one. */
    public static Intent started() throws InterruptedException {
        waitFor(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity();
    }

    public static Intent opened(Class<? extends Activity> expected) throws InterruptedException {
        Intent intent = started();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the app started last, after checking that it is the expected one. */
    public static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        return Robolectric.buildActivity(expected, opened(expected)).setup().get();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
