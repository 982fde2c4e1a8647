/*
 * Checks the typed code against the one that MOBILE saved under OTP. The check is done on the
 * device, with no network call. On a match it opens the registration form and sets the OTPMATCH
 * flag that the login screen's sign-up link tests.
 */
package com.ixrafen.ixrafen.Login_class;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrafen.ixrafen.R;
import com.ixrafen.ixrafen.Utils.SharedPref;

public class OTP extends AppCompatActivity implements View.OnClickListener {

    EditText edit_mobile_otp;
    LinearLayout otp_confirm;
    ImageView image_login_button;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_layout);

        otp_confirm = findViewById(R.id.confirm_tick_layout);
        edit_mobile_otp = findViewById(R.id.et_otp_number);

        otp_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Read on each tap, so a new code fetched by MOBILE takes effect without reopening this
        // screen.
        String otp = SharedPref.getString(OTP.this, "OTP");
        String mobile_otp = edit_mobile_otp.getText().toString();


        // The typed value is stored whether it is empty, wrong or right.
        SharedPref.putString(OTP.this, "USERMOBILENUMBEROTP", mobile_otp);

        // Checked first, so an empty entry gets the prompt instead of being compared.
        if (mobile_otp.equals("")) {
            Toast.makeText(OTP.this, "enter OTP", Toast.LENGTH_SHORT).show();
        } else if (otp.equals(mobile_otp)) {

            Intent intent = new Intent(OTP.this, Register_login.class);
            startActivity(intent);

            // Written after startActivity, which only queues the launch, so the flag is set before
            // the registration screen appears.
            SharedPref.putString(OTP.this, "OTPMATCH", "otpmatch");

        } else if (!otp.equals(mobile_otp)) {
            Toast.makeText(OTP.this, "OTP not match", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(OTP.this, "enter the correct otp", Toast.LENGTH_SHORT).show();

        }
    }
}
