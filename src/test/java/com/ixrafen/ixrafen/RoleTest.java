/*
 * For each of the three role rows on MainActivity, checks that a tap shows the row's tick, writes
 * the role into the label and the AGENTTYPE preference, and opens Login or Navigation depending on
 * the stored login code.
 */
package com.ixrafen.ixrafen;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixrafen.ixrafen.Login_class.Login;
import com.ixrafen.ixrafen.Utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: choosing a role. */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {

    @Test
    public void eachRowShowsItsTickStoresTheRoleAndOpensLoginOrNavigation() throws Exception {
        // Each pair holds the clickable row layout and its tick view. rows and roles share an
        // index, so pass 0 is Owner, 1 is Individual and 2 is Agent.
        int[][] rows = {{R.id.ownerticklayout, R.id.ownar_tick}, {R.id.individual_layout, R.id.individual_tick},
                {R.id.spyticklayout, R.id.spytick}};
        String[] roles = {"Owner", "Individual", "Agent"};
        for (int i = 0; i < rows.length; i++) {
            // Owner with no login code goes to Login; the others, logged in, go to Navigation.
            SharedPref.putString(RuntimeEnvironment.getApplication(), "LOGINCODE", i == 0 ? "" : "logincode");
            // Each pass builds a fresh MainActivity, so a tick made visible by an earlier pass
            // cannot satisfy this pass's visibility check.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(rows[i][0]).performClick();

            assertEquals(View.VISIBLE, main.findViewById(rows[i][1]).getVisibility());
            assertEquals(roles[i], ((TextView) main.findViewById(R.id.agent_type_login)).getText().toString());
            assertEquals(roles[i], SharedPref.getString(main, "AGENTTYPE"));
            Screens.opened(i == 0 ? Login.class : Navigation.class);
        }
    }
}
