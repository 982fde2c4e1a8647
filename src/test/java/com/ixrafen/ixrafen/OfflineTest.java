package com.ixrafen.ixrafen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixrafen.ixrafen.Login_class.Login;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: without a connection the screens open Network_Error. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void screensOpenNetworkErrorWithoutAConnection() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Robolectric.buildActivity(Navigation.class).setup();
        Screens.next(Network_Error.class);

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        Screens.opened(Network_Error.class);
    }
}
