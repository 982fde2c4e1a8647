/*
 * Collects a name, message, email and mobile number and posts them as form fields to a feedback
 * endpoint, or opens the dialer with a fixed number when the call card is tapped. In onCreate a
 * call-state listener is registered with the telephony service, and onDestroy removes it. The
 * listener waits for a call to go off-hook and then back to idle, and at that point relaunches the
 * app's launch activity. The send handler checks connectivity first and shows a blocking progress
 * dialog; every later path, whether empty input, response, parse failure or network error,
 * dismisses that dialog before showing a toast.
 */
package com.ixrafen.ixrafen.Feedback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the send layout; the call card has its own anonymous listener.
 */
public class FeedbackClass extends AppCompatActivity implements View.OnClickListener {

    ImageView back_iv;
    Context mContext;
    CardView feedback_call;
    EditText et_name, et_message, et_mail, et_mobile;
    LinearLayout layout_send;

    /**
     * Created fresh on each send tap and read later by the Volley callbacks, so it must be a field
     * and not a local of onClick.
     */
    ProgressDialog pd;
    /**
     * Kept as a field so that onDestroy can pass the same instance back with LISTEN_NONE, since
     * unregistering needs the object that was registered.
     */
    PhoneCallListener phoneListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);

        feedback_call = findViewById(R.id.callfeedback);

        et_name = findViewById(R.id.name);
        et_message = findViewById(R.id.feedback_message);

        et_mail = findViewById(R.id.email);
        et_mobile = findViewById(R.id.mobile);
        layout_send = findViewById(R.id.send_layout);

        //call code..............
        phoneListener = new PhoneCallListener();
        // With LISTEN_CALL_STATE, every call-state change is delivered to phoneListener until
        // onDestroy unregisters it.
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        feedback_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String mobileNumber = "5550100100";
                dialContactPhone(mobileNumber);
            }
        });
        // The send layout is handled by this activity's own onClick below.
        layout_send.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Once the base teardown has run, the listener is detached with LISTEN_NONE so the
        // telephony service no longer calls into this finished activity.
        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Uri.fromParts encodes the number as the scheme-specific part of a tel URI. ACTION_DIAL only
     * pre-fills the dialer, so the user still has to place the call, and no call permission is
     * needed.
     */
    private void dialContactPhone(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)));
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Keeps call state across callbacks so the relaunch happens only after a call that really went
     * off-hook, not on every IDLE report.
     */
    private class PhoneCallListener extends PhoneStateListener {

        /**
         * Set on OFFHOOK and cleared after the relaunch. For example, an IDLE with no call before
         * it sees false and does nothing, while the sequence OFFHOOK then IDLE sees true and
         * relaunches exactly once.
         */
        private boolean isPhoneCalling = false;

        String LOG_TAG = "LOGGING 123";

        public void onCallStateChanged(int state, String incomingNumber) {

            // Ringing is only logged and leaves the flag unchanged, so a call that rings but is
            // never answered does not trigger a relaunch.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                // phone ringing
                Log.i(LOG_TAG, "RINGING, number: " + incomingNumber);
            }

            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // active
                Log.i(LOG_TAG, "OFFHOOK");

                isPhoneCalling = true;
            }

            if (TelephonyManager.CALL_STATE_IDLE == state) {
                // run when class initial and phone call ended,
                // need detect flag from CALL_STATE_OFFHOOK
                Log.i(LOG_TAG, "IDLE");

                if (isPhoneCalling) {

                    Log.i(LOG_TAG, "restart app");

                    // restart app
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(
                                    getBaseContext().getPackageName());
                    // With CLEAR_TOP, if the launch activity is already in the task, the
                    // activities above it are finished and it is brought forward, instead of a new
                    // copy being stacked on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    // Reset so that a later IDLE with no new call does not relaunch again.
                    isPhoneCalling = false;
                }

            }
        }
    }


    @Override
    public void onClick(View view) {

        // Without a connection, the user is sent to the network error screen and this activity
        // finishes, so nothing is validated or sent.
        boolean isNetwork = NetworkConnection.connectionChecking(getApplicationContext());

        if (isNetwork == true) {
            // The dialog is shown before validation, so the empty-field branch has to dismiss it
            // itself.
            pd = new ProgressDialog(this);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.show();

            final String name = et_name.getText().toString();
            final String message = et_message.getText().toString();
            final String mobile = et_mobile.getText().toString();
            final String email = et_mail.getText().toString();

            // All four fields are required. Only a truly empty string fails, so input made only of
            // spaces passes this check.
            if (name.equals("") || message.equals("") || mobile.equals("") || email.equals("")) {
                pd.dismiss();

                Toast.makeText(FeedbackClass.this, "fill the empty field", Toast.LENGTH_SHORT).show();

            } else {

                // A new queue is built for each submission, and each callback stops it once the
                // single request has finished.
                RequestQueue requestQueue = Volley.newRequestQueue(FeedbackClass.this);
                // The form fields come from getParams below, and Volley sends them URL-encoded in
                // the POST body.
                StringRequest request = new StringRequest(Request.Method.POST, "https://app-service.example/app/feedback.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("eclipse", "Response=" + response);
                        requestQueue.stop();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only the string "true" in code counts as success; optString returns
                            // an empty string for a missing key, which falls to the else branch.
                            // Both branches only dismiss the dialog, and the toast below runs in
                            // either case.
                            if (jsonObject.optString("code").equals("true")) {
                                pd.dismiss();

                            } else {
                                pd.dismiss();
                            }

                            // If msg is missing, getString throws JSONException, so the catch runs
                            // and shows the generic error toast instead.
                            Toast.makeText(FeedbackClass.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            // Reached when the body is not a JSON object or when msg is missing.
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(FeedbackClass.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures arrive here; as on a response, the queue is
                        // stopped and the dialog dismissed.
                        requestQueue.stop();
                        pd.dismiss();
                        Toast.makeText(FeedbackClass.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        System.out.println("Error [" + error + "]");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this while building the body. It sends the final locals
                        // captured at tap time, so editing the fields afterwards does not change a
                        // request that is already queued.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("email", email);
                        params.put("name", name);
                        params.put("phone", mobile);
                        params.put("message", message);
                        return params;
                    }
                };

                requestQueue.add(request);
            }
        } else {
            Intent intent = new Intent(FeedbackClass.this, Network_Error.class);
            startActivity(intent);
            finish();
        }

    }

}
