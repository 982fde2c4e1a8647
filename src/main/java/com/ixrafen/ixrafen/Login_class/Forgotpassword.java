/*
 * Resets a password by posting a mobile number and a new password to a server endpoint; when the
 * server reports success, the login screen opens and this activity finishes. One click handler
 * checks connectivity, shows a progress dialog that cannot be cancelled, and requires both inputs
 * to be non-empty. It then queues one Volley POST, and the success, failure and error paths each
 * dismiss the dialog and show a toast. Only two of the three declared text fields are bound to
 * views, and confirm_et is never read.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgotpassword extends AppCompatActivity implements View.OnClickListener {


    LinearLayout signup;
    EditText forgot_et,newpassword_et,confirm_et;
    Button buyer_detail,agent_detail,builder_detail;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword);

        signup=findViewById(R.id.signup_layout);
        forgot_et=findViewById(R.id.forgot_mobile);
        newpassword_et=findViewById(R.id.password_forgot);


        // Only the layout with id signup_layout starts the reset request.
        signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Without a connection, the network error screen opens and this activity finishes, so no
        // dialog is shown.
        boolean isNetwork = NetworkConnection.connectionChecking(getApplicationContext());

        if (isNetwork == true){

            pd=new ProgressDialog(this);
            pd.setMessage("Loading...");
            pd.setTitle("Please wait....");
            pd.setCancelable(false);
            // Shown before validation, so the empty-input branch dismisses it before showing its
            // toast.
            pd.show();

            final String user_mobile_number=forgot_et.getText().toString();
            final String newpassword=newpassword_et.getText().toString();

            // Both values must be non-empty. Nothing compares the new password with a second
            // entry.
            if(user_mobile_number.equals("") || newpassword.equals("")){
                pd.dismiss();

                Toast.makeText(Forgotpassword.this,"fill the empty box",Toast.LENGTH_SHORT).show();

            }
            else {

                // A fresh queue is built per tap, and both callbacks stop it after the single
                // request.
                RequestQueue requestQueue= Volley.newRequestQueue(Forgotpassword.this);
                // getParams below supplies the mobile and new_password fields, which are sent as
                // the POST form body.
                StringRequest request=new StringRequest(Request.Method.POST, "https://app-service.example/app/forgot_password.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("eclipse","Response="+response);
                        requestQueue.stop();

                        try {
                            JSONObject jsonObject=new JSONObject(response);

                            // Only the literal "true" in code counts as success; a missing key
                            // reads as empty and falls to else. On success, Login is started and
                            // this activity finishes, but the toast below still shows the server's
                            // msg.
                            if(jsonObject.optString("code").equals("true")){

                                pd.dismiss();

                                Intent intent=new Intent(Forgotpassword.this,Login.class);
                                startActivity(intent);
                                finish();

                            }
                            else {
                                pd.dismiss();
                            }

                            // A missing msg throws JSONException, which is reported with the
                            // generic toast instead.
                            Toast.makeText(Forgotpassword.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(Forgotpassword.this,"something went wrong, try again",Toast.LENGTH_SHORT).show();
                        }


                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection and HTTP errors end here, with the same cleanup as a
                        // response: the queue is stopped and the dialog dismissed.
                        requestQueue.stop();
                        pd.dismiss();
                        Toast.makeText(Forgotpassword.this,"something went wrong, try again",Toast.LENGTH_SHORT).show();
                        System.out.println("Error [" + error + "]");
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Field names are mobile and new_password, built from the final values
                        // captured when the button was tapped.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("mobile",user_mobile_number);
                        params.put("new_password",newpassword);
                        return params;
                    }
                };

                requestQueue.add(request);
            }
        }
        else {
            Intent intent=new Intent(Forgotpassword.this,Network_Error.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
