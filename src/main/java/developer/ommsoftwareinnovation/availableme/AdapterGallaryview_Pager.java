/*
 * Supplies ViewPager pages from two parallel lists. Each page inflates gallary_pager_item, starts
 * an asynchronous Picasso load of the image URL at the page's index, and sets the caption at that
 * same index. Pages are added to the container when instantiated and removed when destroyed, and
 * the page view itself serves as the key object the pager tracks.
 */
package developer.ommsoftwareinnovation.availableme;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages for the gallery swiper: one image with its caption under it. The captions are read at the
 * image's index.
 */
public class AdapterGallaryview_Pager extends PagerAdapter {

    Context context;
    ArrayList<String> al_images;
    ArrayList<String> al_captions;

    public AdapterGallaryview_Pager(Context context, ArrayList<String> al_images, ArrayList<String> al_captions) {
        this.context = context;
        this.al_images = al_images;
        this.al_captions = al_captions;
    }

    @Override
    public int getCount() {
        // The count comes from the image list alone, so a caption list shorter than the image list
        // throws IndexOutOfBoundsException when a later page is built.
        return al_images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.gallary_pager_item, container, false);
        ImageView imgv_pager = (ImageView) page.findViewById(R.id.imgv_pager);
        // The logo drawable shows while the picture loads and also stays in place if the load
        // fails.
        Picasso.with(context).load(al_images.get(position)).placeholder(R.drawable.logo).error(R.drawable.logo).into(imgv_pager);
        TextView txtv_caption = (TextView) page.findViewById(R.id.txtv_pager_caption);
        // Concatenating with "" makes a null caption appear as the text "null".
        txtv_caption.setText("" + al_captions.get(position));
        // The page must be added here, because the pager only shows children that the container
        // holds.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem. The object passed in is that same page view.
        container.removeView((View) object);
    }
}
