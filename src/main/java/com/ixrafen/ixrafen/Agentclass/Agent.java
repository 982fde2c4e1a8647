/*
 * Shows two sideways-scrolling lists of property cards, one residential and one commercial. Each
 * list is filled from its own POST request, whose JSON body Jackson parses into a response model
 * and hands to that list's adapter. onCreate runs the residential load first because only that
 * load checks connectivity and finishes the screen when offline; the commercial load starts only
 * if the screen is still open. Tapping a card opens a detail screen with that item's fields as
 * extras, and the call icon opens the dialer. Both card holders share the phoneListener field,
 * which onDestroy releases, and both binders store the shown property type in preferences that
 * onCreate reads back for the two headings.
 */
package com.ixrafen.ixrafen.Agentclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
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
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixrafen.ixrafen.Detailactivity.Agent_DetailActivity_Add_Product_folder;
import com.ixrafen.ixrafen.Detailactivity.Commercial_Agent_DetailActivity_Add_Product_folder;
import com.ixrafen.ixrafen.Navigation;
import com.ixrafen.ixrafen.NetworkChecker.NetworkConnection;
import com.ixrafen.ixrafen.NetworkChecker.Network_Error;
import com.ixrafen.ixrafen.R;
import com.ixrafen.ixrafen.Utils.SharedPref;
import com.ixrafen.ixrafen.model.AllProduct;
import com.ixrafen.ixrafen.model.AllProductResponse;
import com.ixrafen.ixrafen.model.View_allorder_new_parameter;
import com.ixrafen.ixrafen.model.View_allorder_new_parameter_response;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the two list views, the heading text views and the shared call listener. The layout must
 * contain every id looked up below, otherwise findViewById returns null and the first call on that
 * view throws.
 */
public class Agent extends AppCompatActivity {

    public RecyclerView agent_recyclerView_commercial, agent_recyclerView_residential;
    Context mContext;
    private ImageView help_call;
    TextView agent_residential_tv, agent_commercial_tv, switch_account;
    private ImageView calldetail;
    final Context context = this;
    ProgressDialog pd;
    ImageButton back_button;
    private Parcelable recyclerViewState;
    // The screen's one call-state listener; see the card holders.
    PhoneStateListener phoneListener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_recyclerview);
        ALL_RESIDENTIAL();
        // Without a connection ALL_RESIDENTIAL has already finished this screen.
        if (!isFinishing()) {
            // ALL_COMMERCIAL has no connectivity check of its own, so this guard keeps it from
            // showing its blocking dialog and sending a request for a screen that is already
            // closing.
            ALL_COMMERCIAL();
        }

        agent_residential_tv = findViewById(R.id.agent_residential_navi);
        agent_commercial_tv = findViewById(R.id.agent_commercial_tv);
        switch_account = findViewById(R.id.agent_account);
        // Leaving for Navigation also finishes this activity, so Back from there does not return
        // here, and onDestroy unregisters the call listener.
        switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent gotonxt = new Intent(Agent.this, Navigation.class);
                startActivity(gotonxt);
                finish();
            }
        });

        // Both requests are still in flight at this point, so the headings show the values stored
        // by binds and clicks on an earlier visit, not this load's data; on a first run they show
        // whatever SharedPref returns for a missing key.
        agent_residential_tv.setText(SharedPref.getString(this, "PROPERTYTYPE"));
        agent_commercial_tv.setText(SharedPref.getString(this, "PROPERTYTYPECOMMERCIAL"));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns. The position modulo this gives the column, so it must be at least 1
         * or the modulo throws.
         */
        private int spanCount;
        /**
         * Gap in pixels, not dp; callers convert it with dpToPx.
         */
        private int spacing;
        /**
         * When true, the outer edges get the full gap too; when false, only the space between
         * items is padded.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits the spacing across columns so neighbouring offsets add up to one full gap.
         * Example with spanCount 3, spacing 9 and includeEdge true: column 0 gets left 9 and right
         * 3, column 1 gets 6 and 6, column 2 gets 3 and 9. Each inner gap is then 3+6 or 6+3 = 9,
         * the same as the outer edges.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division truncates, so when spacing is not a multiple of spanCount the
                // two sides can differ by a pixel; with spanCount 1 both sides are exactly
                // spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, and later rows rely on the bottom offset of
                // the row above, so gaps never double. With the spanCount of 1 used on this
                // screen, that first row is position 0 alone.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, the first row gets no top offset and each later row takes the gap
                // above itself.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the display density. For example, 3 dp at density 2.0
        // becomes 6.0 and rounds to 6 px, and at density 1.5 it becomes 4.5 and rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
    }

    private List<AllProduct> allProducts;
    private AllProductAdapter allProductAdapter;
    private RecyclerView.LayoutManager layout_residential;

    /**
     * Sets up the residential list and fetches it only when a connection is present; offline, it
     * opens Network_Error and finishes this activity instead. The request is asynchronous, so this
     * method returns before any card exists.
     */
    private void ALL_RESIDENTIAL() {

        agent_recyclerView_residential = findViewById(R.id.agent_residential_properties);
        // The residential list scrolls sideways.
        layout_residential = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        agent_recyclerView_residential.setLayoutManager(layout_residential);
        // spanCount 1 puts every card in column 0, so each card gets the full 3 dp on its left,
        // right and bottom, and only the first card gets it on top.
        agent_recyclerView_residential.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        agent_recyclerView_residential.setItemAnimator(new DefaultItemAnimator());

        if (NetworkConnection.connectionChecking(getApplicationContext())) {
        // A local dialog, not the pd field. The user cannot cancel it, so it stays until
        // onResponse or onErrorResponse dismisses it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

            // A new queue for this single request; both listeners stop it once the one answer
            // arrives, which stops its dispatcher threads.
            RequestQueue rq1 = Volley.newRequestQueue(this);
            StringRequest sr1 = new StringRequest(Request.Method.POST,
                    "https://properties.example/app/residential_properties.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("eclipse", "Response=" + response);
                    rq1.stop();

                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        // Dismissed before parsing, so the dialog also closes when readValue
                        // throws.
                        pd.dismiss();
                        // Jackson maps the whole body onto AllProductResponse; malformed JSON or a
                        // body that does not fit the model raises an IOException subtype and ends
                        // in the toast below.
                        AllProductResponse residentialResponse = objectMapper.readValue(response, AllProductResponse.class);

                        // The adapter receives the application context, which is why its click
                        // handler must add FLAG_ACTIVITY_NEW_TASK. A null list is accepted because
                        // getItemCount then reports 0.
                        agent_recyclerView_residential.setAdapter(new AllProductAdapter(getApplicationContext(), residentialResponse.getAllProductList()));
                        // smoothscrollofRecylerview
                        agent_recyclerView_residential.smoothScrollToPosition(0);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Agent.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    rq1.stop();
                    // Network or HTTP failure. The dialog must be dismissed here as well, because
                    // it is not cancelable and would otherwise block the screen.
                    pd.dismiss();
                    Toast.makeText(Agent.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                    System.out.println("Error [" + error + "]");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // The map is empty, so the POST sends no form fields.
                    return new HashMap<String, String>();
                }
            };

            // Queues the request; Volley runs the listeners above later, on the main thread.
            rq1.add(sr1);
        }else {
            // No connection: hand over to the error screen and close this one, which onCreate
            // checks with isFinishing before the commercial load.
            final Intent gotoNxt = new Intent(Agent.this, Network_Error.class);
            startActivity(gotoNxt);
            finish();
        }
    }

    /**
     * Binds AllProduct items to residential cards. It keeps the list it is given as is, and every
     * callback indexes that list by adapter position.
     */
    class AllProductAdapter extends RecyclerView.Adapter<AllProductAdapter.MyViewHolder> {

        private Context mContext;
        private List<AllProduct> allProductList;
        private Button button;

        /**
         * Looks up the card's views once and wires its two click handlers. The detail click reads
         * the list at click time, so it sends the item currently bound at that position.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView product_id,project_type, proj_name_tv, proj_location, proj_sqft_tv, proj_range_tv, proj_pojadd_tv, proj_possasion_tv,tv_owner_mobile;
            public ImageView image,thumbnail, overflow, help_call;
            public CardView cv;

            public MyViewHolder(View view) {
                super(view);
                project_type = view.findViewById(R.id.residential);
                tv_owner_mobile = view.findViewById(R.id.residential_owner_mobile);
                proj_range_tv = view.findViewById(R.id.price);
                proj_location = view.findViewById(R.id.location);
                proj_possasion_tv = view.findViewById(R.id.possession);
                thumbnail = view.findViewById(R.id.thumbnail);
                image = view.findViewById(R.id.call);


                nextlayout = view.findViewById(R.id.residential_next);
                nextlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/**
                     * Get item clicked on instance
                     */
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while the holder is detached or
                        // its item is pending removal; such clicks are ignored rather than
                        // indexing the list with -1.
                        if (position != RecyclerView.NO_POSITION) {
                            // The residential owner fields travel under detail_ keys, while the
                            // commercial adapter sends the same kind of data under
                            // commercial_detail_ keys.
                            Intent intent = new Intent(mContext, Agent_DetailActivity_Add_Product_folder.class);
                            /**
                             * Send data over To the Other Activity
                             */
                            intent.putExtra("product_id", allProductList.get(position).getPro_Id());
                            intent.putExtra("builder_detail", allProductList.get(position).getBuilder());
                            intent.putExtra("property_type", allProductList.get(position).getProp_type());
                            // Also stores the clicked item's type under PROPERTYTYPE, the key
                            // onCreate shows as the residential heading. onBindViewHolder writes
                            // the same key, so whichever write comes last wins.
                            SharedPref.putString(Agent.this, "PROPERTYTYPE", allProductList.get(position).getProp_type());
                            intent.putExtra("property_location", allProductList.get(position).getProp_location());
                            intent.putExtra("porject_poro_name", allProductList.get(position).getProj_name());
                            intent.putExtra("proj_price_range", allProductList.get(position).getProj_range());
                            intent.putExtra("proj_sq_ft_detail", allProductList.get(position).getProj_sq_ft());
                            intent.putExtra("possession_detail", allProductList.get(position).getPossession());
                            intent.putExtra("project_address",allProductList.get(position).getProj_add());
                            intent.putExtra("thumbnail", allProductList.get(position).getProj_image());

                            intent.putExtra("detail_owner_mobile",allProductList.get(position).getOwner_mobile());
                            intent.putExtra("detail_owner_email",allProductList.get(position).getOwner_email());
                            intent.putExtra("detail_owner_user_name",allProductList.get(position).getOwner_user_name());

                            // mContext is the application context, and starting an activity from a
                            // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);



                        }

                    }

                });
                // Registered by the first view holder created, not per holder or bind, so one call
                // restarts the app once. onDestroy releases it.
                if (phoneListener == null) {
                    phoneListener = new PhoneCallListener();
                    TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // LISTEN_CALL_STATE makes the system report every call state change to the
                    // listener, including an IDLE report for the current state right after
                    // registration.
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
                image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, and the
                        // user still places the call. The number is fixed here, not taken from the
                        // bound item.
                        dialContactPhone("5550100123");
                    }

                });

            }


            /**
             * Uri.fromParts builds a tel: URI with the number as its scheme-specific part,
             * encoding it as needed.
             */
            private void dialContactPhone(String phoneNumber) {
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.fromParts("tel", phoneNumber, null)));
            }

            /**
             * An extension to PhoneStateListener to handle the incoming call
             */
            private class PhoneCallListener extends PhoneStateListener {
                /**
                 * Set on OFFHOOK and cleared after the relaunch, so only a call that went off-hook
                 * triggers one. Example: RINGING then IDLE, a missed call, never sets it and does
                 * nothing, while RINGING, OFFHOOK, IDLE relaunches once.
                 */
                private boolean isPhoneCalling = false;
                String LOG_TAG = "LOGGING 123";

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {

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
                            // getLaunchIntentForPackage returns the app's launcher entry.
                            // CLEAR_TOP brings that activity forward and closes the activities
                            // above it when it is already in the task, instead of stacking a new
                            // copy.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);

                            // Reset so that a later IDLE report without a fresh OFFHOOK does
                            // nothing.
                            isPhoneCalling = false;
                        }

                    }
                }

            }
            public LinearLayout nextlayout;

        }


        /**
         * The list is stored without copying; a null list gives an empty row instead of an error.
         */
        public AllProductAdapter(Context mContext, List<AllProduct> allProductList) {
            this.mContext = mContext;
            this.allProductList = allProductList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent gives the card its layout params, while false leaves attaching the
            // view to RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.agent_residential_project, parent, false);
            return new AllProductAdapter.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(AllProductAdapter.MyViewHolder holder, int position) {

            holder.project_type.setText(allProductList.get(position).getProp_type());
            // Every bind overwrites PROPERTYTYPE, so after scrolling, the stored value is the type
            // of the last card bound, not of the first or the clicked one.
            SharedPref.putString(Agent.this, "PROPERTYTYPE", allProductList.get(position).getProp_type());

            holder.proj_location.setText(allProductList.get(position).getProp_location());
            holder.proj_range_tv.setText(allProductList.get(position).getProj_range());
            holder.proj_possasion_tv.setText(allProductList.get(position).getPossession());
            holder.tv_owner_mobile.setText(allProductList.get(position).getOwner_mobile());
            // Picasso shows the load drawable until the image arrives and replaces any earlier
            // request aimed at this recycled ImageView.
            Picasso.with(mContext).load(allProductList.get(position).getProj_image()).placeholder(R.drawable.load).into(holder.thumbnail);



        }


        @Override
        public int getItemCount() {
            // Null-safe: a response without a list yields zero cards.
            return allProductList != null ? allProductList.size() : 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set only once a card holder has been created, so if neither list loaded
        // there is nothing to unregister. LISTEN_NONE stops all callbacks, so no relaunch fires
        // after this screen is gone.
        if (phoneListener != null) {
            ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }


    private RecyclerView.LayoutManager ship_layoutmanager;
    private RecyclerView.LayoutManager commercial;

    /**
     * Commercial counterpart of ALL_RESIDENTIAL, with its own layout manager, request and adapter
     * but no connectivity check; onCreate calls it only when the residential step has not finished
     * the screen.
     */
    private void ALL_COMMERCIAL() {

        // Shown right away and not cancelable; both listeners below dismiss it.
        final ProgressDialog pd= new ProgressDialog(this);

        agent_recyclerView_commercial = findViewById(R.id.agent_commercial_properties);
        commercial = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        agent_recyclerView_commercial.setLayoutManager(commercial);
        agent_recyclerView_commercial.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        agent_recyclerView_commercial.setItemAnimator(new DefaultItemAnimator());
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();

        // A separate queue from the residential one, each stopped by its own listeners, so the two
        // loads run independently and either can finish first.
        RequestQueue rq1 = Volley.newRequestQueue(this);
        StringRequest sr1 = new StringRequest(Request.Method.POST,
                "https://properties.example/app/commercial_properties.php", new Response.Listener<String>() {


            @Override
            public void onResponse(String response1) {
                Log.i("eclipse", "Response=" + response1);
                rq1.stop();

                ObjectMapper objectMapper = new ObjectMapper();
                try {

                    // Dismissed before parsing, so a parse failure still closes the dialog.
                    pd.dismiss();
                    // The parsed list from getCommercialList feeds the commercial adapter; if
                    // parsing fails, the list stays without an adapter and the toast is shown.
                    View_allorder_new_parameter_response commercialResponse = objectMapper.readValue(response1, View_allorder_new_parameter_response.class);


                    agent_recyclerView_commercial.setAdapter(new All_new_Order_Adapter(getApplicationContext(), commercialResponse.getCommercialList()));
                    // smoothscrollofRecylerview
                    agent_recyclerView_commercial.smoothScrollToPosition(0);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Agent.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rq1.stop();
                // Dismissing here matters for the same reason as in the residential error path:
                // the dialog cannot be cancelled by the user.
                pd.dismiss();
                Toast.makeText(Agent.this, "something went wrong, try again", Toast.LENGTH_SHORT).show();
                System.out.println("Error [" + error + "]");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // As with the residential request, no form fields are sent.
                return new HashMap<String, String>();
            }
        };

        rq1.add(sr1);
    }

    /**
     * Binds View_allorder_new_parameter items to commercial cards. It mirrors AllProductAdapter
     * but uses its own card layout, detail screen, extra keys and preference key.
     */
    class All_new_Order_Adapter extends RecyclerView.Adapter<All_new_Order_Adapter.MyViewHolder> {

        private Context mContext;
        private List<View_allorder_new_parameter> allorderList;

        /**
         * Defined on the adapter rather than the holder; the holders reach it through the
         * enclosing adapter instance.
         */
        private void dialContactPhone(String phoneNumber) {
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", phoneNumber, null)));
        }


        /**
         * Commercial card views. The ids for the owner mobile, call icon and thumbnail differ from
         * the residential card, so agent_commercial_project must supply those ids.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView commercial_tv_mobile, product_id,project_type, proj_name_tv, proj_sqft_tv, proj_location, proj_range_tv, proj_pojadd_tv, proj_possasion_tv;
            public ImageView overflow, thumbnail, thecall;
            public CheckBox checkbox;
            public Button delete;
            LinearLayout linearlayout_cv;

            public CardView cv;
            public MyViewHolder(View view) {
                super(view);
                project_type = view.findViewById(R.id.residential);
                commercial_tv_mobile = view.findViewById(R.id.commercial_owner_mobile);
                proj_range_tv = view.findViewById(R.id.price);
                proj_location = view.findViewById(R.id.location);
                proj_possasion_tv = view.findViewById(R.id.possession);
                thecall = view.findViewById(R.id.commercialcall);
                thumbnail = view.findViewById(R.id.thumbnailo);

                // The same residential_next id the residential card uses serves as this card's tap
                // target.
                nextlayout = view.findViewById(R.id.residential_next);
                nextlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {/**
                     * Get item clicked on instance
                     */
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Unlike the residential click, this does not write
                            // PROPERTYTYPECOMMERCIAL; only binding sets that key.
                            Intent intent = new Intent(mContext, Commercial_Agent_DetailActivity_Add_Product_folder.class);
                            /**
                             * Send data over To the Other Activity
                             */
                            intent.putExtra("product_id", allorderList.get(position).getPro_Id());
                            intent.putExtra("builder_detail", allorderList.get(position).getBuilder());
                            intent.putExtra("property_type", allorderList.get(position).getProp_type());
                            intent.putExtra("property_location", allorderList.get(position).getProp_location());
                            intent.putExtra("porject_poro_name", allorderList.get(position).getProj_name());
                            intent.putExtra("proj_price_range", allorderList.get(position).getProj_range());
                            intent.putExtra("proj_sq_ft_detail", allorderList.get(position).getProj_sq_ft());
                            intent.putExtra("possession_detail", allorderList.get(position).getPossession());
                            intent.putExtra("project_address",allorderList.get(position).getProj_add());
                            intent.putExtra("thumbnail", allorderList.get(position).getProj_image());

                            // Owner data goes under commercial_-prefixed keys, unlike the
                            // residential extras.
                            intent.putExtra("commercial_detail_owner_mobile", allorderList.get(position).getOwner_mobile());
                            intent.putExtra("commercial_detail_owner_email", allorderList.get(position).getOwner_email());
                            intent.putExtra("commercial_detail_owner_user_name", allorderList.get(position).getOwner_user_name());

                            // Needed here for the same reason: mContext is the application
                            // context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);



                        }

                    }

                });
                // Registered by the first view holder created, not per holder or bind, so one call
                // restarts the app once. onDestroy releases it.
                if (phoneListener == null) {
                    // Creates this adapter's own PhoneCallListener class. Whichever adapter makes
                    // the first holder decides which class gets registered, and both classes react
                    // to call states in the same way.
                    phoneListener = new PhoneCallListener();
                    TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
                thecall.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The same fixed number the residential card dials.
                        dialContactPhone("5550100123");
                    }

                });
            }

            LinearLayout nextlayout;

        }

        public All_new_Order_Adapter(Context mContext, List<View_allorder_new_parameter> allorderList) {
            this.mContext = mContext;
            this.allorderList = allorderList;
        }

        @Override
        public All_new_Order_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.agent_commercial_project, parent, false);
            return new All_new_Order_Adapter.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(All_new_Order_Adapter.MyViewHolder holder, int position) {

            holder.project_type.setText(allorderList.get(position).getProp_type());
            // The type of the last bound commercial card becomes the commercial heading on the
            // next onCreate.
            SharedPref.putString(Agent.this, "PROPERTYTYPECOMMERCIAL", allorderList.get(position).getProp_type());
            holder.proj_location.setText(allorderList.get(position).getProp_location());
            holder.proj_range_tv.setText(allorderList.get(position).getProj_range());
            holder.proj_possasion_tv.setText(allorderList.get(position).getPossession());
            holder.commercial_tv_mobile.setText(allorderList.get(position).getOwner_mobile());
            Picasso.with(mContext).load(allorderList.get(position).getProj_image()).placeholder(R.drawable.load).into(holder.thumbnail);
        }


        @Override
        public int getItemCount() {
            // A null list shows zero cards.
            return allorderList != null ? allorderList.size() : 0;
        }


        /**
         * An extension to PhoneStateListener to handle the incoming call
         */
        private class PhoneCallListener extends PhoneStateListener {
            /**
             * The same OFFHOOK-then-IDLE rule as the residential listener: a missed call produces
             * only RINGING and IDLE and does not relaunch.
             */
            private boolean isPhoneCalling = false;
            String LOG_TAG = "LOGGING 123";

            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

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
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // startActivity and getBaseContext resolve to the enclosing Agent
                        // activity, so the relaunch starts from this screen's context.
                        startActivity(i);

                        isPhoneCalling = false;
                    }

                }
            }

        }
    }
}
