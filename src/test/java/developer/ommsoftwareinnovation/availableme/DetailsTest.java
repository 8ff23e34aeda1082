/*
 * Drives the vendor details screen, reached through the home, subcategory and vendor list screens
 * with the Bakery vendors. It checks the header, the single detail row, the offers list and the
 * gallery strip. It then checks the action icons: call (only with CALL_PHONE granted), share, map,
 * interest, home and pull-to-refresh, plus the dialog shown with no active network. Every wait
 * goes through the Screens helpers, which run the main looper until the answer of an asynchronous
 * request appears.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Reads the text of a TextView found by id below the given view. A wrong id type throws
     * ClassCastException, and a missing id throws NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVendorItsOffersAndGallery() {
        // details returns only once the detail list has exactly one row, so the adapter reads
        // below need no further wait.
        Details screen = details(SWEET_CRUST);
        assertEquals("Sweet Crust Bakery", text(screen.getWindow().getDecorView(), R.id.txtv_finalname));
        // pictureWidth waits until Picasso has replaced the placeholder, so 200 is the width of
        // the downloaded picture, not of the logo.
        assertEquals(200, pictureWidth(screen.findViewById(R.id.imgv_fianl_img)));

        ListView detail = screen.findViewById(R.id.list_alldetail);
        View row = detail.getAdapter().getView(0, null, detail);
        assertEquals("Fresh bread and cakes baked every morning since 1998.", text(row, R.id.txtv_discrp));
        assertEquals("12 FC Road, Pune", text(row, R.id.txtv_add));
        // The contact text joins the vendor's present numbers, as AdapterFinalDetailsTest checks
        // for every combination.
        assertEquals(" 9800000101  9800000111", text(row, R.id.txtv_cont));
        assertEquals("Open till midnight this week.", text(row, R.id.txtv_anc));

        ListView offers = screen.findViewById(R.id.list_announce);
        assertEquals(2, rows(offers));
        View offer = offers.getAdapter().getView(1, null, offers);
        assertEquals("10% off birthday cakes", text(offer, R.id.txtv_anounce));
        assertEquals("Order a day ahead.", text(offer, R.id.txtv_anounce1));

        LinearLayout gallery = screen.findViewById(R.id.hori_recom);
        // The gallery strip is filled by a request of its own, so its two children are waited for
        // rather than read at once.
        waitUntil(() -> gallery.getChildCount() == 2);
        assertEquals("Fresh from the oven", text(gallery.getChildAt(1), R.id.gallary_txt));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_gallary).getVisibility());
    }

    private static Intent callFrom(Details screen) {
        screen.findViewById(R.id.imgv_call_logo).performClick();
        // Returns null when the click started nothing, which is what the no-permission and
        // no-number cases expect.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void callDialsTheMobileElseTheTelephoneWhenAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        Details screen = details(SWEET_CRUST);
        // With CALL_PHONE not granted, the click must start no activity.
        assertNull(callFrom(screen));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = callFrom(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000101", call.getDataString());

        // MORNING_LOAF is dialled on its telephone number, the fallback named in the test. For
        // HILL_TOP nothing is started.
        assertEquals("tel:02025500102", callFrom(details(MORNING_LOAF)).getDataString());
        assertNull(callFrom(details(HILL_TOP)));

        // A vendor the backend no longer lists has no detail row, so no number to call.
        Details gone = open(Details.class, new Intent(app, Details.class).putExtra("Vendor_id", "999"));
        // rows returns -1 while no adapter is set, so waiting for 0 also waits until the answer
        // has arrived and produced an empty list.
        waitUntil(() -> rows(gone.findViewById(R.id.list_alldetail)) == 0);
        assertNull(callFrom(gone));
    }

    @Test
    public void shareMapAndInterestUseTheVendor() throws Exception {
        Details screen = details(SWEET_CRUST);
        screen.findViewById(R.id.imgv_share_logo).performClick();
        // The share intent is wrapped in a chooser, so the actual send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Sweet Crust Bakery") && text.contains("9800000101")
                && text.endsWith(screen.getString(R.string.share_link)));

        screen.findViewById(R.id.imgv_map_logo).performClick();
        Intent map = started(screen);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address "12 FC Road, Pune" is percent-encoded into the q parameter: each space
        // becomes %20 and the comma becomes %2C.
        assertTrue(map.getDataString(), map.getDataString().endsWith("maps?q=12%20FC%20Road%2C%20Pune"));

        screen.findViewById(R.id.imgv_chat_logo).performClick();
        waitForToast("Your interest has been sent to Sweet Crust Bakery");
        // Only the last line of the log is checked, so lines from earlier runs don't matter. If
        // the file has a single line, lastIndexOf returns -1 and the substring starts at 0.
        String recorded = Files.readString(Paths.get("stubs/backend/run/interests.log")).trim();
        assertTrue(recorded, recorded.substring(recorded.lastIndexOf('\n') + 1).contains("vid=101 Sweet Crust Bakery"));
    }

    @Test
    public void homeAndRefreshRestartAndOfflineOffersExit() throws Exception {
        Intent opened = detailsOf(MORNING_LOAF);
        Details screen = open(Details.class, opened);
        screen.findViewById(R.id.fab).performClick();
        Intent home = started(screen);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags: home starts in a fresh task and the screens behind it are
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        // The listener is read from a private field by reflection, so a refresh can be fired
        // without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swiperefresh))).onRefresh();
        // Refresh finishes the screen and starts it again with the same intent, so Vendor_id is
        // still MORNING_LOAF's "102".
        assertTrue(screen.isFinishing());
        assertEquals("102", started(screen).getStringExtra("Vendor_id"));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, reopening the same intent must show the offline dialog instead
        // of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Details offline = open(Details.class, opened);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(" No Internet Connection.... ", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button closes the screen. isFinishing is polled through the looper instead
        // of being checked right after the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(offline::isFinishing);
    }
}
