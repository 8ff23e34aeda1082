/*
 * Checks how a detail row joins the three contact numbers. All eight present/absent combinations
 * of mobile, telephone and alternate mobile go into one adapter, one per position, and the
 * txtv_cont text at each position is compared with its expected string.
 */
package developer.ommsoftwareinnovation.availableme;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdapterFinalDetailsTest {

    private static ArrayList<String> list(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @Test
    public void joinsThePresentContactNumbers() {
        Aboutus activity = Robolectric.buildActivity(Aboutus.class).setup().get();
        // Each position is one combination of mobile, telephone and alternate mobile; "null" is absent.
        ArrayList<String> mobile = list("1", "null", "1", "null", "1", "null", "1", "null");
        ArrayList<String> telephone = list("2", "2", "null", "null", "2", "2", "null", "null");
        ArrayList<String> alternate = list("3", "3", "3", "3", "null", "null", "null", "null");
        // Expected texts by position. A number appears only when its value is not "null". Position
        // 7, where all three are "null", still shows one space.
        String[] shown = {" 1  2  3", "  2  3", " 1  3", "  3", " 1  2", "  2", " 1", " "};
        // The filler list has the same length as the others, so no position reads past the end of
        // any list the adapter is given.
        ArrayList<String> any = list("x", "x", "x", "x", "x", "x", "x", "x");
        AdapterFinalDetails adapter = new AdapterFinalDetails(activity, list("a", "b", "c", "d", "e", "f", "g", "h"),
                any, any, mobile, any, any, any, telephone, alternate);
        ListView parent = new ListView(activity);
        for (int i = 0; i < shown.length; i++) {
            // A null convertView asks the adapter for a freshly inflated row, so each position is
            // checked on its own view.
            TextView numbers = adapter.getView(i, null, parent).findViewById(R.id.txtv_cont);
            assertEquals("position " + i, shown[i], numbers.getText().toString());
        }
    }
}
