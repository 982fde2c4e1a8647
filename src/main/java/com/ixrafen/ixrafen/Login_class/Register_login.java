/*
 * Registers a new account by posting name, email, password and mobile to a register endpoint. The
 * mobile field is pre-filled from the number that MOBILE saved. Two tick layouts form a pair of
 * exclusive choices, Individual and Agent: a tap shows its own tick, hides the other, updates the
 * label and stores the choice under TYPEUSERREGISTER. When the response has code "true",
 * CODEFORMAT is set, which makes the login screen report an existing account, and Navigation
 * opens. The chosen type stays in preferences and is not posted.
 */
package com.ixrafen.ixrafen.Login_class;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class Register_login extends AppCompatActivity implements View.OnClickListener {

    LinearLayout register_layout, spylayout, manlayout;
    EditText register_name, register_mobile, register_password, register_email;
    ImageView tickspy, tickman;
    Button buyer_detail, agent_detail, builder_detail;
    ProgressDialog pd;
    TextView agen_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);

        agen_type = findViewById(R.id.register_agent_type);
        register_name = findViewById(R.id.name_register);
        // Holds whatever MOBILE last saved under USER_MOBILE_NUMBERS and is set into the mobile
        // field before the user edits anything.
        String user_mobile_number = SharedPref.getString(Register_login.this, "USER_MOBILE_NUMBERS");
        register_mobile = findViewById(R.id.mobile_register);
        register_mobile.setText(user_mobile_number);
        register_password = findViewById(R.id.password_register);
        register_email = findViewById(R.id.email_register);
        register_layout = findViewById(R.id.signup_layout);

        tickspy = findViewById(R.id.spy_register_tick);
        tickman = findViewById(R.id.man_register_tick);

        spylayout = findViewById(R.id.spytick_register_layout);
        manlayout = findViewById(R.id.mantick_register_layout);


        // This listener and the Agent one below mirror each other, so after any tap exactly one
        // tick is visible. Before either tap, visibility comes from the layout and this screen
        // stores no type.
        manlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tickman.setVisibility(View.VISIBLE);
                tickspy.setVisibility(View.GONE);
                agen_type.setText("Individual");
                SharedPref.putString(Register_login.this, "TYPEUSERREGISTER", "Individual");

            }
        });

        spylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                tickman.setVisibility(View.GONE);
                tickspy.setVisibility(View.VISIBLE);
                agen_type.setText("Agent");
                SharedPref.putString(Register_login.this, "TYPEUSERREGISTER", "Agent");

            }
        });

        // The signup layout submits through this activity's onClick below.
        register_layout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        boolean isNetwork = NetworkConnection.connectionChecking(getApplicationContext());

        // Without a connection, the network error screen opens and this activity finishes.
        if (isNetwork == true) {

            pd = new ProgressDialog(this);
            pd.setMessage("Loading...");
            pd.setTitle("Please wait....");
            pd.setCancelable(false);
            // Not cancellable, so it stays until the empty-field branch or a callback dismisses
            // it.
            pd.show();

            final String user_name = register_name.getText().toString();
            final String user_mobile = register_mobile.getText().toString();
            final String user_password = register_password.getText().toString();
            final String user_email = register_email.getText().toString();

            // Name, password and email must be non-empty. Mobile is not checked, so an empty
            // mobile is still sent.
            if (user_name.equals("") || user_password.equals("") || user_email.equals("")) {
                pd.dismiss();
                Toast.makeText(Register_login.this, "pleasae fill the balank field", Toast.LENGTH_SHORT).show();

            } else {

                // A new queue is built per attempt, and both callbacks stop it.
                RequestQueue requestQueue = Volley.newRequestQueue(Register_login.this);
                StringRequest request = new StringRequest(Request.Method.POST, "https://app-service.example/app/register.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("eclipse", "Response=" + response);
                        requestQueue.stop();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Stored before code is checked, so a failed registration overwrites
                            // USERID, with an empty string if the key is absent.
                            String user_id = jsonObject.optString("user_id");
                            SharedPref.putString(Register_login.this, "USERID", user_id);
                            if (jsonObject.optString("code").equals("true")) {

                                // Login only tests CODEFORMAT for emptiness, so any non-empty
                                // value marks registration as done. Navigation is started without
                                // finishing this screen.
                                SharedPref.putString(Register_login.this, "CODEFORMAT", "otpmatch");
                                Intent intent = new Intent(Register_login.this, Navigation.class);
                                startActivity(intent);
                                pd.dismiss();

                            } else {
                                pd.dismiss();
                            }

                            // Shown on both outcomes; a missing msg throws JSONException and leads
                            // to the generic toast.
                            Toast.makeText(Register_login.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(Register_login.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection and HTTP errors end here, with the same cleanup as a
                        // response.
                        requestQueue.stop();
                        pd.dismiss();
                        Toast.makeText(Register_login.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        System.out.println("Error [" + error + "]");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Form keys are name, email, password and mobile, using the values
                        // captured at tap time; the selected user type is not included.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("name", user_name);
                        params.put("email", user_email);
                        params.put("password", user_password);
                        params.put("mobile", user_mobile);


                        return params;
                    }
                };

                requestQueue.add(request);
            }


        } else {
            Intent intent = new Intent(Register_login.this, Network_Error.class);
            startActivity(intent);
            finish();
        }


    }
}
