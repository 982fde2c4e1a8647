/*
 * Shows a listing's details passed in through Intent extras and lets the user send an enquiry
 * about it to a remote endpoint. onCreate fills the header image, the listing text and the owner
 * contact fields, and wires two choice rows that record whether the sender is an individual or an
 * agent under the SharedPref key "TYPEUSER". The send row calls onClick, which checks
 * connectivity, validates the four input fields, then posts them with the stored "TYPEUSER" value
 * through Volley. A success reply opens Navigation, and each outcome ends by dismissing the
 * progress dialog and showing a toast.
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

public class Agent_DetailActivity_Add_Product_folder extends AppCompatActivity implements View.OnClickListener {
    /**
     * Listing fields, each filled once in onCreate from the Intent extra it displays.
     */
    TextView plot_add_tv, plot_price_tv, plot_type, plot_builder_name_tv, plot_project_location_tv, plot_project_id, plot_project_possession_tv;
    RelativeLayout senddetail_layout;
    ImageView imageView,tickspy,tickman;
    /**
     * Replaced on every send attempt; the callbacks dismiss whichever dialog this field holds at
     * the moment they run.
     */
    ProgressDialog pd;
    EditText name_enquiry, email_enquiry, mobile_enquiry, message_enquiry, product_name,quantity_tv;
    LinearLayout spylayout,manlayout;
TextView tv_user_name,tv_user_email,tv_usermobile,typeagent;
    Button updates_tv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_project_detail_activity);


 name_enquiry = findViewById(R.id.name_user_enquiry);
        email_enquiry = findViewById(R.id.email_user_enquiry);
        mobile_enquiry = findViewById(R.id.mobile_user_enquiry);
        message_enquiry = findViewById(R.id.message_user_enquiry);
        senddetail_layout = findViewById(R.id.layout_agentenquiry);
        typeagent=findViewById(R.id.agent_type);
        tv_user_name=findViewById(R.id.owner_name);
        tv_user_email=findViewById(R.id.owner_email);
        tv_usermobile=findViewById(R.id.owner_mobile);

        imageView = findViewById(R.id.thumbnail_image_header);
        plot_add_tv = findViewById(R.id.plot_address);
        plot_price_tv = findViewById(R.id._project_price);
        plot_type = findViewById(R.id.project_type);
        plot_builder_name_tv = findViewById(R.id.project_builder_name);
        plot_project_location_tv = findViewById(R.id.proj_location);
        plot_project_id = findViewById(R.id.id);
        plot_project_possession_tv = findViewById(R.id.project_possession);


        // Every extra is read through getExtras(), so the launching Intent must carry a Bundle; an
        // absent key yields null, which setText shows as empty text.
        String name = getIntent().getExtras().getString("detail_owner_user_name");
        String number = getIntent().getExtras().getString("detail_owner_mobile");
        String email = getIntent().getExtras().getString("detail_owner_email");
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
        tv_user_name.setText(name);
        tv_user_email.setText(email);
        tv_usermobile.setText(number);

        // Glide loads the thumbnail asynchronously into the header, showing the load drawable
        // until the image arrives.
        Glide.with(this).load(thumbnail)
                .placeholder(R.drawable.load)
                .into(imageView);

        tickspy = findViewById(R.id.spytick);
        tickman = findViewById(R.id.mantick);
        spylayout = findViewById(R.id.spyticklayout);
        manlayout = findViewById(R.id.manticklayout);


        // The two rows act as one choice: each shows its own tick, hides the other, updates the
        // type label and writes the choice under "TYPEUSER", which onClick reads back when
        // building the request. If neither row is tapped, the request carries whatever
        // SharedPref.getString returns for that key at send time.
        manlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tickman.setVisibility(View.VISIBLE);
                tickspy.setVisibility(View.GONE);
                typeagent.setText("Individual");

                SharedPref.putString(Agent_DetailActivity_Add_Product_folder.this,"TYPEUSER","Individual");

            }
        });
        spylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tickman.setVisibility(View.GONE);
                tickspy.setVisibility(View.VISIBLE);
                typeagent.setText("Agent");
                SharedPref.putString(Agent_DetailActivity_Add_Product_folder.this,"TYPEUSER","Agent");

            }
        });

        // The activity itself is the listener for this row, so onClick below does not look at
        // which view was passed.
        senddetail_layout.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Connectivity is checked first; with no connection the user is sent to Network_Error and
        // this screen finishes, so nothing is validated or sent.
        if (NetworkConnection.connectionChecking(getApplicationContext())) {
            // The dialog cannot be cancelled by the user, so every branch below, including a
            // failed validation, has to dismiss it itself.
            pd = new ProgressDialog(Agent_DetailActivity_Add_Product_folder.this);
            pd.setMessage("Loading...");
            pd.setTitle("Sending Data");
            pd.setCancelable(false);
            pd.show();

            // Values are copied into final locals now because getParams runs later, when Volley
            // builds the request body, and the anonymous classes can only capture final variables.
            final String user_email_id = email_enquiry.getText().toString();
            final String user_name = name_enquiry.getText().toString();
            final String user_message = message_enquiry.getText().toString();
            final String user_mobile = mobile_enquiry.getText().toString();
            final String user_type = SharedPref.getString(this, "TYPEUSER");

            // Sending is blocked when any of the four fields is empty.
            if (user_email_id.equals("") || user_name.equals("") || user_message.equals("") || user_mobile.equals("")) {
                // Only exactly empty text blocks sending; a field holding just a space, such as "
                // ", passes and is sent unchanged.
                pd.dismiss();
                Toast.makeText(this, "fill the empty box", Toast.LENGTH_SHORT).show();
            } else {

                String url = "https://enquiry-host.example/app/enquiry.php";
                // A fresh queue is made for each send and stopped in both callbacks, so its worker
                // threads end once this single request completes.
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
                                // optString gives "" when "code" is missing, so such replies take
                                // the else branch; a boolean true is also turned into "true", so
                                // both {"code":"true"} and {"code":true} open Navigation.
                                Intent i = new Intent(Agent_DetailActivity_Add_Product_folder.this, Navigation.class);
                                startActivity(i);
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                            }
                            // getString throws when "msg" is absent, landing in the catch below;
                            // on a success reply Navigation has by then already been started, and
                            // the generic failure toast is shown instead of a server message.
                            Toast.makeText(Agent_DetailActivity_Add_Product_folder.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            // A body that is not a JSON object, such as an HTML page, also ends up
                            // here.
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(Agent_DetailActivity_Add_Product_folder.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on transport failures and on HTTP statuses outside 2xx; the
                        // queue is stopped and the dialog dismissed as in the response path.
                        requestQueue.stop();
                        Toast.makeText(Agent_DetailActivity_Add_Product_folder.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                        System.out.println("Error [" + error + "]");

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley form-encodes these pairs as the POST body, under the key names
                        // the endpoint reads.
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
