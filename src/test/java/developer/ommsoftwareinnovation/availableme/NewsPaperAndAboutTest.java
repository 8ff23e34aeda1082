/*
 * Follows the drawer to the newspaper screen and to the about screen. For each of the three
 * language grids it checks the tile count and taps one tile. It then checks that the started
 * screen and its url_to_load extra match, opens that screen, and confirms its WebView loaded
 * exactly that URL. About us is checked to restart on its refresh icon and to finish on its drawer
 * icon.
 */
package developer.ommsoftwareinnovation.availableme;

import static developer.ommsoftwareinnovation.availableme.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsPaperAndAboutTest {

    /**
     * Opens home, taps the given drawer row and returns the intent it started. Row 1 is newspapers
     * and row 2 is about.
     */
    private static Intent fromDrawer(int row) {
        MainActivity home = open(MainActivity.class, null);
        tap(home.findViewById(R.id.left_drawer), row);
        return started(home);
    }

    @Test
    public void paperTilesOpenTheirPageInAWebView() {
        NewsPaper papers = open(NewsPaper.class, fromDrawer(1));
        int[] grids = {R.id.gridview_marathi, R.id.gridview_hindi, R.id.gridview_english};
        // Tile counts per grid, in the same order as grids: 7 Marathi, 3 Hindi and 4 English.
        int[] tiles = {7, 3, 4};
        Class<?>[] screens = {MarathiPapers.class, HindiNewPapers.class, EnglishPapers.class};
        String[] urls = {"http://epaper.lokmat.com/", "http://epaper.jagran.com/homepage.aspx", "http://punemirror.indiatimes.com//"};
        // One tile is tapped per grid, at indexes 0, 1 and 3 in turn, each paired with the URL
        // expected at that position.
        int[] tapped = {0, 1, 3};
        for (int i = 0; i < 3; i++) {
            GridView grid = papers.findViewById(grids[i]);
            assertEquals(tiles[i], rows(grid));
            tap(grid, tapped[i]);
            // NewsPaper starts the paper screens from the application context.
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url_to_load"));
            // asSubclass keeps the Activity bound for open while the class comes from the array.
            // All three extend MarathiPapers, so the cast below holds.
            Activity paper = open(screens[i].asSubclass(Activity.class), page);
            assertEquals(urls[i], shadowOf(((MarathiPapers) paper).webview).getLastLoadedUrl());
        }
    }

    @Test
    public void aboutUsClosesAndReloads() {
        Intent opened = fromDrawer(2);
        Aboutus about = open(Aboutus.class, opened);
        about.findViewById(R.id.imgv_loc).performClick();
        assertTrue(about.isFinishing());
        assertEquals(Aboutus.class.getName(), started(about).getComponent().getClassName());

        Aboutus again = open(Aboutus.class, opened);
        again.findViewById(R.id.imgv_drawer).performClick();
        // On this screen the drawer icon closes the activity rather than opening a drawer.
        assertTrue(again.isFinishing());
    }
}
