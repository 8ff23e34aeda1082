/*
 * Shows one row per announcement, pairing each al_vndr_anounce entry with the al_offerdis entry at
 * the same position in a newly inflated content_detail1 layout. The announcement list sets the row
 * count, so al_offerdis must be at least as long or getView throws IndexOutOfBoundsException.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter for store final details listview
 */
public class AdapterFinalDetails1 extends ArrayAdapter<String> {


    Activity context;

    ArrayList<String> al_vndr_anounce;
    ArrayList<String> al_offerdis;
    TextView txtv_anounce;
    TextView txtv_anounce1;

    public AdapterFinalDetails1(Activity context, ArrayList<String> al_vndr_anounce, ArrayList<String> al_offerdis) {
        super(context, R.layout.content_detail1, R.id.rel_cont, al_vndr_anounce);
        this.context = context;
        this.al_vndr_anounce = al_vndr_anounce;
        this.al_offerdis = al_offerdis;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = context.getLayoutInflater().inflate(R.layout.content_detail1, null, true);


        txtv_anounce = (TextView) rowView.findViewById(R.id.txtv_anounce);
        // Appending an empty string prints a null element as the text "null".
        txtv_anounce.setText(al_vndr_anounce.get(position) + "");

        txtv_anounce1 = (TextView) rowView.findViewById(R.id.txtv_anounce1);
        txtv_anounce1.setText(al_offerdis.get(position) + "");

        return rowView;
    }
}
