/*
 * Tests the home screen against the backend's three categories. The grid shows first with the list
 * hidden, and the switch icon swaps them. The drawer opens with a logo row above its menu rows.
 * Taps in the grid or the list start Subcategories with that category's extras, and the refresh
 * icon restarts the screen. Drawer rows 1 and 2 start NewsPaper and Aboutus.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsCategoriesInGridOrListAndTheDrawer() {
        MainActivity home = open(MainActivity.class, null);
        GridView grid = home.findViewById(R.id.homegrid);
        ListView list = home.findViewById(R.id.homelist);
        // Both adapters are set together when the categories arrive, so waiting on the grid also
        // covers the list.
        waitForRows(grid, 3);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Food & Grocery", ((TextView) cell.findViewById(R.id.grid_txt)).getText().toString());
        assertEquals("Bakeries, vegetables and more", ((TextView) cell.findViewById(R.id.grid_txt_disc)).getText().toString());
        // Until the first switch, only the grid is visible.
        assertEquals(View.GONE, list.getVisibility());

        home.findViewById(R.id.imgv_switch).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list already holds the same three categories, with no second request.
        assertEquals(3, rows(list));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Home Services", ((TextView) row.findViewById(R.id.grid_txt)).getText().toString());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        ListView menu = home.findViewById(R.id.left_drawer);
        home.findViewById(R.id.imgv_drawer).performClick();
        waitUntil(() -> {
            drawer.computeScroll(); // Robolectric draws nothing, so the slide is driven here
            return drawer.isDrawerOpen(menu);
        });
        // Row 0 of the drawer is the logo layout and row 1 is the first menu entry, so the menu
        // rows start at 1.
        assertNotNull(menu.getAdapter().getView(0, null, menu).findViewById(R.id.layout_logo));
        assertEquals("News Papers", ((TextView) menu.getAdapter().getView(1, null, menu).findViewById(R.id.txtv_menu)).getText().toString());
    }

    @Test
    public void categoryTapOpensItsSubcategoriesFromGridAndList() {
        MainActivity home = open(MainActivity.class, null);
        tap(home.findViewById(R.id.homegrid), 1);
        Intent fromGrid = started(home);
        assertEquals(Subcategories.class.getName(), fromGrid.getComponent().getClassName());
        // Grid position 1 is the second category, so its id "2", name and image URL are read from
        // index 1 of the parallel lists.
        assertEquals("2", fromGrid.getStringExtra("Cat_id"));
        assertEquals("Health", fromGrid.getStringExtra("Cat_type"));
        assertEquals("http://backend.example/images/cat_health.png", fromGrid.getStringExtra("Cat_img"));

        home.findViewById(R.id.imgv_switch).performClick();
        // After the switch, the list is tapped at position 0 and yields the first category, id
        // "1".
        tap(home.findViewById(R.id.homelist), 0);
        assertEquals("1", started(home).getStringExtra("Cat_id"));

        home.findViewById(R.id.imgv_loc).performClick();
        // Refresh finishes this instance and starts a new MainActivity.
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void drawerRowsOpenNewsPaperAndAboutUs() {
        MainActivity home = open(MainActivity.class, null);
        ListView menu = home.findViewById(R.id.left_drawer);
        tap(menu, 1);
        assertEquals(NewsPaper.class.getName(), started(home).getComponent().getClassName());
        tap(menu, 2);
        assertEquals(Aboutus.class.getName(), started(home).getComponent().getClassName());
    }
}
