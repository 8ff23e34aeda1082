/*
 * Lists subcategories as rows, each showing a title, its id and a fixed next-arrow icon, with both
 * texts read from two parallel lists at the same position. Each call inflates a new
 * subcategorylist row and repoints the shared sub_type and sub_type_id fields to that row's views,
 * so those fields only ever refer to the most recently built row.
 */
package developer.ommsoftwareinnovation.availableme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter For Subcategory List
 */
@SuppressLint("ViewHolder")
public class AdapterSubcat_list extends ArrayAdapter<String> {


    private final Activity context;
    ArrayList<String> al_sub_title;
    ArrayList<String> al_sub_id;
    TextView sub_type, sub_type_id;

    /**
     * al_sub_id sets the row count, so al_sub_title must be at least as long or getView throws
     * IndexOutOfBoundsException.
     */
    public AdapterSubcat_list(Activity context, ArrayList<String> al_sub_id, ArrayList<String> al_sub_title) {
        super(context, R.layout.subcategorylist, R.id.sub_name, al_sub_id);
        this.context = context;
        this.al_sub_title = al_sub_title;
        this.al_sub_id = al_sub_id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = context.getLayoutInflater().inflate(R.layout.subcategorylist, null, true);
        sub_type = (TextView) rowView.findViewById(R.id.sub_name);
        sub_type_id = (TextView) rowView.findViewById(R.id.sub_name_id);
        ImageView img = (ImageView) rowView.findViewById(R.id.sub_img);
        // The arrow drawable is the same on every row; only the two texts vary.
        img.setImageResource(R.drawable.nextarrow);
        sub_type.setText(al_sub_title.get(position) + "");
        // The id is displayed as text, and a null element is shown as "null".
        sub_type_id.setText(al_sub_id.get(position) + "");

        return rowView;
    }

}
