/*
 * Fills a grid with one image cell per drawable resource id in the given array. The array length
 * is the cell count, and each cell inflates grid_single_newspaper and sets its image from the id
 * at that position.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter for store news paper grid
 */
public class AdapterNewsPaper extends BaseAdapter {

    private final Activity context;
    int[] al_imgpaths;

    public AdapterNewsPaper(Activity context, int[] al_imgpaths) {
        this.context = context;
        this.al_imgpaths = al_imgpaths;
    }

    @Override
    public int getCount() {
        return al_imgpaths.length;
    }

    @Override
    public Object getItem(int position) {
        // The int resource id is autoboxed to an Integer.
        return al_imgpaths[position];
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View rowView = context.getLayoutInflater().inflate(R.layout.grid_single_newspaper, null, true);
        ImageView imv_first = (ImageView) rowView.findViewById(R.id.imv_first);

        imv_first.setImageResource(al_imgpaths[position]);

        return rowView;
    }
}
