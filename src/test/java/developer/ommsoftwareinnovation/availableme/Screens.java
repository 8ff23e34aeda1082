package developer.ommsoftwareinnovation.availableme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Walks the app's screens as a person does: each screen is opened with the intent the one before started. */
final class Screens {
    /** Vendors of the first subcategory (Bakery) as data.json lists them: 0.5, 3, 8 and 20 km from here. */
    static final int SWEET_CRUST = 0, MORNING_LOAF = 1, CAKE_CORNER = 2, HILL_TOP = 3;

    private Screens() {
    }

    /** Runs the main looper (and Robolectric's clock) until the answer of a request shows. */
    static void waitUntil(BooleanSupplier shown) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (shown.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("not shown in time");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        System.gc();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    static int rows(AdapterView<?> list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    static void waitForRows(AdapterView<?> list, int count) {
        waitUntil(() -> rows(list) == count);
    }

    static void tap(AdapterView<?> list, int position) {
        waitUntil(() -> rows(list) > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast, then forgets the toasts so far. */
    static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    /** Width of the loaded picture, once Picasso has put one in place of the placeholder. */
    static int pictureWidth(ImageView view) {
        waitUntil(() -> view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    static Intent subcategoriesOf(int category) {
        MainActivity home = open(MainActivity.class, null);
        tap(home.findViewById(R.id.homegrid), category);
        return started(home);
    }

    static Intent vendorsOfBakery() {
        Subcategories subcategories = open(Subcategories.class, subcategoriesOf(0));
        tap(subcategories.findViewById(R.id.list_subcat1), 0);
        return started(subcategories);
    }

    static Vendorlist vendorlist() {
        return vendorlist(vendorsOfBakery());
    }

    /** Vendorlist with the location permission and a last known fix in the centre of Pune. */
    static Vendorlist vendorlist(Intent opened) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        here.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return open(Vendorlist.class, opened);
    }

    static Intent detailsOf(int vendor) {
        Vendorlist vendors = vendorlist();
        tap(vendors.findViewById(R.id.homegrid), vendor);
        return started(vendors);
    }

    static Details details(int vendor) {
        Details details = open(Details.class, detailsOf(vendor));
        waitUntil(() -> rows(details.findViewById(R.id.list_alldetail)) == 1);
        return details;
    }
}
