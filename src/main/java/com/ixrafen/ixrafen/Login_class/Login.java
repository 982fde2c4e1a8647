/*
 * Signs a user in by posting the entered username and password to a login endpoint; when the
 * server answers code "true", LOGINCODE is set in shared preferences and the navigation screen
 * opens. The sign-up link picks its destination from two preference flags written later in the
 * flow. OTP sets OTPMATCH once a code is accepted, and Register_login sets CODEFORMAT after a
 * successful registration. The forgot link opens the password reset screen. The submitted
 * credentials and the returned user_id are written to preferences under fixed keys.
 */
package com.ixrafen.ixrafen.Login_class;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixrafen.ixrafen.Navigation;
import com.ixrafen.ixrafen.NetworkChecker.NetworkConnection;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;
import com.ixrafen.ixrafen.R;
import com.ixrafen.ixrafen.Utils.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements View.OnClickListener {
    EditText edit_username, edit_password;

    LinearLayout signup_cl, login_cl;
    ImageView image_login_button;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);

        signup_cl = findViewById(R.id.signup_login);
        login_cl = findViewById(R.id.forgot_login_layout);
        edit_username = findViewById(R.id.user_name_tv);
        edit_password = findViewById(R.id.password_tv);

        image_login_button = findViewById(R.id.login_button);

        signup_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are read on each tap, so the choice reflects the latest state of the
                // sign-up flow.
                String codeFormat = SharedPref.getString(Login.this, "CODEFORMAT");
                String otpMach = SharedPref.getString(Login.this, "OTPMATCH");
                // The flags are tested in order. With no OTP match yet, the user goes to mobile
                // entry; with an OTP match but no registration, to the registration form; with
                // both set, an account already exists. For example, OTPMATCH "otpmatch" with an
                // empty CODEFORMAT opens Register_login.
                if (otpMach.equals("")) {

                    Intent intent = new Intent(Login.this, MOBILE.class);
                    startActivity(intent);
                } else if (codeFormat.equals("")) {
                    Intent intent = new Intent(Login.this, Register_login.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(Login.this, "Acount already exist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        login_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The forgot screen is started on top of this one; it returns by starting Login
                // again.
                Intent intent = new Intent(Login.this, Forgotpassword.class);
                startActivity(intent);
            }
        });
        // The login image is handled by this activity's onClick below.
        image_login_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Without a connection, the error screen opens and this activity finishes.
        boolean isNetwork = NetworkConnection.connectionChecking(getApplicationContext());

        if (isNetwork == true) {

            pd = new ProgressDialog(this);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            // Not cancellable, so only the callbacks or the empty-input branch can close it.
            pd.show();

            final String user_email_id = edit_username.getText().toString();
            final String password = edit_password.getText().toString();

            // These keys are written before the empty check, so even an empty attempt overwrites
            // the stored values.
            SharedPref.putString(Login.this, "USER_EMAIL_ID", user_email_id);
            SharedPref.putString(Login.this, "USER_EMAIL_PASSWORD", password);

            if (user_email_id.equals("") || password.equals("")) {
                pd.dismiss();
                Toast.makeText(Login.this, "enter the user name and password", Toast.LENGTH_SHORT).show();
            } else {
                // A fresh queue is built per login attempt, and both callbacks stop it.
                RequestQueue requestQueue = Volley.newRequestQueue(Login.this);
                StringRequest request = new StringRequest(Request.Method.POST, "https://app-service.example/app/login.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("eclipse", "Response=" + response);
                        requestQueue.stop();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Read with optString and stored before code is checked, so a failed
                            // login also overwrites USERID, with an empty string when the key is
                            // absent.
                            String user_id = jsonObject.optString("user_id");

                            SharedPref.putString(Login.this, "USERID", user_id);

                            // On success, LOGINCODE is set and Navigation is started without
                            // finishing this activity, so Back returns to the login form.
                            if (jsonObject.optString("code").equals("true")) {

                                SharedPref.putString(Login.this, "LOGINCODE", "logincode");
                                Intent intent = new Intent(Login.this, Navigation.class);
                                startActivity(intent);
                                pd.dismiss();

                            } else {
                                pd.dismiss();
                            }

                            // Runs on both outcomes; a missing msg throws JSONException and leads
                            // to the generic toast.
                            Toast.makeText(Login.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(Login.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        pd.dismiss();
                        Toast.makeText(Login.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        System.out.println("Error [" + error + "]");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The form field names are username and password, using the values
                        // captured at tap time.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username", user_email_id);
                        params.put("password", password);
                        return params;
                    }
                };

                requestQueue.add(request);
            }
        } else {
            // pd is null on the first tap, and on later taps it holds the dialog from the previous
            // tap; the check covers the first case.
            if (pd != null) {
                pd.dismiss();
            }
            Intent intent = new Intent(Login.this, Network_Error.class);
            startActivity(intent);
            finish();
        }

    }

}
