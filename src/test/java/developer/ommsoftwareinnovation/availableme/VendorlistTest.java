/*
 * Tests the Vendorlist grid against the stub vendor data, using position constants from Screens.
 * The four tests cover opening a vendor's details, keyword search, the distance menu before and
 * after a location fix arrives, and how many vendors each distance range loads. Most tests start
 * from vendorlist(). The no-fix test opens the screen with vendorsOfBakery() and grants location
 * permission first.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VendorlistTest {

    /**
     * Builds a new cell for the position with no recycled view, so it reads what the adapter holds
     * now, even after a search or reload has replaced the rows.
     */
    private static String name(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.grid_txt)).getText().toString();
    }

    @Test
    public void vendorsNearTheFixOpenTheirDetails() {
        Vendorlist screen = vendorlist();
        GridView grid = screen.findViewById(R.id.homegrid);
        // The count toast is checked only after all 4 rows are in, so the load has finished.
        waitForRows(grid, 4);
        assertEquals("4 vendors found in all", toast());
        assertEquals("Morning Loaf", name(grid, MORNING_LOAF));
        View cell = grid.getAdapter().getView(MORNING_LOAF, null, grid);
        assertEquals("4 JM Road, Pune", ((TextView) cell.findViewById(R.id.grid_txt_dec)).getText().toString());

        tap(grid, CAKE_CORNER);
        Intent details = started(screen);
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("103", details.getStringExtra("Vendor_id"));
        assertEquals("Cake Corner", details.getStringExtra("Name"));
        // Details gets the vendor's id, name and image URL as extras straight from the tapped
        // cell's data.
        assertEquals("http://vendors.example/images/vendor_103.png", details.getStringExtra("ImageUrl"));
    }

    @Test
    public void searchKeepsVendorsWithAKeywordStartingWithTheText() {
        Vendorlist screen = vendorlist();
        GridView grid = screen.findViewById(R.id.homegrid);
        EditText search = screen.findViewById(R.id.searchInput);
        waitForRows(grid, 4);

        search.setText("CA");
        // "CA" keeps Sweet Crust Bakery and Cake Corner, in that order, so position 1 in the
        // filtered grid is Cake Corner, id 103.
        assertEquals(2, rows(grid));
        assertEquals("Sweet Crust Bakery", name(grid, 0));
        assertEquals("Cake Corner", name(grid, 1));
        tap(grid, 1);
        assertEquals("103", started(screen).getStringExtra("Vendor_id"));

        search.setText("ake");
        // "ake" occurs inside those words but starts none of their keyword tokens, so no vendor is
        // kept.
        assertEquals(0, rows(grid));
        // An empty text matches every token, but the blank keyword of Hill Top Bakers has none.
        search.setText("");
        assertEquals(3, rows(grid));

        // A distance reload shows every vendor again, and taps follow it.
        screen.findViewById(R.id.fab).performClick();
        // Row 3 is the last and widest distance, the one that gives all 4 vendors in the range
        // test below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.listv_problems), 3);
        waitForRows(grid, 4);
        // HILL_TOP indexes the full list, so this tap lands on id 104 only if taps use the
        // reloaded adapter and not the filtered rows from before.
        tap(grid, HILL_TOP);
        assertEquals("104", started(screen).getStringExtra("Vendor_id"));
    }

    @Test
    public void withoutAKnownFixTheMenuWorksAndTheFirstFixLoads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Vendorlist screen = open(Vendorlist.class, vendorsOfBakery());
        GridView grid = screen.findViewById(R.id.homegrid);
        screen.findViewById(R.id.fab).performClick();
        // Choosing a distance before any fix exists gives an empty grid rather than a failure.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.listv_problems), 0);
        waitForRows(grid, 0);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        // The simulated fix goes to listeners registered on the shadow LocationManager, where the
        // stub fused API places its requests, and this fix alone brings in all 4 vendors.
        shadowOf(screen.getSystemService(LocationManager.class)).simulateLocation(here);
        waitForRows(grid, 4);
        assertEquals("4 vendors found in all", toast());
    }

    @Test
    public void distanceMenuReloadsWithinTheChosenRange() {
        Vendorlist screen = vendorlist();
        GridView grid = screen.findViewById(R.id.homegrid);
        waitForRows(grid, 4);
        // Menu row i gives expected[i] vendors, so each wider range adds exactly one vendor.
        int[] expected = {1, 2, 3, 4};
        for (int row = 0; row < 4; row++) {
            // The dialog is opened again on each pass, and getLatestDialog returns the newest one.
            screen.findViewById(R.id.fab).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            ListView distances = menu.findViewById(R.id.listv_problems);
            tap(distances, row);
            waitForRows(grid, expected[row]);
        }
        assertEquals("4 vendors found in all", toast());
        assertEquals("Hill Top Bakers", name(grid, HILL_TOP));
    }
}
