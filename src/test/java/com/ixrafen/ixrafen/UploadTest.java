/*
 * Drives ProductUpload end to end against the local backend. First an empty submit is refused and
 * the three pick fields are filled from server lists. A photo is then attached through the
 * activity-result path, and the form is submitted once incomplete and once complete. The test
 * checks the stored listing, that the upload went over https, and that server failures close the
 * dialog with a toast. Last, the new listing must show with its photo in the Navigation and Agent
 * lists. The pick helper and Screens.waitFor keep the main looper running while background
 * requests finish.
 */
package com.ixrafen.ixrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixrafen.ixrafen.Agentclass.Agent;
import com.ixrafen.ixrafen.UploadProducts.ProductUpload;
import com.ixrafen.ixrafen.Utils.SharedPref;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.StubBackend;

/** Job 11: uploading a listing, which then shows in the lists. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Runs once before the tests. start() returns at once if the backend already runs in this JVM.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Screens.startBackend();
    }

    /** Taps a pick field, waits for the server's list in the dialog and picks one row. */
    static void pick(ProductUpload upload, int field, int row) throws InterruptedException {
        // The dialog showing before the tap is kept, so the wait below ends only on a new dialog
        // and not on one left from an earlier pick.
        final Dialog before = ShadowDialog.getLatestDialog();
        upload.findViewById(field).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_state);
        // Row is passed as both position and id. The picked row's name goes into the field and its
        // id into a preference.
        list.performItemClick(null, row, row);
    }

    @Test
    public void uploadedListingShowsInTheListsWithItsPhoto() throws Exception {
        ProductUpload upload = Robolectric.buildActivity(ProductUpload.class).setup().get();
        upload.findViewById(R.id.upload_allproduct_layout).performClick();
        // Nothing is filled yet, so validation refuses the tap at once and the toast can be read
        // without waiting.
        assertEquals("fill the empty box", ShadowToast.getTextOfLatestToast());

        pick(upload, R.id.enter_state, 1);
        assertEquals("Sunrise Constructions", Screens.text(upload, R.id.enter_state));
        // Row 1 of the first list is the builder Sunrise Constructions. Its id, 2, is stored under
        // STATE_ID and sent as the builder on upload, as the check on the stored listing below
        // confirms.
        assertEquals("2", SharedPref.getString(upload, "STATE_ID"));
        pick(upload, R.id.property_type, 1);
        assertEquals("Villa", Screens.text(upload, R.id.property_type));
        pick(upload, R.id.property_location, 2);
        assertEquals("Tech Park", Screens.text(upload, R.id.property_location));
        // Row 2 of the location list is Tech Park, whose id is 3.
        assertEquals("3", SharedPref.getString(upload, "PROP_LOCATION"));

        // Robolectric's MediaStore hands back a 100 x 100 bitmap for any picked photo.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        upload.findViewById(R.id.aad_noc_letter_proff_photo1).performClick();
        // Screens.started waits for the picker intent that the tap started. receiveResult hands
        // the uri back to the screen as a successful pick.
        shadowOf(upload).receiveResult(Screens.started(), Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(((ImageView) upload.findViewById(R.id.image_noc1)).getDrawable());

        Screens.type(upload, R.id.property_name, "Palm Grove");
        Screens.type(upload, R.id.price_range, "2 Cr");
        Screens.type(upload, R.id.et_owner_name, "Neha Jain");
        // The count is taken before the incomplete submit so the check after it proves that submit
        // added no listing.
        int listings = StubBackend.listings.size();
        ShadowToast.reset();
        upload.findViewById(R.id.upload_allproduct_layout).performClick();
        // Price per sq ft, possession and address are still empty, so validation refuses again.
        assertEquals("fill the empty box", ShadowToast.getTextOfLatestToast());
        assertEquals(listings, StubBackend.listings.size());
        Screens.type(upload, R.id.price_per_sq_range, "9000");
        Screens.type(upload, R.id.et_possession, "2027");
        Screens.type(upload, R.id.et_property_address, "4 Palm Road");
        upload.findViewById(R.id.upload_allproduct_layout).performClick();
        Screens.waitForToast("listing uploaded");
        // The backend appends each new listing, so the newest is last.
        Map<String, String> listing = StubBackend.listings.get(StubBackend.listings.size() - 1);
        assertEquals("Palm Grove", listing.get("project_name"));
        assertEquals("Sunrise Constructions", listing.get("builder"));
        // The photo went up as image1. The backend loops from image4 down to image1, so the lowest
        // filled slot wins and the listing image ends in _1.jpg.
        assertTrue(listing.get("project_image").endsWith("_1.jpg"));
        // The backend records every path that arrives over plain http, so the add request must
        // have used https.
        assertFalse(StubBackend.cleartext.contains("/app/add_project.php"));
        // The form is complete at this point, so each tap reaches the server and meets the error
        // page.
        Screens.failsAndSaysSo(upload, R.id.upload_allproduct_layout);

        Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
        final RecyclerView residential = ListingsTest.loaded(navigation, R.id.navigation_residential);
        final int last = residential.getAdapter().getItemCount() - 1;
        residential.scrollToPosition(last);
        // Scrolling binds the last row later, so the wait runs the looper until its view holder
        // exists.
        Screens.waitFor(() -> residential.findViewHolderForAdapterPosition(last) != null);
        final ImageView thumbnail = residential.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.thumbnail);
        // A width of 100 matches the 100 x 100 bitmap picked earlier, which shows the uploaded
        // photo has loaded into the thumbnail.
        Screens.waitFor(() -> thumbnail.getDrawable().getIntrinsicWidth() == 100);

        Agent agent = Robolectric.buildActivity(Agent.class).setup().get();
        // Agent's residential list must hold the same number of items, last + 1, counting the new
        // listing.
        assertEquals(last + 1, ListingsTest.loaded(agent, R.id.agent_residential_properties).getAdapter().getItemCount());
    }
}
