/*
 * Binds parallel product lists to grid cells: position i shows image i with Picasso, name i as the
 * title and price i as the description.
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

public class HomegridAdapter extends ArrayAdapter<String> {
    private final Activity context;
    ArrayList<String> al_prod_name;
    ArrayList<String> al_prod_price;
    ArrayList<String> al_prod_image;
    ArrayList<String> al_prod_id;

    public HomegridAdapter(Activity context, ArrayList<String> al_prod_image, ArrayList<String> al_prod_name, ArrayList<String> al_prod_price, ArrayList<String> al_prod_id) {
        // The image list goes to the superclass, so the cell count equals its size; the name and
        // price lists must be at least as long.
        super(context, R.layout.home_grid, R.id.grid_image, al_prod_image);

        this.context = context;
        this.al_prod_name = al_prod_name;
        this.al_prod_price = al_prod_price;
        this.al_prod_image = al_prod_image;
        this.al_prod_id = al_prod_id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Each call inflates a new cell, and the recycled view passed in is not reused.
        View rowView = context.getLayoutInflater().inflate(R.layout.home_grid, null, true);

        ViewHolder holder = new ViewHolder();
        holder.imgv = (ImageView) rowView.findViewById(R.id.grid_image);
        holder.grid_txtv = (TextView) rowView.findViewById(R.id.grid_txt);
        holder.grid_txtv_desc = (TextView) rowView.findViewById(R.id.grid_txt_dec);
        // A null entry becomes the text "null" through concatenation.
        holder.grid_txtv.setText("" + al_prod_name.get(position));
        holder.grid_txtv_desc.setText("" + al_prod_price.get(position));
        holder.grid_txtv.setVisibility(View.VISIBLE);
        Picasso.with(context).load(al_prod_image.get(position)).placeholder(R.drawable.logo).error(R.drawable.logo).into(holder.imgv);
        return rowView;
    }


    static class ViewHolder {
         ImageView imgv;
         TextView grid_txtv;
         TextView grid_txtv_desc;
    }
}
