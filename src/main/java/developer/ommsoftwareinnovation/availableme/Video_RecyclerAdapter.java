/*
 * Shows each video URL from a list as one text row in a RecyclerView. The ViewHolder keeps the
 * row's TextView so that binding a recycled row only sets its text.
 */
package developer.ommsoftwareinnovation.availableme;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per video URL of the vendor.
 */
public class Video_RecyclerAdapter extends RecyclerView.Adapter<Video_RecyclerAdapter.ViewHolder> {

    Context context;
    ArrayList<String> al_vndr_vurl;

    public Video_RecyclerAdapter(Context context, ArrayList<String> al_vndr_vurl) {
        this.context = context;
        this.al_vndr_vurl = al_vndr_vurl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the row layout must itself be a TextView, or this cast throws.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.video_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Concatenating with "" makes a null entry appear as "null".
        holder.txtv_video_url.setText("" + al_vndr_vurl.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is read by reference, so entries the caller adds later appear only after the
        // adapter is notified.
        return al_vndr_vurl.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtv_video_url;

        ViewHolder(TextView itemView) {
            super(itemView);
            // The whole row is the text view, so no lookup by id is needed.
            txtv_video_url = itemView;
        }
    }
}
