/*
 * Checks the feedback form and the call card. The form refuses empty fields, stores a complete
 * message in StubBackend and reports a forced failure, and the call card starts a dial intent. The
 * second test switches the shadow phone's call state to show that an ended call starts
 * MainActivity while the screen is alive and starts nothing once the screen is destroyed.
 */
package com.ixrafen.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixrafen.ixrafen.Feedback.FeedbackClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;

/** Job 12: feedback and the call card; job 14: a call that ends brings the app back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    @Test
    public void feedbackIsStoredAndTheCallCardDials() throws Exception {
        FeedbackClass feedback = Robolectric.buildActivity(FeedbackClass.class).setup().get();
        // All four fields are empty, so the click is refused at once with no request.
        feedback.findViewById(R.id.send_layout).performClick();
        assertEquals("fill the empty field", ShadowToast.getTextOfLatestToast());

        Screens.type(feedback, R.id.name, "Asha Rao");
        Screens.type(feedback, R.id.feedback_message, "Easy to use");
        Screens.type(feedback, R.id.email, "asha@example.com");
        Screens.type(feedback, R.id.mobile, "5550100001");
        feedback.findViewById(R.id.send_layout).performClick();
        Screens.waitForToast("thank you for your feedback");
        // Reads the newest feedback entry, because StubBackend's list may also hold entries from
        // other tests.
        assertEquals("Easy to use", StubBackend.feedback.get(StubBackend.feedback.size() - 1).get("message"));
        assertFalse(StubBackend.cleartext.contains("/app/feedback.php"));
        // Runs after the successful send and reuses the filled form, so only the forced failure
        // differs.
        Screens.failsAndSaysSo(feedback, R.id.send_layout);

        // The card opens the dialer with ACTION_DIAL rather than placing the call itself, so the
        // check is on the action and the tel: URI.
        feedback.findViewById(R.id.callfeedback).performClick();
        Intent dial = Screens.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100100", dial.getData().toString());
    }

    @Test
    public void aCallThatEndsStartsTheLaunchActivityUntilTheScreenCloses() throws Exception {
        ActivityController<FeedbackClass> controller = Robolectric.buildActivity(FeedbackClass.class).setup();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
        // Going from OFFHOOK to IDLE is a call that was answered and then ended.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screens.opened(MainActivity.class);

        // After destroy the same sequence must start nothing, which shows that the screen's
        // call-state listening ends with its lifecycle.
        controller.pause().stop().destroy();
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(Screens.app().getNextStartedActivity());
    }
}
