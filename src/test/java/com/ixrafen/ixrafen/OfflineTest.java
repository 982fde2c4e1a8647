/*
 * Checks that, with no active network, three screens open Network_Error: Agent when it first
 * loads, Navigation when it starts, and Login when its button is tapped.
 */
package com.ixrafen.ixrafen;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixrafen.ixrafen.Agentclass.Agent;
import com.ixrafen.ixrafen.Login_class.Login;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: without a connection the screens open Network_Error. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void screensOpenNetworkErrorWithoutAConnection() throws Exception {
        // Clearing the active network info makes the connectivity manager report no connection for
        // the rest of this test. It must come before the first screen is built.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Agent finishes at its first load; it must not go on to show its second dialog.
        Robolectric.buildActivity(Agent.class).setup();
        // Each opened or next call takes one intent from the app's queue of started activities, so
        // each check sees the screen that the build or click just before it opened.
        Screens.opened(Network_Error.class);
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(Navigation.class).setup();
        Screens.next(Network_Error.class);

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        Screens.opened(Network_Error.class);
    }
}
