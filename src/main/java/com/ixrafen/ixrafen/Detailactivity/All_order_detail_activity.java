/*
 * Displays a listing's details received as Intent extras and posts a user's enquiry about it to
 * the same enquiry endpoint as the agent detail screen. onCreate binds the listing views and loads
 * the header image, then wires two rows that pick "Individual" or "Agent" and save the pick under
 * the SharedPref key "TYPEUSER". Tapping the send row runs onClick: a connectivity check, an
 * emptiness check on the four inputs, then a Volley POST whose reply decides between opening
 * Navigation and staying here. The progress dialog shown at the start is dismissed on every path.
 */
package com.ixrafen.ixrafen.Detailactivity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.ixrafen.ixrafen.Navigation;
import com.ixrafen.ixrafen.NetworkChecker.NetworkConnection;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;
import com.ixrafen.ixrafen.R;
import com.ixrafen.ixrafen.Utils.SharedPref;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class All_order_detail_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Listing labels; onCreate sets each one from the matching Intent extra, without any owner
     * contact details.
     */
    TextView plot_add_tv, plot_price_tv, plot_type, plot_builder_name_tv, plot_project_location_tv, plot_project_id, plot_project_possession_tv;
    RelativeLayout senddetail_layout;
    ImageView imageView,tickspy,tickman;
    /**
     * A new dialog is stored here for each send, and the callbacks dismiss the one held when they
     * fire.
     */
    ProgressDialog pd;
    EditText name_enquiry, email_enquiry, mobile_enquiry, message_enquiry, product_name,quantity_tv;
    LinearLayout spylayout,manlayout;
  TextView type_agent;
    Button updates_tv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residential_project_detail_activity);


 name_enquiry = findViewById(R.id.name_user_enquiry);
        email_enquiry = findViewById(R.id.email_user_enquiry);
        mobile_enquiry = findViewById(R.id.mobile_user_enquiry);
        message_enquiry = findViewById(R.id.message_user_enquiry);
        senddetail_layout = findViewById(R.id.layout_agentenquiry);

        imageView = findViewById(R.id.thumbnail_image_header);
        plot_add_tv = findViewById(R.id.plot_address);
        plot_price_tv = findViewById(R.id._project_price);
        type_agent=findViewById(R.id.agent_type);
        plot_type = findViewById(R.id.project_type);
        plot_builder_name_tv = findViewById(R.id.project_builder_name);
        plot_project_location_tv = findViewById(R.id.proj_location);
        plot_project_id = findViewById(R.id.id);
        plot_project_possession_tv = findViewById(R.id.project_possession);


        // getExtras() has to return a Bundle for these reads to work; any missing key gives null,
        // shown as empty text.
        String thumbnail = getIntent().getExtras().getString("thumbnail");
        String proj_address = getIntent().getExtras().getString("project_address");
        String possesion = getIntent().getExtras().getString("possession_detail");
        String price_range_detail = getIntent().getExtras().getString("proj_price_range");
        String property_location = getIntent().getExtras().getString("property_location");
        String property_type = getIntent().getExtras().getString("property_type");
        String builder_detail = getIntent().getExtras().getString("builder_detail");
        String id = getIntent().getExtras().getString("product_id");


        plot_add_tv.setText(proj_address);
        plot_price_tv.setText(price_range_detail);
        plot_type.setText(property_type);
        plot_builder_name_tv.setText(builder_detail);
        plot_project_location_tv.setText(property_location);
        plot_project_id.setText(id);
        plot_project_possession_tv.setText(possesion);

        // The thumbnail is fetched in the background by Glide, with the load drawable shown
        // meanwhile.
        Glide.with(this).load(thumbnail)
                .placeholder(R.drawable.load)
                .into(imageView);

        tickspy = findViewById(R.id.spytick);
        tickman = findViewById(R.id.mantick);
        spylayout = findViewById(R.id.spyticklayout);
        manlayout = findViewById(R.id.manticklayout);





        // Tapping either row makes its tick the only visible one, sets type_agent to the chosen
        // word and stores that same word under "TYPEUSER" for onClick to send as user_type.
        manlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tickman.setVisibility(View.VISIBLE);
                tickspy.setVisibility(View.GONE);
                type_agent.setText("Individual");

                SharedPref.putString(All_order_detail_activity.this,"TYPEUSER","Individual");

            }
        });
        spylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tickman.setVisibility(View.GONE);
                tickspy.setVisibility(View.VISIBLE);
                type_agent.setText("Agent");
                SharedPref.putString(All_order_detail_activity.this,"TYPEUSER","Agent");


            }
        });

        // Only the send row is routed to this activity's onClick, which therefore ignores its View
        // argument.
        senddetail_layout.setOnClickListener(this);
    }





    @Override
    public void onClick(View v) {
        // Without a connection, Network_Error is opened and this activity finishes before any
        // input is read.
        if (NetworkConnection.connectionChecking(getApplicationContext())) {
            // Shown before validation and not user-cancellable, so the empty-field branch below
            // must also dismiss it.
            pd = new ProgressDialog(All_order_detail_activity.this);
            pd.setMessage("Loading...");
            pd.setTitle("Sending Data");
            pd.setCancelable(false);
            pd.show();

            // Captured as final locals because the listener and getParams run after this method
            // returns, on Volley's schedule.
            final String user_email_id = email_enquiry.getText().toString();
            final String user_name = name_enquiry.getText().toString();
            final String user_message = message_enquiry.getText().toString();
            final String user_mobile = mobile_enquiry.getText().toString();
            final String user_type = SharedPref.getString(this, "TYPEUSER");

            // Sending is blocked when any field is empty.
            if (user_email_id.equals("") || user_name.equals("") || user_message.equals("") || user_mobile.equals("")) {
                // Text made only of spaces is not equal to "" and is therefore accepted and sent
                // as typed.
                pd.dismiss();
                Toast.makeText(this, "fill the empty box", Toast.LENGTH_SHORT).show();
            } else {

                String url = "https://enquiry-host.example/app/enquiry.php";
                // Each send builds its own queue; stopping it in the callbacks shuts that queue
                // down after its one request.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.i("eclipse", "Response=" + response);
                        requestQueue.stop();

                        try {
                            // Create a new JSONObject and pass the data to it
                            JSONObject jsonObject = new JSONObject(response);

                            // Check whether the data has the code true or false
                            if (jsonObject.optString("code").equals("true")) {
                                // A reply whose "code" reads "true", whether stored as a string or
                                // a boolean, leads to Navigation; a missing or other value keeps
                                // the user here with only the toast.
                                Intent i = new Intent(All_order_detail_activity.this, Navigation.class);
                                startActivity(i);
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                            }
                            // When "msg" is missing, getString throws and the catch shows the
                            // generic toast, even after Navigation has been started.
                            Toast.makeText(All_order_detail_activity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            // Non-JSON replies, such as an HTML error page, fail to parse and also
                            // land here.
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(All_order_detail_activity.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Called for network failures and for non-2xx HTTP statuses, with the same
                        // cleanup as the success path.
                        requestQueue.stop();
                        Toast.makeText(All_order_detail_activity.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                        System.out.println("Error [" + error + "]");

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // These pairs are sent form-encoded as the POST body; user_type comes from
                        // the "TYPEUSER" value read at tap time.
                        Map<String, String> params = new HashMap<String, String>();
                        //Add the data you'd like to send to the server.
                        params.put("email", user_email_id);
                        params.put("name", user_name);

                        params.put("message", user_message);
                        params.put("phone", user_mobile);
                        params.put("user_type",user_type);
                        return params;
                    }
                };
                requestQueue.add(stringRequest);
            }

        } else {
            startActivity(new Intent(this, Network_Error.class));
            finish();
        }
    }

   @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
