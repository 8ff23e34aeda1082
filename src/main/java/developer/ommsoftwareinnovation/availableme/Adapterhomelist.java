/*
 * Builds home-screen list rows with the same binding as the grid adapter, but inflates
 * home_list_menu. That layout uses the same view ids as the grid tile, so the same lookups work.
 * The URL list sets the row count, so the type and description lists must be at least as long or
 * getView throws IndexOutOfBoundsException. Each call inflates a new row, fills the name and
 * description, forces the name visible and lets Picasso fill the image.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for store home list menu items
 */
public class Adapterhomelist extends ArrayAdapter<String> {

    private final Activity context;
    ArrayList<String> al_imgpaths;
    ArrayList<String> al_type;
    ArrayList<String> al_desc;

    public Adapterhomelist(Activity context, ArrayList<String> al_imgpaths, ArrayList<String> al_type, ArrayList<String> al_cat_disc) {
        super(context, R.layout.home_list_menu, R.id.grid_image, al_imgpaths);
        this.context = context;
        this.al_imgpaths = al_imgpaths;
        this.al_type = al_type;
        this.al_desc = al_cat_disc;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = context.getLayoutInflater().inflate(R.layout.home_list_menu, null, true);

        // This local holder only groups the row's three views for the duration of the call.
        class ViewHolder {
            ImageView imgv_car;
            TextView grid_txtv;
            TextView grid_txtv_desc;
        }

        ViewHolder holder = new ViewHolder();

        holder.imgv_car = (ImageView) rowView.findViewById(R.id.grid_image);
        holder.grid_txtv = (TextView) rowView.findViewById(R.id.grid_txt);
        holder.grid_txtv_desc = (TextView) rowView.findViewById(R.id.grid_txt_disc);
        holder.grid_txtv.setText(al_type.get(position) + "");
        holder.grid_txtv_desc.setText(al_desc.get(position) + "");
        holder.grid_txtv.setVisibility(View.VISIBLE);
        String imgurl = al_imgpaths.get(position);

        // Picasso loads the image asynchronously; R.drawable.icon is shown while loading and stays
        // in place if loading fails.
        Picasso.with(context).load(imgurl).placeholder(R.drawable.icon).error(R.drawable.icon).into(holder.imgv_car);

        return rowView;
    }
}
