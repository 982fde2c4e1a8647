/*
 * Shows a role-choice screen with three tappable rows: Owner, Individual and Agent. A tap marks
 * the row with its tick image, shows the role name and passes it to SharedPref under "AGENTTYPE".
 * It then reads "LOGINCODE" from SharedPref to pick the next screen, Login or Navigation. This
 * activity closes itself in every case.
 */
package com.ixrafen.ixrafen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrafen.ixrafen.Login_class.Login;
import com.ixrafen.ixrafen.Utils.SharedPref;

public class MainActivity extends AppCompatActivity {
    /**
     * Tappable rows, their tick images and the label that echoes the chosen role; all are bound in
     * onCreate from activity_main.
     */
    LinearLayout owner, individual, agent;
    ImageView owner_mark, individual_mark, agent_mark;
    TextView agent_type_detail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        owner = findViewById (R.id.ownerticklayout);
        individual = findViewById (R.id.individual_layout);
        agent = findViewById (R.id.spyticklayout);
        owner_mark = findViewById (R.id.ownar_tick);
        individual_mark = findViewById (R.id.individual_tick);
        agent_mark = findViewById (R.id.spytick);
        agent_type_detail = findViewById (R.id.agent_type_login);
        // Owner row: shows its own tick and hides the Individual tick; the Agent tick's visibility
        // is left as it was.
        owner.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                owner_mark.setVisibility (View.VISIBLE);
                individual_mark.setVisibility (View.GONE);
                agent_type_detail.setText ("Owner");
                SharedPref.putString (MainActivity.this, "AGENTTYPE", "Owner");
                // An empty stored login code leads to Login and any other value to Navigation, so
                // the screen after a tap depends on earlier login state.
                if (SharedPref.getString (MainActivity.this, "LOGINCODE").equals ("")) {
                    Intent intent = new Intent (MainActivity.this, Login.class);
                    startActivity (intent);
                    // finish() removes this chooser from the back stack, so Back from the next
                    // screen does not return here.
                    finish ();
                } else {
                    Intent intent = new Intent (MainActivity.this, Navigation.class);
                    startActivity (intent);
                    finish ();
                }
            }
        });
        // Individual row: same flow as Owner, with "Individual" as the role string.
        individual.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                owner_mark.setVisibility (View.GONE);
                individual_mark.setVisibility (View.VISIBLE);
                agent_type_detail.setText ("Individual");
                SharedPref.putString (MainActivity.this, "AGENTTYPE", "Individual");
                if (SharedPref.getString (MainActivity.this, "LOGINCODE").equals ("")) {
                    Intent intent = new Intent (MainActivity.this, Login.class);
                    startActivity (intent);
                    finish ();
                } else {
                    Intent intent = new Intent (MainActivity.this, Navigation.class);
                    startActivity (intent);
                    finish ();
                }
            }
        });
        // Agent row: hides both other ticks before showing its own, then follows the same
        // store-and-route steps with "Agent".
        agent.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                owner_mark.setVisibility (View.GONE);
                individual_mark.setVisibility (View.GONE);
                agent_mark.setVisibility (View.VISIBLE);
                agent_type_detail.setText ("Agent");
                SharedPref.putString (MainActivity.this, "AGENTTYPE", "Agent");
                if (SharedPref.getString (MainActivity.this, "LOGINCODE").equals ("")) {
                    Intent intent = new Intent (MainActivity.this, Login.class);
                    startActivity (intent);
                    finish ();
                } else {
                    Intent intent = new Intent (MainActivity.this, Navigation.class);
                    startActivity (intent);
                    finish ();
                }
            }
        });
    }
}
