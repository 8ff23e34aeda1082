/*
 * Builds drawer rows from a string array. Row 0 is always a social/logo header whose logo layout
 * sends its clicks to this adapter. Every other row is a menu item showing the array entry at its
 * position. The array length sets the row count, so menus[0] is counted as a row but its text is
 * never displayed.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Drawer Adapter For List items
 */
public class AdapterDrawer extends ArrayAdapter<String> implements View.OnClickListener {

    private final Activity context;
    String[] menus;
    public static final String DetailKey = "detailKey";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;


    public AdapterDrawer(Activity context, String[] menus) {
        super(context, R.layout.list_menu_items, menus);
        this.context = context;
        this.menus = menus;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView;
        if (position == 0) {
            rowView = context.getLayoutInflater().inflate(R.layout.list_social_items, null, true);
            RelativeLayout layout_logo = (RelativeLayout) rowView.findViewById(R.id.layout_logo);
            layout_logo.setOnClickListener(this);
        } else {
            rowView = context.getLayoutInflater().inflate(R.layout.list_menu_items, null, true);
            TextView txtv_menu = (TextView) rowView.findViewById(R.id.txtv_menu);
            // Prefixing an empty string turns a null entry into the text "null" rather than
            // throwing.
            txtv_menu.setText("" + menus[position]);
        }
        return rowView;
    }

    @Override
    public void onClick(View v) {

    }
}
