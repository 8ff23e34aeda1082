/*
 * Renders one store-detail row per vendor id, taking description, address, contact numbers and
 * offers from parallel lists at the same position. The id list given to the superclass decides the
 * row count, so every other list read here must be at least as long or getView throws
 * IndexOutOfBoundsException. Each call inflates a new content_detail row and points the shared
 * TextView fields at it. Contact numbers that arrive as the literal string "null" are left out of
 * the joined contact line.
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
public class AdapterFinalDetails extends ArrayAdapter<String> {


    Activity context;
    ArrayList<String> al_vndr_discrp;
    ArrayList<String> al_vndr_addr;
    ArrayList<String> al_vndr_anounce;
    ArrayList<String> al_vndr_id;
    ArrayList<String> al_vndr_cont1;

    TextView txtv_discrp, txtv_add, txtv_cont, txtv_anc, txtv_cont1;
    ArrayList<String> al_gallary_img;
    ArrayList<String> al_vndr_offers;
    ArrayList<String> al_vndr_cont2;
    ArrayList<String> alt_mobile_no;
    ArrayList<String> al_vndr_img;

    /**
     * Parameter order differs from field order: the id list comes second, followed by description,
     * address, first contact, announcement, gallery, offers, second contact and alternate mobile.
     */
    public AdapterFinalDetails(Activity context, ArrayList<String> al_vndr_id, ArrayList<String> al_vndr_discrp, ArrayList<String> al_vndr_addr, ArrayList<String> al_vndr_cont1, ArrayList<String> al_vndr_anounce, ArrayList<String> al_gallary_img, ArrayList<String> al_vndr_offers, ArrayList<String> al_vndr_cont2, ArrayList<String> alt_mobile_no) {
        super(context, R.layout.content_detail, R.id.rel_cont, al_vndr_id);
        this.context = context;
        this.al_vndr_discrp = al_vndr_discrp;
        this.al_vndr_addr = al_vndr_addr;
        this.al_vndr_anounce = al_vndr_anounce;
        this.al_vndr_id = al_vndr_id;
        this.al_vndr_cont1 = al_vndr_cont1;
        this.al_gallary_img = al_gallary_img;
        this.al_vndr_offers = al_vndr_offers;
        this.al_vndr_cont2 = al_vndr_cont2;
        this.alt_mobile_no = alt_mobile_no;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = context.getLayoutInflater().inflate(R.layout.content_detail, null, true);

        txtv_discrp = (TextView) rowView.findViewById(R.id.txtv_discrp);
        txtv_add = (TextView) rowView.findViewById(R.id.txtv_add);
        txtv_cont = (TextView) rowView.findViewById(R.id.txtv_cont);
        txtv_anc = (TextView) rowView.findViewById(R.id.txtv_anc);
        // Concatenating an empty string prints a null element as the text "null" rather than
        // failing.
        txtv_discrp.setText(al_vndr_discrp.get(position) + "");
        txtv_add.setText(al_vndr_addr.get(position) + "");

        // Each of the three numbers counts as absent only when it equals the text "null". The
        // seven branches cover every mix with at least one number present, and the final else
        // covers all three absent. An element that is an actual null throws NullPointerException
        // at toString. Example: cont1 "111", cont2 "null" and alt "222" fail the first two tests
        // and match the third, giving " 111  222".
        if (!al_vndr_cont1.get(position).toString().equals("null") && !al_vndr_cont2.get(position).toString().equals("null") && !alt_mobile_no.get(position).toString().equals("null")) {
            txtv_cont.setText(" " + al_vndr_cont1.get(position) + "  " + al_vndr_cont2.get(position) + "  " + alt_mobile_no.get(position));
        }else if (al_vndr_cont1.get(position).toString().equals("null") && !al_vndr_cont2.get(position).toString().equals("null") && !alt_mobile_no.get(position).toString().equals("null")){
            // When the first number is missing, the line starts with two spaces instead of one;
            // numbers are always separated by two spaces.
            txtv_cont.setText("  "+ al_vndr_cont2.get(position) + "  " + alt_mobile_no.get(position));
        }else if (!al_vndr_cont1.get(position).toString().equals("null") && al_vndr_cont2.get(position).toString().equals("null") && !alt_mobile_no.get(position).toString().equals("null")){
            txtv_cont.setText(" " + al_vndr_cont1.get(position) + "  " + alt_mobile_no.get(position));
        }else

        if (al_vndr_cont1.get(position).toString().equals("null") && al_vndr_cont2.get(position).toString().equals("null") && !alt_mobile_no.get(position).toString().equals("null")){
            txtv_cont.setText( "  " + alt_mobile_no.get(position));
        }else if (!al_vndr_cont1.get(position).toString().equals("null") && !al_vndr_cont2.get(position).toString().equals("null") && alt_mobile_no.get(position).toString().equals("null")){
            txtv_cont.setText( " " + al_vndr_cont1.get(position) + "  " + al_vndr_cont2.get(position));
        }else

        if (al_vndr_cont1.get(position).toString().equals("null") && !al_vndr_cont2.get(position).toString().equals("null") && alt_mobile_no.get(position).toString().equals("null")){
            txtv_cont.setText("  " + al_vndr_cont2.get(position));
        }else if (!al_vndr_cont1.get(position).toString().equals("null") && al_vndr_cont2.get(position).toString().equals("null") && alt_mobile_no.get(position).toString().equals("null")){
            txtv_cont.setText(" " + al_vndr_cont1.get(position));
        }else
        {
            // Reached only when all three numbers equal "null".
            txtv_cont.setText( " ");
        }
        // The announcement view is filled with the offers entry for this position.
        txtv_anc.setText(al_vndr_offers.get(position) + "");

        return rowView;
    }
}
