/*
 * Tests the Subcategories screen, opened with intents that Screens builds for category positions.
 * The first test checks the header, the rows, and the screens that a row tap and the location icon
 * start. The second checks that a category without subcategories only shows a toast and that the
 * drawer icon closes the screen.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubcategoriesTest {

    @Test
    public void showsTheCategoryAndItsSubcategoriesAndOpensVendors() {
        Subcategories screen = open(Subcategories.class, subcategoriesOf(0));
        assertEquals("Food & Grocery", ((TextView) screen.findViewById(R.id.career)).getText().toString());
        assertEquals(200, pictureWidth(screen.findViewById(R.id.imgv_cat)));
        ListView list = screen.findViewById(R.id.list_subcat1);
        waitForRows(list, 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Vegetables", ((TextView) row.findViewById(R.id.sub_name)).getText().toString());
        // The row keeps its id in a hidden view, and the tap below sends that id on as Sub_id.
        assertEquals(View.GONE, row.findViewById(R.id.sub_name_id).getVisibility());

        tap(list, 1);
        Intent vendors = started(screen);
        assertEquals(Vendorlist.class.getName(), vendors.getComponent().getClassName());
        assertEquals("12", vendors.getStringExtra("Sub_id"));

        screen.findViewById(R.id.imgv_loc).performClick();
        assertTrue(screen.isFinishing());
        // started now returns the intent from the location click, which carries the id of the
        // category at position 0.
        assertEquals("1", started(screen).getStringExtra("Cat_id"));
    }

    @Test
    public void categoryWithoutSubcategoriesSaysSoAndBackCloses() {
        Subcategories screen = open(Subcategories.class, subcategoriesOf(2));
        waitForToast("Values Not Available for Selected City ");
        // The list's row count is -1 here, so no rows were ever loaded into it.
        assertEquals(-1, rows(screen.findViewById(R.id.list_subcat1)));
        screen.findViewById(R.id.imgv_drawer).performClick();
        assertTrue(screen.isFinishing());
    }
}
