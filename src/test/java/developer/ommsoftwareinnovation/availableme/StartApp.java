/*
 * Runs the launcher screen under Robolectric and prints it as an indented text outline rather than
 * asserting anything. start opens MainActivity through Screens and waits for the home grid to get
 * an adapter or for a toast. It then walks the content view depth-first with print, prints the
 * drawer rows, and ends with any toast text.
 */
package developer.ommsoftwareinnovation.availableme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: opens the launcher screen (MainActivity) against the stub
 * backend and prints what it shows. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Hidden or gone views are skipped along with their subtree, and empty text is not printed. An
     * AdapterView's rows are built from its adapter, so rows that are not on screen still print,
     * each under an [i] marker and four more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "[" + i + "]");
                print(list.getAdapter().getView(i, null, list), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() {
        MainActivity home = Screens.open(MainActivity.class, null);
        GridView grid = home.findViewById(R.id.homegrid);
        // A toast ends the wait too, so a failed load still gets printed instead of hanging.
        Screens.waitUntil(() -> grid.getAdapter() != null || Screens.toast() != null);
        System.out.println("==== " + home.getClass().getSimpleName() + " ====");
        print(home.findViewById(android.R.id.content), "");
        System.out.println("---- drawer (Menu) ----");
        AdapterView<?> drawer = home.findViewById(R.id.left_drawer);
        // Starting at 1 leaves the drawer's first adapter position out of the output.
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            print(drawer.getAdapter().getView(i, null, drawer), "[" + i + "] ");
        }
        if (Screens.toast() != null) {
            System.out.println("---- toast ----\n" + Screens.toast());
        }
    }
}
