/*
 * Opens, one after another, each screen that loads from the backend while the backend's host names
 * do not resolve. It waits for the failure toast each screen shows. The intents are built by hand
 * with the extras each screen reads, because no earlier screen has data to pass on. waitForToast
 * resets the toasts after each match, so each wait sees only new toasts.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Run by its own surefire execution, where the backend's host names do not resolve. */
@RunWith(RobolectricTestRunner.class)
public class BackendDownTest {

    /**
     * Extras come as key, value pairs. An odd count would read past the end of the array and
     * throw.
     */
    private static Intent to(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    @Test
    public void everyLoadingScreenToastsItsFailure() {
        open(MainActivity.class, null);
        waitForToast("Internate not available....");
        open(Subcategories.class, to(Subcategories.class, "Cat_id", "1", "Cat_type", "Food", "Cat_img", "http://backend.example/images/cat_food.png"));
        waitForToast("Internate not available....");
        // This overload grants location permission and sets a last known fix, so Vendorlist gets
        // as far as its request.
        vendorlist(to(Vendorlist.class, "Sub_id", "11"));
        waitForToast("Please wait , Sever Currently Busy...");
        Details details = open(Details.class, to(Details.class, "Vendor_id", "101", "Name", "Sweet Crust Bakery", "ImageUrl", "http://vendors.example/images/vendor_101.png"));
        // Only the number of toasts is checked here. The reset then clears both, so the chat tap's
        // toast is the latest one seen.
        waitUntil(() -> ShadowToast.shownToastCount() == 2); // details and gallery
        ShadowToast.reset();
        details.findViewById(R.id.imgv_chat_logo).performClick();
        waitForToast("Please Wait , Server is busy ");
        open(ImageSwiper.class, to(ImageSwiper.class, "VendorID", "101"));
        waitForToast("Internate not available....");
        open(VideoActivity.class, to(VideoActivity.class, "VendorID", "101"));
        waitForToast("Please Wait , Server is busy ");
    }
}
