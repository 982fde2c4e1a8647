/*
 * Collects a property listing from a form and posts it, with up to four picked photos, to a
 * backend endpoint. Tapping the builder, property type or location field fetches a JSON list over
 * HTTP, fills the shared Item_List and ITEM_LIST_ID lists, and opens a pick dialog. Each pick
 * stores its id in SharedPref. Photos picked through the system chooser come back in
 * onActivityResult, where they are turned into Base64 JPEG strings held in fields. Tapping the
 * upload layout reads the text fields, the stored ids and those strings, and sends them together
 * as one form-encoded POST.
 */
package com.ixrafen.ixrafen.UploadProducts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixrafen.ixrafen.NetworkChecker.NetworkConnection;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;
import com.ixrafen.ixrafen.R;
import com.ixrafen.ixrafen.Utils.SharedPref;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the upload layout only; the other views get anonymous
 * listeners set up in onCreate.
 */
public class ProductUpload extends AppCompatActivity implements View.OnClickListener {
    TextView proup_property_type,proup_property_location;
    EditText propup_property_name;
    EditText propup_property_price_range;
    EditText propup_property_sqft_range;
    EditText propup_property_possession;
    EditText propup_property_address;
    EditText propup_property_description;
    EditText propup_property_mesage_detail;
    EditText ownername;
    EditText ownermobile;
    EditText owneremail;
    LinearLayout add_photo_one, add_photo_two, add_photo_three, add_photo_four;
    ImageView noc_upload_imageview_one, noc_upload_imageview_two, noc_upload_imageview_three, noc_upload_imageview_four;
    /**
     * bitmap1 to bitmap4 hold the last decoded pick for each photo slot and are shown in the
     * matching image view.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap_front, bitmap_second;
    String imageString = "";
    /**
     * imageString_one to imageString_four hold the Base64 text of each slot's JPEG and are sent as
     * image1 to image4. A slot that was never picked keeps its initial value.
     */
    String imageString_one = "";
    String imageString_two = "";
    String imageString_three = "";
    String imageString_four = "";
    /**
     * These request codes tell onActivityResult which photo slot a chooser result belongs to, so
     * the four values must stay distinct.
     */
    int PICK_IMAGE_REQUEST1 = 111;
    int PICK_IMAGE_REQUEST2 = 112;
    int PICK_IMAGE_REQUEST3 = 113;
    int PICK_IMAGE_REQUEST4 = 114;
    ImageView image_front_cross_iv, image_back_cross;
    EditText enter_aadharcard_numb_et;
    LinearLayout noc_verifybotton;
    LinearLayout Linear_upload;
    ProgressDialog pd;
    /**
     * The POST target for the whole form, used only by onClick.
     */
    String URL = "https://backend.example/app/add_project.php";
    TextView enter_builder_et;
    ListView List_Items;
    // Item_List and ITEM_LIST_ID are reused for builders, property types and locations
    ArrayList<String> Item_List = new ArrayList<>();
    /**
     * Parallel to Item_List: index i in both lists describes the same entry, a display name in one
     * and its server id in the other. The two lists are cleared and refilled together on each
     * fetch.
     */
    ArrayList<String> ITEM_LIST_ID = new ArrayList<>();
    String SelectBuilder = "";
    String Protype = "";
    /**
     * One-based index of the chosen builder: picking the first row (position 0) stores 1.
     */
    int Selected_builder = 0;
    int Selected_protype = 0;
    String Builder_Id;
    /**
     * Also written by the location dialog, so it holds the id of whichever of type or location was
     * picked last.
     */
    String Proptype_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on activity_uploadpro having been set as the content
        // view first.
        setContentView(R.layout.activity_uploadpro);

        owneremail=findViewById(R.id.et_owner_email);
        ownermobile=findViewById(R.id.et_owner_contacts);
        ownername=findViewById(R.id.et_owner_name);

        proup_property_type=findViewById(R.id.property_type);
        proup_property_location=findViewById(R.id.property_location);
        propup_property_name=findViewById(R.id.property_name);
        propup_property_price_range=findViewById(R.id.price_range);
        propup_property_sqft_range=findViewById(R.id.price_per_sq_range);
        propup_property_possession=findViewById(R.id.et_possession);
        propup_property_address=findViewById(R.id.et_property_address);
        propup_property_mesage_detail=findViewById(R.id.message_user_addpro_enquiry);
        Linear_upload=findViewById(R.id.upload_allproduct_layout);
        add_photo_one = findViewById(R.id.aad_noc_letter_proff_photo1);
        add_photo_two = findViewById(R.id.aad_noc_letter_proff_photo2);
        add_photo_three = findViewById(R.id.aad_noc_letter_proff_photo3);
        add_photo_four = findViewById(R.id.aad_noc_letter_proff_photo4);
        noc_verifybotton = findViewById(R.id.noc_verify_button);
        noc_upload_imageview_one = findViewById(R.id.image_noc1);
        noc_upload_imageview_two = findViewById(R.id.image_noc2);
        noc_upload_imageview_three = findViewById(R.id.image_noc3);
        noc_upload_imageview_four = findViewById(R.id.image_noc4);
        // All four photo slots work the same way and differ only in the request code, which routes
        // the result back to the right slot.
        add_photo_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // The chooser wraps the ACTION_PICK intent; the picked image's content Uri comes
                // back in onActivityResult under the given code.
                startActivityForResult(Intent.createChooser(intent, "Select Folder"), PICK_IMAGE_REQUEST1);
            }
        });
        add_photo_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Folder"), PICK_IMAGE_REQUEST2);
            }
        });

        add_photo_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Folder"), PICK_IMAGE_REQUEST3);
            }
        });
        add_photo_four.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, "Select Folder"), PICK_IMAGE_REQUEST4);
            }
        });

        enter_builder_et = findViewById(R.id.enter_state);
        // A tap always fetches a fresh builder list; the dialog opens only after that request
        // succeeds.
        enter_builder_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_builders();
            }

            // Builds a title-less dialog over whatever Item_List holds at that moment, so it must
            // run after a fetch has refilled the list with builders.
            private void SelectBuilderDialog() {
                final Dialog dialog = new Dialog(ProductUpload.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.state_dialog);
                // List_Items is a shared field reassigned by each of the three dialogs; it always
                // points at the most recently built list.
                List_Items = dialog.findViewById(R.id.list_state);

                BuildernameListViewAdepter adepter = new BuildernameListViewAdepter(ProductUpload.this, Item_List);
                List_Items.setAdapter(adepter);
                List_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position is used to index both Item_List and ITEM_LIST_ID, which
                        // relies on the adapter showing Item_List in its own order.
                        SelectBuilder = (String) parent.getItemAtPosition(position);
                        enter_builder_et.setText("" + Item_List.get(position));
                        SelectBuilder = enter_builder_et.getText().toString();
                        Selected_builder = position + 1;
                        Builder_Id = "" + ITEM_LIST_ID.get(position);
                        // The builder id is stored under the key STATE_ID, and onClick reads it
                        // back under that key as the builder parameter. The id therefore persists
                        // across sessions until a new pick replaces it.
                        SharedPref.putString(getApplicationContext(), "STATE_ID", Builder_Id);
                        dialog.dismiss();

                    }
                });
                // Moves the dialog's decor view to offset 100 on both axes before it is shown.
                dialog.getWindow().getDecorView().setTop(100);
                dialog.getWindow().getDecorView().setLeft(100);
                dialog.show();
            }

            // With no connection nothing happens, no request is made and no message appears.
            // Otherwise a new Volley queue is created for this single request.
            private void get_builders() {
                if (NetworkConnection.connectionChecking(getApplicationContext())) {
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://backend.example/app/all_builders.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            // Each fetch gets its own queue, so the queue is stopped once its one
                            // response or error has arrived.
                            queue.stop();
                            try {
                                JSONObject object = new JSONObject(result);
                                // A missing builders array throws JSONException: the stack trace
                                // is printed, the lists are left as they were, and no dialog
                                // opens.
                                final JSONArray itemlist_array = object.getJSONArray("builders");
                                // The lists are cleared before filling, so they hold only this
                                // response's entries even if a type or location list was loaded
                                // before.
                                Item_List.clear();
                                ITEM_LIST_ID.clear();
                                for (int i = 0; i < itemlist_array.length(); i++) {
                                    // optString returns an empty string when a key is missing, so
                                    // a malformed entry still adds a row to both lists and keeps
                                    // them the same length.
                                    Item_List.add("" + itemlist_array.getJSONObject(i).optString("build_name"));
                                    ITEM_LIST_ID.add("" + itemlist_array.getJSONObject(i).optString("build_id"));
                                }
                                Log.e("Size", "" + Item_List.size());
                                Log.e("result", object.toString() + "\n" + object.getJSONArray("builders") + "\n" + itemlist_array.optJSONObject(0));
                                // The dialog opens only after the lists are filled, so it never
                                // shows a partly loaded list.
                                SelectBuilderDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures only show a toast. The lists keep their
                            // previous contents.
                            queue.stop();
                            Toast.makeText(ProductUpload.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                    queue.add(stringRequest);
                }

            }
        });
        // Follows the same fetch-then-dialog pattern as the builder field, with a different
        // endpoint and JSON keys.
        proup_property_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_prop_type();
            }

            // Reuses the builder list layout and adapter over Item_List, which at this point holds
            // property types.
            private void Property_type_dilouge() {
                final Dialog dialog = new Dialog(ProductUpload.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.state_dialog);
                List_Items = dialog.findViewById(R.id.list_state);

                BuildernameListViewAdepter adepter = new BuildernameListViewAdepter(ProductUpload.this, Item_List);
                List_Items.setAdapter(adepter);
                List_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen type name is put into the field and kept in Protype. Its id
                        // goes to Proptype_id.
                        Protype = (String) parent.getItemAtPosition(position);
                        proup_property_type.setText("" + Item_List.get(position));
                        Protype = proup_property_type.getText().toString();
                        Selected_protype= position + 1;
                        Proptype_id= "" + ITEM_LIST_ID.get(position);
                        // Stored under PROP_TYPE_ID and sent as property_type by onClick.
                        SharedPref.putString(getApplicationContext(),"PROP_TYPE_ID",Proptype_id);
                        dialog.dismiss();

                    }
                });
                dialog.getWindow().getDecorView().setTop(100);
                dialog.getWindow().getDecorView().setLeft(100);
                dialog.show();
            }

            // Loads the property type list. A JSON failure leaves the lists untouched and opens no
            // dialog.
            private void get_prop_type() {
                if (NetworkConnection.connectionChecking(getApplicationContext())) {
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://backend.example/app/property_type.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            queue.stop();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Entries are read from the property_type array, using type_name
                                // for the label and type_id for the id.
                                final JSONArray itemlist_array = object.getJSONArray("property_type");
                                Item_List.clear();
                                ITEM_LIST_ID.clear();
                                for (int i = 0; i < itemlist_array.length(); i++) {
                                    Item_List.add("" + itemlist_array.getJSONObject(i).optString("type_name"));
                                    ITEM_LIST_ID.add("" + itemlist_array.getJSONObject(i).optString("type_id"));
                                }
                                Log.e("Size", "" + Item_List.size());
                                Log.e("result", object.toString() + "\n" + object.getJSONArray("property_type") + "\n" + itemlist_array.optJSONObject(0));
                                Property_type_dilouge();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                            Toast.makeText(ProductUpload.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                    queue.add(stringRequest);
                }

            }
        });
        // Same pattern again for locations, with its own endpoint and the property_location array.
        proup_property_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_prop_location();
            }

            // Builds the location picker over Item_List once a location fetch has refilled it.
            private void Property_location_dilouge() {
                final Dialog dialog = new Dialog(ProductUpload.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.state_dialog);
                List_Items = dialog.findViewById(R.id.list_state);

                BuildernameListViewAdepter adepter = new BuildernameListViewAdepter(ProductUpload.this, Item_List);
                List_Items.setAdapter(adepter);
                List_Items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This handler writes the same Protype, Selected_protype and Proptype_id
                        // fields as the type dialog. The two picks stay apart only in SharedPref,
                        // where they use different keys.
                        Protype = (String) parent.getItemAtPosition(position);
                        proup_property_location.setText("" + Item_List.get(position));
                        Protype = enter_builder_et.getText().toString();
                        Selected_protype= position + 1;
                        Proptype_id= "" + ITEM_LIST_ID.get(position);
                        // Stored under PROP_LOCATION and sent as property_location by onClick.
                        SharedPref.putString(getApplicationContext(),"PROP_LOCATION",Proptype_id);
                        dialog.dismiss();

                    }
                });
                dialog.getWindow().getDecorView().setTop(100);
                dialog.getWindow().getDecorView().setLeft(100);
                dialog.show();
            }

            // Loads the location list. It has the same no-connection and error behavior as the
            // other two fetches.
            private void get_prop_location() {
                if (NetworkConnection.connectionChecking(getApplicationContext())) {
                    RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://backend.example/app/property_location.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            queue.stop();
                            try {
                                JSONObject object = new JSONObject(result);
                                // Entries are read from the property_location array, using
                                // location_name and location_id.
                                final JSONArray itemlist_array = object.getJSONArray("property_location");
                                Item_List.clear();
                                ITEM_LIST_ID.clear();
                                for (int i = 0; i < itemlist_array.length(); i++) {
                                    Item_List.add("" + itemlist_array.getJSONObject(i).optString("location_name"));
                                    ITEM_LIST_ID.add("" + itemlist_array.getJSONObject(i).optString("location_id"));
                                }
                                Log.e("Size", "" + Item_List.size());
                                Log.e("result", object.toString() + "\n" + object.getJSONArray("property_location") + "\n" + itemlist_array.optJSONObject(0));
                                Property_location_dilouge();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                            Toast.makeText(ProductUpload.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                    queue.add(stringRequest);
                }

            }
        });

        // Only the upload layout is routed to this activity's onClick.
        Linear_upload.setOnClickListener(this);
    }

    /**
     * Handles the upload tap. It shows a modal progress dialog, checks the required fields, and
     * then posts the form. Each exit path dismisses the dialog: the validation failure, a parsed
     * or unparsable response, and a network error.
     */
    @Override
    public void onClick(View v) {
        if(NetworkConnection.connectionChecking(getApplicationContext())){
            // A new dialog is created on each tap, so pd refers to the latest one.
            pd=new ProgressDialog(this);
            pd.setMessage("Loading...");
            pd.setTitle("Please Wait");
            // Not cancelable, so the user cannot dismiss it while the request is pending. Only the
            // code paths below close it.
            pd.setCancelable(false);
            pd.show();

            // Values are copied into final locals so that getParams, which runs later on Volley's
            // side, sends the form as it was at tap time.
            final String user_proup_proptype=proup_property_type.getText().toString();
            final String user_propup_prop_location=proup_property_location.getText().toString();
            final String user_propup_property_name=propup_property_name.getText().toString();
            final String user_propup_property_price_range=propup_property_price_range.getText().toString();
            final String user_propup_property_sqft_range=propup_property_sqft_range.getText().toString();
            final String user_propup_property_possession=propup_property_possession.getText().toString();
            final String user_propup_property_address=propup_property_address.getText().toString();
            final String user_propup_property_message=propup_property_mesage_detail.getText().toString();
            final String user_propup_name=ownername.getText().toString();
            final String user_propup_mobile=ownermobile.getText().toString();
            final String user_propup_email=owneremail.getText().toString();
            // The ids come from SharedPref, not from the views, so the values sent are those of
            // the last pick, possibly from an earlier session.
            final String builder_id=SharedPref.getString(this,"STATE_ID");
            final String owner_unique_id=SharedPref.getString(this,"USERID");
            final String prop_type=SharedPref.getString(this,"PROP_TYPE_ID");
            final String prop_location=SharedPref.getString(this,"PROP_LOCATION");

            // Only these seven text fields are required. Description, owner name, mobile and email
            // may be empty, and the stored ids and photos are not checked here.
            if (user_proup_proptype.equals("") || user_propup_prop_location.equals("")
                     || user_propup_property_name.equals("")
                     || user_propup_property_price_range.equals("")
                     || user_propup_property_sqft_range.equals("")
                     || user_propup_property_possession.equals("")
                     || user_propup_property_address.equals("") ) {

                pd.dismiss();

                Toast.makeText(ProductUpload.this, "fill the empty box", Toast.LENGTH_SHORT).show();

            } else {
                // A queue is created per submission and stopped in both callbacks once the single
                // request completes.
                RequestQueue queue = Volley.newRequestQueue(ProductUpload.this);
                StringRequest sr = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.i("eclipse", "Response=" + response);
                                queue.stop();

                                try {
                                    JSONObject obj = new JSONObject(response);
                                    // A response without a code key gives an empty string and
                                    // takes the else branch. Both branches only dismiss the
                                    // progress dialog.
                                    if (obj.optString("code").equals("true")) {
                                        pd.dismiss();

                                    } else {
                                        pd.dismiss();
                                    }
                                    // The server's msg text is shown in either case. If msg is
                                    // missing, getString throws and the catch below shows the
                                    // generic message instead.
                                    Toast.makeText(ProductUpload.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();

                                } catch (JSONException e) {
                                    // Reached when the body is not valid JSON or has no msg.
                                    e.printStackTrace();
                                    pd.dismiss();
                                    Toast.makeText(ProductUpload.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and HTTP errors end here. With the retry policy below, this
                        // also covers the first failure, with no retry.
                        System.out.println("Error [" + error + "]");
                        queue.stop();
                        pd.dismiss();
                        Toast.makeText(ProductUpload.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                    }

                }) {

                    // Volley calls this when it builds the body, and form-encodes the map as the
                    // POST parameters.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The location and type ids come from SharedPref, not from the text shown
                        // in the two fields.
                        params.put("property_location",prop_location);
                        params.put("property_type",prop_type);
                        params.put("property_name",user_propup_property_name);
                        params.put("price_range",user_propup_property_price_range);
                        params.put("price_per_sq_ft",user_propup_property_sqft_range);
                        params.put("possession",user_propup_property_possession);
                        params.put("proprty_address",user_propup_property_address);
                        params.put("proprty_description",user_propup_property_message);
                        params.put("and_email",user_propup_email);
                        params.put("and_mobile",user_propup_mobile);
                        params.put("and_username",user_propup_name);
                        // The builder id comes from the STATE_ID key written by the builder
                        // dialog.
                        params.put("builder",builder_id);
                        params.put("user_id",owner_unique_id);
                        // The photo strings are read when the body is built, so they reflect any
                        // picks made before that moment.
                        params.put("image1",imageString_one);
                        params.put("image2",imageString_two);
                        params.put("image3",imageString_three);
                        params.put("image4",imageString_four);

                        return params;
                    }

                };
                // A custom policy is used so that large Base64 image bodies get a long timeout.
                sr.setRetryPolicy(new RetryPolicy() {
                    @Override
                    public int getCurrentTimeout() {
                        // Volley reads this as milliseconds, so 80000 is an 80 second timeout per
                        // attempt.
                        return 80000;
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return 80000;
                    }

                    @Override
                    public void retry(VolleyError error) throws VolleyError {
                        // Rethrowing means no retry is ever attempted: the first failure goes
                        // straight to the error listener.
                        throw error;
                    }
                });
                // Adding request to request queue
                queue.add(sr);
            }
        }else {
            // pd may be null here if no upload has been attempted yet, or it may still refer to
            // the dialog from an earlier tap.
            if (pd != null) {
                pd.dismiss();
            }
            // Without a connection, the network error screen replaces this activity, and finish()
            // drops the form and its picked images.
            Intent i=new Intent(getApplicationContext(), Network_Error.class);
            startActivity(i);
            finish();
        }

    }

    /**
     * Routes a chooser result to its photo slot by request code. Cancelled picks, or results
     * without a data Uri, match no branch and change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST1 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                // Loads the full-size image from the content Uri. Any failure in this block is
                // only printed, leaving the slot's earlier bitmap and string in place.
                bitmap1 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), picUri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Re-encodes the image as JPEG at quality 90 whatever its source format, so the
                // server always receives JPEG bytes.
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] img = bos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, and those are sent as part
                // of the image1 parameter.
                imageString_one = Base64.encodeToString(img, Base64.DEFAULT);
                // The preview is set only after encoding succeeds, so the shown image matches the
                // string that will be uploaded.
                noc_upload_imageview_one.setImageBitmap(bitmap1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_REQUEST2 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                // Slot two repeats slot one exactly, writing bitmap2, imageString_two and the
                // second preview.
                bitmap2 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), picUri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] img = bos.toByteArray();
                imageString_two = Base64.encodeToString(img, Base64.DEFAULT);
                noc_upload_imageview_two.setImageBitmap(bitmap2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_REQUEST3 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                // Slot three, with the same decode, compress and encode steps.
                bitmap3 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), picUri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap3.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] img = bos.toByteArray();
                imageString_three = Base64.encodeToString(img, Base64.DEFAULT);
                noc_upload_imageview_three.setImageBitmap(bitmap3);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICK_IMAGE_REQUEST4 && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            Uri picUri = data.getData();

            try {
                // Slot four. Picking again for any slot replaces both its bitmap and its string.
                bitmap4 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), picUri);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap4.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                byte[] img = bos.toByteArray();
                imageString_four = Base64.encodeToString(img, Base64.DEFAULT);
                noc_upload_imageview_four.setImageBitmap(bitmap4);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
