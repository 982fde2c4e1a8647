/*
 * Tests the listing screens against StubBackend: Navigation's two lists and their detail screens,
 * the agent view with its owner cards, call button and account switch, and the enquiry form shared
 * by four detail screens. The helpers wait for a list to fill or an image to load, check a card's
 * geometry, fill and send an enquiry, and read the newest recorded enquiry. Each enquiry test
 * first shows incomplete input refused locally, then a full send that returns to Navigation and
 * records the chosen user type.
 */
package com.ixrafen.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrafen.ixrafen.Agentclass.Agent;
import com.ixrafen.ixrafen.Detailactivity.Agent_DetailActivity_Add_Product_folder;
import com.ixrafen.ixrafen.Detailactivity.All_order_detail_activity;
import com.ixrafen.ixrafen.Detailactivity.Commercial_Agent_DetailActivity_Add_Product_folder;
import com.ixrafen.ixrafen.Detailactivity.DetailActivity_Add_Product_folder;
import com.ixrafen.ixrafen.Utils.SharedPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.StubBackend;

/** Jobs 7 to 10: the listings, the agent view, the detail screens and their enquiries. */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    /** Waits until the list holds the server's listings and has laid out its cards. */
    static RecyclerView loaded(Activity screen, int id) throws InterruptedException {
        // Both conditions are needed. An adapter only shows that the reply was parsed, and callers
        // use getChildAt(0), which needs at least one card laid out.
        final RecyclerView list = screen.findViewById(id);
        Screens.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Waits until Picasso or Glide has put the stub's image in place of the placeholder, which is 48 px wide. */
    static void showsTheStubsImage(final ImageView image) throws InterruptedException {
        // A drawable whose width differs from the placeholder's shows that the loader has replaced
        // the placeholder with the fetched image.
        Screens.waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() != 48);
    }

    /** The card has a height, and the card and its Call button lie wholly inside the list. */
    static void showsWhole(RecyclerView list, View card, int call) {
        // The Call id belongs to a view inside the button, so its parent is measured as the
        // button.
        View button = (View) card.findViewById(call).getParent();
        // getLocationInWindow overwrites the same array on each call, so each top is copied out
        // before the next call; at[1] holds the button's top at the asserts.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        int listTop = at[1];
        card.getLocationInWindow(at);
        int cardTop = at[1];
        button.getLocationInWindow(at);
        assertTrue(card.getHeight() > 0);
        // Example: a card at y 100 with height 300 holds a button at y 350 with height 40, because
        // 350 >= 100 and 390 <= 400. A button at y 380 would end at 420 and fail.
        assertTrue(at[1] >= cardTop && at[1] + button.getHeight() <= cardTop + card.getHeight());
        // The same check one level up: the card must start at or below the list's top and end no
        // lower than the list's bottom.
        assertTrue(cardTop >= listTop && cardTop + card.getHeight() <= listTop + list.getHeight());
    }

    /**
     * Fills the four enquiry fields, where an empty string leaves a field blank, then clicks the
     * send view. All four detail screens share these ids, so one helper serves all of them.
     */
    static void enquire(Activity detail, String name, String email, String mobile, String message) {
        Screens.type(detail, R.id.name_user_enquiry, name);
        Screens.type(detail, R.id.email_user_enquiry, email);
        Screens.type(detail, R.id.mobile_user_enquiry, mobile);
        Screens.type(detail, R.id.message_user_enquiry, message);
        detail.findViewById(R.id.layout_agentenquiry).performClick();
    }

    static Map<String, String> lastEnquiry() {
        // The newest entry, because other tests in this class add enquiries too.
        return StubBackend.enquiries.get(StubBackend.enquiries.size() - 1);
    }

    @Test
    public void navigationListsTheBackendsListingsAndOpensTheirDetail() throws Exception {
        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        RecyclerView residential = loaded(navigation, R.id.navigation_residential);
        RecyclerView commercial = loaded(navigation, R.id.navigation_commercial);
        // Every StubBackend listing lands in exactly one of the two lists, so the two item counts
        // add up to its total.
        assertEquals(StubBackend.listings.size(), residential.getAdapter().getItemCount() + commercial.getAdapter().getItemCount());
        showsTheStubsImage((ImageView) residential.getChildAt(0).findViewById(R.id.thumbnail));

        // The first card of each list opens the class its adapter was given. The detail text shows
        // that the card's extras arrived.
        residential.getChildAt(0).performClick();
        DetailActivity_Add_Product_folder detail = Screens.next(DetailActivity_Add_Product_folder.class);
        assertEquals("Lakeview Builders", Screens.text(detail, R.id.project_builder_name));
        assertEquals("45-60 L", Screens.text(detail, R.id._project_price));
        showsTheStubsImage((ImageView) detail.findViewById(R.id.thumbnail_image_header));

        commercial.getChildAt(0).performClick();
        All_order_detail_activity order = Screens.next(All_order_detail_activity.class);
        assertEquals("Office", Screens.text(order, R.id.project_type));
        assertEquals("88 Park Avenue", Screens.text(order, R.id.plot_address));
    }

    @Test
    public void detailScreensSendTheEnquiryWithTheChosenType() throws Exception {
        // Only property_type is passed, so these detail screens run with every other extra absent.
        Intent listing = new Intent().putExtra("property_type", "Villa");
        DetailActivity_Add_Product_folder detail = Robolectric.buildActivity(DetailActivity_Add_Product_folder.class,
                new Intent(listing)).setup().get();
        // The spy tick selects Agent as the user type; the man tick on the order screen selects
        // Individual, as the user_type checks below confirm.
        detail.findViewById(R.id.spyticklayout).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.spytick).getVisibility());
        assertEquals("Agent", SharedPref.getString(detail, "TYPEUSER"));
        // This screen wants all four fields.
        enquire(detail, "Asha Rao", "asha@example.com", "5550100001", "");
        assertEquals("fill the empty box", ShadowToast.getTextOfLatestToast());
        enquire(detail, "Asha Rao", "asha@example.com", "5550100001", "Is it near a school?");
        Screens.opened(Navigation.class);
        assertEquals("Is it near a school?", lastEnquiry().get("message"));
        assertEquals("Agent", lastEnquiry().get("user_type"));

        All_order_detail_activity order = Robolectric.buildActivity(All_order_detail_activity.class,
                new Intent(listing)).setup().get();
        order.findViewById(R.id.manticklayout).performClick();
        assertEquals(View.VISIBLE, order.findViewById(R.id.mantick).getVisibility());
        int enquiries = StubBackend.enquiries.size();
        // Three blank fields are refused without a request, which the unchanged enquiry count
        // shows.
        enquire(order, "Ravi Kumar", "", "", "");
        assertEquals("fill the empty box", ShadowToast.getTextOfLatestToast());
        assertEquals(enquiries, StubBackend.enquiries.size());
        enquire(order, "Ravi Kumar", "ravi@example.com", "5550100201", "Is there parking?");
        Screens.opened(Navigation.class);
        assertEquals("Ravi Kumar", lastEnquiry().get("name"));
        assertEquals("Individual", lastEnquiry().get("user_type"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void agentViewShowsOwnersDialsAndSwitchesAccount() throws Exception {
        // These stored type labels are shown as the headers of the two lists.
        SharedPref.putString(RuntimeEnvironment.getApplication(), "PROPERTYTYPE", "Villa");
        SharedPref.putString(RuntimeEnvironment.getApplication(), "PROPERTYTYPECOMMERCIAL", "Shop");
        ActivityController<Agent> controller = Robolectric.buildActivity(Agent.class).setup();
        Agent agent = controller.get();
        assertEquals("Villa", Screens.text(agent, R.id.agent_residential_navi));
        assertEquals("Shop", Screens.text(agent, R.id.agent_commercial_tv));
        RecyclerView residentials = loaded(agent, R.id.agent_residential_properties);
        RecyclerView commercials = loaded(agent, R.id.agent_commercial_properties);
        View residential = residentials.getChildAt(0);
        View commercial = commercials.getChildAt(0);
        showsWhole(residentials, residential, R.id.call);
        showsWhole(commercials, commercial, R.id.commercialcall);
        // The cards show each owner's mobile, yet the commercial Call button dials a number other
        // than its card's owner mobile.
        assertEquals("5550100201", ((TextView) residential.findViewById(R.id.residential_owner_mobile)).getText().toString());
        assertEquals("5550100203", ((TextView) commercial.findViewById(R.id.commercial_owner_mobile)).getText().toString());
        showsTheStubsImage((ImageView) commercial.findViewById(R.id.thumbnailo));

        commercial.findViewById(R.id.commercialcall).performClick();
        Intent dial = Screens.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100123", dial.getData().toString());
        // An ended call while Agent is alive opens MainActivity exactly once; the null that
        // follows shows there is no second start.
        TelephonyManager phone = (TelephonyManager) agent.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Screens.opened(MainActivity.class);
        assertNull(Screens.app().getNextStartedActivity());

        // Switching account opens Navigation. After Agent is destroyed, a further ended call
        // starts nothing.
        agent.findViewById(R.id.agent_account).performClick();
        Screens.opened(Navigation.class);
        controller.pause().stop().destroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(Screens.app().getNextStartedActivity());
    }

    @Test
    public void agentCardsOpenDetailWithTheOwnerAndSendEnquiries() throws Exception {
        Agent agent = Robolectric.buildActivity(Agent.class).setup().get();
        // residential_next opens the detail screen on cards of both lists, which is why the
        // commercial card below is clicked by the same id.
        loaded(agent, R.id.agent_residential_properties).getChildAt(0).findViewById(R.id.residential_next).performClick();
        Agent_DetailActivity_Add_Product_folder detail = Screens.next(Agent_DetailActivity_Add_Product_folder.class);
        assertEquals("Ravi Kumar", Screens.text(detail, R.id.owner_name));
        assertEquals("ravi@example.com", Screens.text(detail, R.id.owner_email));
        assertEquals("5550100201", Screens.text(detail, R.id.owner_mobile));
        assertEquals("Riverside", Screens.text(detail, R.id.proj_location));
        // Only the mobile is filled, so the enquiry is refused locally.
        enquire(detail, "", "", "5550100401", "");
        assertEquals("fill the empty box", ShadowToast.getTextOfLatestToast());
        // The man tick selects Individual for the enquiry that follows.
        detail.findViewById(R.id.manticklayout).performClick();
        enquire(detail, "Omar Ali", "omar@example.com", "5550100401", "Is it for sale?");
        Screens.opened(Navigation.class);
        assertEquals("5550100401", lastEnquiry().get("phone"));
        assertEquals("Individual", lastEnquiry().get("user_type"));

        loaded(agent, R.id.agent_commercial_properties).getChildAt(0).findViewById(R.id.residential_next).performClick();
        Commercial_Agent_DetailActivity_Add_Product_folder commercial =
                Screens.next(Commercial_Agent_DetailActivity_Add_Product_folder.class);
        assertEquals("Kiran Das", Screens.text(commercial, R.id.owner_name));
        assertEquals("kiran@example.com", Screens.text(commercial, R.id.owner_email));
        assertEquals("5550100203", Screens.text(commercial, R.id.owner_mobile));
        // The spy tick selects Agent; the enquiry with the email left out is refused before the
        // complete one is sent.
        commercial.findViewById(R.id.spyticklayout).performClick();
        enquire(commercial, "Asha Rao", "", "5550100001", "Parking?");
        assertEquals("fill the empty box", ShadowToast.getTextOfLatestToast());
        enquire(commercial, "Asha Rao", "asha@example.com", "5550100001", "Parking?");
        Screens.opened(Navigation.class);
        assertEquals("Parking?", lastEnquiry().get("message"));
        assertEquals("Agent", lastEnquiry().get("user_type"));
    }

    @Test
    public void enquiryFailuresCloseTheDialogAndSaySo() throws Exception {
        // Each detail screen is started with only property_type, sends one complete enquiry, then
        // sends again under a forced failure, reusing the form it has already filled.
        for (Class<? extends Activity> screen : List.of(DetailActivity_Add_Product_folder.class, All_order_detail_activity.class,
                Agent_DetailActivity_Add_Product_folder.class, Commercial_Agent_DetailActivity_Add_Product_folder.class)) {
            Activity detail = Robolectric.buildActivity(screen, new Intent().putExtra("property_type", "Villa")).setup().get();
            enquire(detail, "Asha Rao", "asha@example.com", "5550100001", "Still available?");
            // The successful send comes first, so the failure check starts from the same state the
            // other tests reach.
            Screens.opened(Navigation.class);
            Screens.failsAndSaysSo(detail, R.id.layout_agentenquiry);
        }
    }
}
