/*
 * Shows a residential project's details from the launching Intent and lets the viewer post an
 * enquiry about it. No owner contact is shown, unlike the commercial screen. onCreate fills the
 * views and wires two choice rows that save "Individual" or "Agent" in SharedPref under the key
 * TYPEUSER. onClick gathers the four form fields plus that saved value and sends them in one POST
 * request. A JSON reply whose "code" reads "true" opens Navigation, and every outcome ends with a
 * toast and the progress dialog dismissed.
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

public class DetailActivity_Add_Product_folder extends AppCompatActivity implements View.OnClickListener {

    /**
     * onClick reads these four enquiry inputs as strings, and any one of them being exactly empty
     * blocks the request.
     */
    EditText  message_enquiry, product_name,name_enquiry, mobile_enquiry, email_enquiry;
    TextView plot_add_tv,plot_price_tv,
             plot_type,plot_builder_name_tv,plot_project_location_tv,plot_project_possession_tv
            ,plot_project_id;
    Button updates_tv;
    EditText quantity_tv;
    /**
     * The dialog is replaced on each send attempt, and the Volley callbacks dismiss the instance
     * held here when they run.
     */
    ProgressDialog pd;
    RelativeLayout senddetail_layout;
    ImageView tickspy,tickman,imageView;
    /**
     * This view only displays the chosen type; the request takes the type from SharedPref instead.
     */
    TextView typeagent;
    LinearLayout spylayout,manlayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.residential_project_detail_activity);

        name_enquiry = findViewById(R.id.name_user_enquiry);
        email_enquiry=findViewById(R.id.email_user_enquiry);
        mobile_enquiry=findViewById(R.id.mobile_user_enquiry);
        message_enquiry = findViewById(R.id.message_user_enquiry);
        senddetail_layout=findViewById(R.id.layout_agentenquiry);
        typeagent=findViewById(R.id.agent_type);
        imageView = findViewById(R.id.thumbnail_image_header);
        plot_add_tv=findViewById(R.id.plot_address);
        plot_price_tv=findViewById(R.id._project_price);
        plot_type=findViewById(R.id.project_type);
        plot_builder_name_tv=findViewById(R.id.project_builder_name);
        plot_project_location_tv=findViewById(R.id.proj_location);
        plot_project_id=findViewById(R.id.id);
        plot_project_possession_tv=findViewById(R.id.project_possession);

        // All project values come from the caller's Intent, and getString returns null for any key
        // that was not supplied.
        Bundle extras = getIntent().getExtras();

        String thumnail = extras.getString("thumbnail");
        String project_address = extras.getString("project_address");
        String possession_detail = extras.getString("possession_detail");
        String proj_price_range = extras.getString("proj_price_range");
        String property_location = extras.getString("property_location");
        String property_type=extras.getString("property_type");
        String builder_detail=extras.getString("builder_detail");
        String product_id=extras.getString("product_id");

        plot_add_tv.setText(project_address);
        plot_price_tv.setText(proj_price_range);
        plot_type.setText(property_type);
        plot_builder_name_tv.setText(builder_detail);
        plot_project_location_tv.setText(property_location);
        plot_project_id.setText(product_id);
        plot_project_possession_tv.setText(possession_detail);

        // The thumbnail loads in the background, with R.drawable.load shown as a placeholder until
        // it is ready.
        Glide.with(this).load(thumnail).placeholder(R.drawable.load).into(imageView);

        tickspy=findViewById(R.id.spytick);
        tickman=findViewById(R.id.mantick);
        spylayout=findViewById(R.id.spyticklayout);
        manlayout=findViewById(R.id.manticklayout);
        // Storing the choice under TYPEUSER shares it with the commercial detail screen, which
        // uses the same key. A choice made there is sent from here unless one of these rows is
        // tapped.
        manlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tickman.setVisibility(View.VISIBLE);
                tickspy.setVisibility(View.GONE);
                typeagent.setText("Individual");
                SharedPref.putString(DetailActivity_Add_Product_folder.this, "TYPEUSER", "Individual");
            }
        });

        // This is the counterpart of the row above: it shows the agent tick and stores "Agent"
        // under TYPEUSER.
        spylayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tickman.setVisibility(View.GONE);
                tickspy.setVisibility(View.VISIBLE);
                typeagent.setText("Agent");
                SharedPref.putString(DetailActivity_Add_Product_folder.this, "TYPEUSER", "Agent");
            }
        });

      // The send row is the only view routed to this activity's onClick.
      senddetail_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only senddetail_layout uses this listener, so the view id is not inspected.
        // Without a connection, Network_Error is shown and this screen finishes without sending.
        boolean connected = NetworkConnection.connectionChecking(getApplicationContext());

        if (connected) {
            // The dialog cannot be cancelled, so it covers the screen and stops repeat taps on
            // send until validation or a callback dismisses it.
            pd = new ProgressDialog(DetailActivity_Add_Product_folder.this);
            pd.setMessage("Loading...");
            pd.setTitle("Sending Data");
            pd.setCancelable(false);
            pd.show();

            final String user_email_id = email_enquiry.getText().toString();


            final String user_name = name_enquiry.getText().toString();
            final String user_message = message_enquiry.getText().toString();
            final String user_mobile = mobile_enquiry.getText().toString();
            // This reads the last saved choice from preferences, not typeagent's displayed text.
            final String user_type = SharedPref.getString(DetailActivity_Add_Product_folder.this, "TYPEUSER");

            // Only an exact "" fails the check, so whitespace-only input such as "  " in the
            // message is accepted and posted.
            if (user_email_id.equals("") || user_name.equals("") || user_message.equals("") || user_mobile.equals("")) {
                pd.dismiss();
                Toast.makeText(DetailActivity_Add_Product_folder.this, "fill the empty box", Toast.LENGTH_SHORT).show();
            } else {

                // A fresh queue is made for this one request, and each listener stops it after
                // handling the outcome.
                RequestQueue requestQueue = Volley.newRequestQueue(DetailActivity_Add_Product_folder.this);
                StringRequest request = new StringRequest(Request.Method.POST, "https://api.realty-app.example/app/enquiry.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("eclipse", "Response=" + response);
                        requestQueue.stop();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success needs optString("code") to read "true", so the string "true"
                            // and the boolean true both qualify, while a missing "code" gives ""
                            // and does not.
                            if (object.optString("code").equals("true")) {
                                Intent next = new Intent(DetailActivity_Add_Product_folder.this, Navigation.class);
                                startActivity(next);
                                pd.dismiss();
                            } else {
                                pd.dismiss();
                            }
                            // A missing "msg" makes getString throw, so the catch block's generic
                            // toast appears, even after Navigation has already been started.
                            Toast.makeText(DetailActivity_Add_Product_folder.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(DetailActivity_Add_Product_folder.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley reports connection failures, timeouts and non-2xx statuses
                        // through this listener.
                        requestQueue.stop();
                        Toast.makeText(DetailActivity_Add_Product_folder.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        System.out.println("Error [" + error + "]");
                        pd.dismiss();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("email", user_email_id);
                        params.put("name", user_name);
                        params.put("message", user_message);
                        params.put("phone", user_mobile);
                        params.put("user_type",user_type);
                        return params;

                    }
                };

                requestQueue.add(request);
            }
        } else {

            Intent in = new Intent(DetailActivity_Add_Product_folder.this, Network_Error.class);
            startActivity(in);
            finish();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
