/*
 * Covers the two media screens reached from a vendor's details. A gallery image opens ImageSwiper
 * with the vendor id, and its pager shows each image with its caption. The video icon opens
 * VideoActivity, which lists the vendor's video URLs, shows the server's message when there are
 * none, and offers to close when there is no network. Each screen is opened with the exact intent
 * the details screen started.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndVideosTest {

    @Test
    public void galleryImageOpensThePagerOfImagesAndCaptions() {
        Details details = details(SWEET_CRUST);
        LinearLayout gallery = details.findViewById(R.id.hori_recom);
        waitUntil(() -> gallery.getChildCount() == 2);
        // Only the vendor id is passed on to the pager, not the index of the tapped image.
        gallery.getChildAt(0).findViewById(R.id.gallary_img).performClick();
        Intent opened = started(details);
        assertEquals("101", opened.getStringExtra("VendorID"));

        ImageSwiper swiper = open(ImageSwiper.class, opened);
        ViewPager pager = swiper.findViewById(R.id.pager_images);
        // The adapter is set only after the images request answers, so both its presence and its
        // count of 2 are waited for.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Calls instantiateItem directly to build page 1, the second image, whose caption matches
        // gallery child 1 on the details screen.
        View page = (View) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Fresh from the oven", ((TextView) page.findViewById(R.id.txtv_pager_caption)).getText().toString());
        assertEquals(200, pictureWidth(page.findViewById(R.id.imgv_pager)));
    }

    /**
     * Opens the given vendor's details, taps the video icon, and opens the screen that the tap
     * started.
     */
    private static VideoActivity videosOf(int vendor) {
        Details details = details(vendor);
        details.findViewById(R.id.imgv_vid_logo).performClick();
        return open(VideoActivity.class, started(details));
    }

    @Test
    public void videoIconListsTheVendorsVideos() {
        VideoActivity videos = videosOf(SWEET_CRUST);
        RecyclerView list = videos.findViewById(R.id.list);
        // Two children mean both URLs are bound. Child 1 holds the second URL.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("http://vendors.example/videos/101_cake_making.mp4", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void vendorWithoutVideosShowsTheServersMessage() {
        videosOf(MORNING_LOAF);
        // The expected text is the message the server returns for a vendor with no videos.
        waitForToast("No videos uploaded by this vendor yet");
    }

    @Test
    public void videosOfflineOfferToClose() {
        Details details = details(SWEET_CRUST);
        details.findViewById(R.id.imgv_vid_logo).performClick();
        Intent opened = started(details);
        // The network is cut after the intent is taken but before the screen opens, so only
        // VideoActivity runs offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VideoActivity videos = open(VideoActivity.class, opened);
        // The dialog is polled by type before the cast, because it appears only after the looper
        // runs.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet Not Available", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(videos::isFinishing);
    }
}
