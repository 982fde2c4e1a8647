/*
 * Asks for a mobile number, posts it to an OTP-sending endpoint, and stores the returned otp
 * string in shared preferences so the OTP screen can compare it with what the user types. The
 * number itself is saved under USER_MOBILE_NUMBERS, which Register_login reads to pre-fill its
 * mobile field. Success here is signalled by code "success", while the login, reset and register
 * endpoints use "true"; on success the OTP screen is started.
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
import com.ixrafen.ixrafen.NetworkChecker.NetworkConnection;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;
import com.ixrafen.ixrafen.R;
import com.ixrafen.ixrafen.Utils.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MOBILE extends AppCompatActivity implements View.OnClickListener {

    EditText edit_mobile;
    LinearLayout otp_cl;
    ImageView image_login_button;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_layout);

        otp_cl = findViewById(R.id.getotpmobile);
        edit_mobile = findViewById(R.id.mobile_number);


        // Only the getotpmobile layout triggers the request.
        otp_cl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Without a connection, the network error screen opens and this activity finishes.
        boolean isNetwork = NetworkConnection.connectionChecking(getApplicationContext());

        if (isNetwork == true) {

            pd = new ProgressDialog(this);
            pd.setMessage("Loading...");
            pd.setTitle("Please wait....");
            pd.setCancelable(false);
            // Shown before validation, so the empty-number branch has to dismiss it.
            pd.show();

            final String user_mobile_number = edit_mobile.getText().toString();

            // Written before the empty check, so an empty tap also overwrites the stored number.
            SharedPref.putString(MOBILE.this, "USER_MOBILE_NUMBERS", user_mobile_number);

            if (user_mobile_number.equals("")) {
                pd.dismiss();
                Toast.makeText(MOBILE.this, "enter the mobile number", Toast.LENGTH_SHORT).show();
            } else {

                // A new queue is built per tap, and each callback stops it after its single
                // request.
                RequestQueue requestQueue = Volley.newRequestQueue(MOBILE.this);
                StringRequest request = new StringRequest(Request.Method.POST, "https://app-service.example/app/send_otp.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // the response carries the OTP, so its body is not logged
                        Log.i("eclipse", "Response received");
                        requestQueue.stop();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Stored before code is checked, so a missing otp key stores an empty
                            // string and replaces any earlier code.
                            String otp = jsonObject.optString("otp");
                            SharedPref.putString(MOBILE.this, "OTP", otp);

                            // Compared with "success", not "true". The OTP screen is started
                            // without finishing this one, and the toast below still shows the
                            // server's msg.
                            if (jsonObject.optString("code").equals("success")) {

                                Intent intent = new Intent(MOBILE.this, OTP.class);
                                startActivity(intent);
                                pd.dismiss();

                            } else {
                                pd.dismiss();
                            }

                            // A missing msg throws JSONException and leads to the generic toast.
                            Toast.makeText(MOBILE.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(MOBILE.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection and HTTP errors end here, with the same cleanup as a
                        // response.
                        requestQueue.stop();
                        pd.dismiss();
                        Toast.makeText(MOBILE.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        System.out.println("Error [" + error + "]");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The only form field is mobile, holding the number captured at tap time.
                        params.put("mobile", user_mobile_number);

                        return params;
                    }
                };

                requestQueue.add(request);
            }
        } else {
            Intent intent = new Intent(MOBILE.this, Network_Error.class);
            startActivity(intent);
            finish();
        }

    }

}
