/*
 * Shows the landing screen: it puts the role stored under AGENTTYPE into a header, sets up two
 * horizontal lists, and wires three text rows to the agent view, the upload screen and the
 * feedback screen. When a network is connected, LISTINGS posts once for residential and once for
 * commercial listings. Each reply is parsed with Jackson into its response type, turned into one
 * Bundle per listing by extras, and handed to a ListingAdapter together with the detail screen
 * that list opens. The same Bundles fill the cards and become the intent extras of a tap, so the
 * keys written in extras tie together the card binding and the detail screens.
 */
package com.ixrafen.ixrafen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixrafen.ixrafen.Agentclass.Agent;
import com.ixrafen.ixrafen.Detailactivity.All_order_detail_activity;
import com.ixrafen.ixrafen.Detailactivity.DetailActivity_Add_Product_folder;
import com.ixrafen.ixrafen.Feedback.FeedbackClass;
import com.ixrafen.ixrafen.NetworkChecker.NetworkConnection;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;
import com.ixrafen.ixrafen.UploadProducts.ProductUpload;
import com.ixrafen.ixrafen.Utils.SharedPref;
import com.ixrafen.ixrafen.model.AllProduct;
import com.ixrafen.ixrafen.model.AllProductResponse;
import com.ixrafen.ixrafen.model.View_allorder_new_parameter;
import com.ixrafen.ixrafen.model.View_allorder_new_parameter_response;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen every flow lands on: the role stored under AGENTTYPE, the residential and commercial
 * listings (loaded as Agent loads them), and the ways to the agent view, upload and feedback.
 */
public class Navigation extends AppCompatActivity {

    /**
     * Each list gets its own horizontal LinearLayoutManager in onCreate, before any adapter can
     * arrive, so cards scroll sideways with the first listing at the left edge.
     */
    RecyclerView navigation_residential, navigation_commercial;
    /**
     * The header holding the role, then the three tappable rows, each of which starts one screen.
     */
    TextView agent_type_tv, agent_view, upload_product, feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation);

        agent_type_tv = findViewById(R.id.navigation_agent_type);
        // The role is read only here in onCreate, so a new value stored while this screen is open
        // shows only once the screen is created again.
        agent_type_tv.setText(SharedPref.getString(this, "AGENTTYPE"));
        navigation_residential = findViewById(R.id.navigation_residential);
        navigation_residential.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        navigation_commercial = findViewById(R.id.navigation_commercial);
        navigation_commercial.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        agent_view = findViewById(R.id.navigation_agent);
        upload_product = findViewById(R.id.navigation_upload);
        feedback = findViewById(R.id.navigation_feedback);
        // Each row starts its screen on top of this one without finishing it, so Back from there
        // returns here.
        agent_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Navigation.this, Agent.class));
            }
        });
        upload_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Navigation.this, ProductUpload.class));
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Navigation.this, FeedbackClass.class));
            }
        });

        // Checked once, at creation. With no connection neither request is sent; Network_Error is
        // started and finish() removes this screen, so it is not left behind the error screen.
        if (NetworkConnection.connectionChecking(getApplicationContext())) {
            // The boolean picks both the reply type and the detail screen: true means
            // AllProductResponse and DetailActivity_Add_Product_folder, false means
            // View_allorder_new_parameter_response and All_order_detail_activity. The two requests
            // run independently, each with its own dialog and queue.
            LISTINGS("https://properties.example/app/residential_properties.php", navigation_residential, true);
            LISTINGS("https://properties.example/app/commercial_properties.php", navigation_commercial, false);
        } else {
            startActivity(new Intent(Navigation.this, Network_Error.class));
            finish();
        }
    }

    /**
     * Loads one kind of listing into its list. Each card carries the extras that its detail screen
     * reads, under the keys that Agent's adapters put.
     */
    private void LISTINGS(String url, final RecyclerView recyclerView, final boolean residential) {
        // A dialog that cannot be cancelled covers the screen until this request answers; both the
        // success and the error listener dismiss it. Since onCreate calls this twice, two dialogs
        // are shown at once.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        // A new Volley queue per call. The request is a POST with no body parameters, because
        // StringRequest's getParams is not overridden.
        RequestQueue rq1 = Volley.newRequestQueue(this);
        StringRequest sr1 = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("eclipse", "Response=" + response);

                ObjectMapper objectMapper = new ObjectMapper();
                List<Bundle> listings = new ArrayList<Bundle>();
                try {
                    // Dismissed before parsing, so a reply that fails to parse still closes the
                    // dialog.
                    pd.dismiss();
                    if (residential) {
                        // Jackson's readValue throws an IOException subtype when the JSON does not
                        // match the response class. Each AllProduct is copied field by field into
                        // a Bundle, and an empty list yields an adapter with zero cards.
                        for (AllProduct p : objectMapper.readValue(response, AllProductResponse.class).getAllProductList()) {
                            listings.add(extras(p.getPro_Id(), p.getBuilder(), p.getProp_type(), p.getProp_location(), p.getProj_name(),
                                    p.getProj_range(), p.getProj_sq_ft(), p.getPossession(), p.getProj_add(), p.getProj_image()));
                        }
                    } else {
                        // A different response class, but the same ten getters in the same order,
                        // so both kinds of listing produce Bundles with identical keys.
                        for (View_allorder_new_parameter p : objectMapper.readValue(response, View_allorder_new_parameter_response.class).getCommercialList()) {
                            listings.add(extras(p.getPro_Id(), p.getBuilder(), p.getProp_type(), p.getProp_location(), p.getProj_name(),
                                    p.getProj_range(), p.getProj_sq_ft(), p.getPossession(), p.getProj_add(), p.getProj_image()));
                        }
                    }
                    // The adapter is set only after a successful parse. On IOException the trace
                    // is printed and this list keeps no adapter, so it shows no cards.
                    recyclerView.setAdapter(new ListingAdapter(listings,
                            residential ? DetailActivity_Add_Product_folder.class : All_order_detail_activity.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog and prints the error; the list is
                // left without an adapter.
                pd.dismiss();
                System.out.println("Error [" + error + "]");
            }
        });
        // Adding to the queue sends the request. Both listeners run later on the main thread,
        // after onCreate has returned.
        rq1.add(sr1);
    }

    /**
     * Packs one listing into a Bundle. onBindViewHolder reads back the type, location, range,
     * possession and thumbnail, and a tap passes all ten to the detail screen. Bundle keys match
     * only by exact string, so a key renamed here but not in its reader leaves that extra null
     * there.
     */
    private Bundle extras(String id, String builder, String type, String location, String name, String range,
                          String sq_ft, String possession, String address, String image) {
        Bundle extras = new Bundle();
        extras.putString("product_id", id);
        extras.putString("builder_detail", builder);
        extras.putString("property_type", type);
        extras.putString("property_location", location);
        extras.putString("porject_poro_name", name);
        extras.putString("proj_price_range", range);
        extras.putString("proj_sq_ft_detail", sq_ft);
        extras.putString("possession_detail", possession);
        extras.putString("project_address", address);
        extras.putString("thumbnail", image);
        return extras;
    }

    /**
     * Cards of one list. A tap opens the list's detail screen with the card's extras.
     */
    class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.MyViewHolder> {

        /**
         * One Bundle per card, in reply order. The same Bundle is bound to the card and copied
         * into the detail intent.
         */
        private List<Bundle> listings;
        /**
         * The activity class that every tap in this list starts, chosen by LISTINGS from the
         * residential flag.
         */
        private Class<?> detail;

        /**
         * Finds the card's five views once per inflated card and attaches the tap handler here, so
         * rebinding a recycled card does not add handlers.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView project_type, proj_location, proj_range_tv, proj_possasion_tv;
            public ImageView thumbnail;

            public MyViewHolder(View view) {
                super(view);
                project_type = view.findViewById(R.id.residential);
                proj_location = view.findViewById(R.id.location);
                proj_range_tv = view.findViewById(R.id.price);
                proj_possasion_tv = view.findViewById(R.id.possession);
                thumbnail = view.findViewById(R.id.thumbnail);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at bind, so a
                        // recycled holder opens the listing it shows now. NO_POSITION, for a
                        // holder being removed or not yet laid out, makes the tap do nothing.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            Intent intent = new Intent(Navigation.this, detail);
                            // Copies all ten extras of the card's Bundle onto the intent, so the
                            // detail screen sees exactly the keys that extras wrote.
                            intent.putExtras(listings.get(position));
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        /**
         * Keeps a reference to the caller's list; it does not copy it.
         */
        public ListingAdapter(List<Bundle> listings, Class<?> detail) {
            this.listings = listings;
            this.detail = detail;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView adds the item view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navigation_project, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Bundle listing = listings.get(position);
            holder.project_type.setText(listing.getString("property_type"));
            holder.proj_location.setText(listing.getString("property_location"));
            holder.proj_range_tv.setText(listing.getString("proj_price_range"));
            holder.proj_possasion_tv.setText(listing.getString("possession_detail"));
            // Picasso.with returns the shared instance. Loading into an ImageView cancels any
            // earlier load into it, so a rebound card does not get the previous listing's image.
            // The placeholder shows until the new image arrives.
            Picasso.with(Navigation.this).load(listing.getString("thumbnail")).placeholder(R.drawable.load).into(holder.thumbnail);
        }

        @Override
        public int getItemCount() {
            // The count follows the list given to the constructor.
            return listings.size();
        }
    }
}
