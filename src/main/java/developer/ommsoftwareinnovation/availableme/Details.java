/*
 * Shows one vendor's detail screen, taking the vendor id, image URL and name from the launching
 * intent and the user id from shared preferences. With a connected network it sends two posts to
 * the same vendor-details endpoint. One fills parallel lists from "Data" and "Offers" and binds
 * them to two list adapters; the other fills image and caption lists from "Gallery" and inflates a
 * horizontal row per image. Both responses use the progress dialog pd created in GetallData, and
 * each handler can dismiss it. Icon taps go through onClick to call, share, map, video or an
 * interest post, and swipe-to-refresh restarts the activity; offline, only an exit dialog appears.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for the five icon views in onCreate; onItemClick has an empty
 * body.
 */
public class Details extends AppCompatActivity implements AdapterView.OnItemClickListener , View.OnClickListener{
    ListView list_alldetail, list_announce;
    RelativeLayout gallary;
    DrawerLayout drawer_layout;
    ListView left_drawer;
    ImageView imgv_fianl_img;
    TextView txtv_finalname;
    Bundle bundle;
    /**
     * Filled from the extras "Vendor_id", "ImageUrl" and "Name"; getString yields null for a
     * missing key.
     */
    String venderid, name, imageurl;
    /**
     * Index i of al_vndr_id, addr, cont1, cont2, discrp, offers and alt_mobile_no all come from
     * the i-th "Data" entry; al_vndr_anounce and al_offerdis pair up by index from the "Offers"
     * entries.
     */
    ArrayList<String> al_vndr_id;
    ArrayList<String> al_vndr_img;
    ArrayList<String> al_vndr_discrp;
    ArrayList<String> al_vndr_addr;
    ArrayList<String> al_vndr_anounce;
    ArrayList<String> al_vndr_offers;
    ArrayList<String> al_vndr_cont1;
    ArrayList<String> al_vndr_cont2;
    /**
     * Gallery paths and captions are added in one loop, so index i of each describes the same
     * image.
     */
    ArrayList<String> al_gallary_img;
    ArrayList<String> al_img_caption;
    /**
     * Created in GetallData and dismissed by the success, error and failure paths of both detail
     * requests.
     */
    ProgressDialog pd;
    Toolbar toolbar;
    // TO fetch data
    JSONObject root;
    /**
     * Overwritten for each gallery entry, so it ends up holding the last image path parsed.
     */
    String path;
    ImageView imgv_map, imgv_call, imgv_share, fab, imgv_vid_logo,imgv_chat_logo;
    TextView txtv_anounce;
    // resfresh button...
    SwipeRefreshLayout myrefresh;
    // for connection check..
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    // Shared preference keys...
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Email = "email";
    public static final String UserId = "useridpref";
    public static final String Loginstatus = "status";
    public static final String DetailKey = "detailKey";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Sent as "uid" with every request; it is "" when no id was stored.
     */
    String uid;
    private RecyclerView mSimpleRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ArrayList<String> al_offerdis;
    ArrayList<String> alt_mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        bundle = getIntent().getExtras();
        venderid = bundle.getString("Vendor_id");
        imageurl = bundle.getString("ImageUrl");
        name = bundle.getString("Name");

        // getting user id
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        uid = sharedpreferences.getString(UserId, "");

        // home button
        fab = (ImageView) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Details.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity
                // becomes the only one and Back from it does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        list_alldetail = (ListView) findViewById(R.id.list_alldetail);
        list_announce = (ListView) findViewById(R.id.list_announce);
        txtv_anounce = (TextView) findViewById(R.id.txtv_anounce);
        // Set Final Image on final image view....get bundle image here....
        imgv_fianl_img = (ImageView) findViewById(R.id.imgv_fianl_img);
        // Picasso shows the logo while loading and also when the URL fails to load.
        Picasso.with(this).load(imageurl).placeholder(R.drawable.logo).error(R.drawable.logo).into(imgv_fianl_img);
        // Set final image Name on textview...
        txtv_finalname = (TextView) findViewById(R.id.txtv_finalname);
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        txtv_finalname.setText("" + name);
        // Gallary imasge quick view on relative layout...
        gallary = (RelativeLayout) findViewById(R.id.rel_gallary);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; connectivity is checked
        // only once, at creation.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // PUt all details in below array list...
            al_vndr_img = new ArrayList<>();
            al_vndr_discrp = new ArrayList<>();
            al_vndr_addr = new ArrayList<>();
            al_vndr_anounce = new ArrayList<>();
            al_vndr_offers = new ArrayList<>();
            al_vndr_id = new ArrayList<>();
            al_vndr_cont2 = new ArrayList<>();
            al_vndr_cont1 = new ArrayList<>();
            al_gallary_img = new ArrayList<>();
            al_img_caption = new ArrayList<>();
            alt_mobile_no = new ArrayList<>();
            al_offerdis = new ArrayList<>();
            // GetallData must run first because it creates pd, which the gallery handlers dismiss;
            // the two responses can arrive in either order.
            GetallData(venderid);
            GetImageforGallary();

            // on click listener of map and call...
            imgv_map = (ImageView) findViewById(R.id.imgv_map_logo);
            imgv_map.setOnClickListener(this);
            imgv_call = (ImageView) findViewById(R.id.imgv_call_logo);
            imgv_call.setOnClickListener(this);
            imgv_share = (ImageView) findViewById(R.id.imgv_share_logo);
            imgv_share.setOnClickListener(this);
            imgv_vid_logo = (ImageView) findViewById(R.id.imgv_vid_logo);
            imgv_vid_logo.setOnClickListener(this);
            imgv_chat_logo = (ImageView) findViewById(R.id.imgv_chat_logo);
            imgv_chat_logo.setOnClickListener(this);

            //SwipeToRefresh
            myrefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
            myrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshing recreates the whole activity rather than reloading the lists in
                    // place.
                    myUpdateOperation();
                }
            });
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // Not cancelable, so the only way out is Exit, which finishes this activity.
            alert.setCancelable(false);
            alert.setTitle("Network Connection Information").setMessage(" No Internet Connection.... ").setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alert.show();
        }
    }

    /**
     * Empties the detail lists, shows the loader and posts vid and uid; the handler then fills the
     * lists from the JSON reply and hands off to setAllData.
     */
    private void GetallData(String venderid) {
        al_vndr_img.clear();
        al_vndr_discrp.clear();
        al_vndr_addr.clear();
        al_vndr_anounce.clear();
        al_vndr_id.clear();
        al_vndr_cont2.clear();
        al_vndr_cont1.clear();
        al_offerdis.clear();
        alt_mobile_no.clear();
        pd = new ProgressDialog(this);
        pd.setMessage("loading...");
        pd.show();
        String base = "https://vendorapp.example/Apis/GetVendorDetails";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("vid", venderid);
        params.add("uid", uid);
        // The handler's callbacks run after the reply arrives, so the lists are still empty when
        // this method returns.
        client.post(base, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String items) {
                        try {
                            // The parsed reply is kept in the root field; the "Offers" array below
                            // is read from a fresh parse of the same text.
                            root = new JSONObject(items);
                            JSONArray arr = root.getJSONArray("Data");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                // optString gives "" for a missing key and the text "null" for a
                                // JSON null, which is the value onClick tests for.
                                al_vndr_id.add("" + obj.optString("vid"));
                                al_vndr_addr.add("" + obj.optString("shop_address"));
                                al_vndr_cont1.add("" + obj.optString("mobile_no"));
                                al_vndr_cont2.add("" + obj.optString("telephoneno"));
                                al_vndr_discrp.add("" + obj.optString("about"));
                                al_vndr_offers.add("" + obj.optString("anouncement"));
                                alt_mobile_no.add(""+obj.optString("alt_mobile_no"));

                            }
                            // getJSONArray throws when "Offers" is missing, which skips setAllData
                            // and lands in the catch below.
                            JSONArray arr1 = new JSONObject(items).getJSONArray("Offers");
                            for (int i = 0; i < arr1.length(); i++) {
                                JSONObject obj = (JSONObject) arr1.get(i);
                                al_vndr_anounce.add("" + obj.optString("offer_name"));
                                al_offerdis.add(""+obj.optString("offer_description"));
                            }
                            // Runs only if both arrays parse. On a JSONException the lists stay
                            // partly filled, no adapter is set and a toast says so.
                            setAllData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(Details.this, "Values Not Available", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        // On failure the loader closes and a toast is shown; the lists and views
                        // are left unchanged.
                        pd.dismiss();
                        Toast.makeText(Details.this,"Please Wait , Server is busy...",Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    private void GetImageforGallary() {
        al_gallary_img.clear();
        al_img_caption.clear();
        String base = "https://vendorapp.example/Apis/GetVendorDetails";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("vid", venderid);
        params.add("uid", uid);
        client.post(base, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String items) {
                        JSONArray arr;
                        try {
                            // A reply without "Gallery" throws here, so the catch closes the
                            // loader with no toast and no rows are added.
                            arr = new JSONObject(items).getJSONArray("Gallery");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = (JSONObject) arr.get(i);
                                path = "" + obj.optString("images_path");
                                al_gallary_img.add("" + path);
                                al_img_caption.add("" + obj.optString("banner_text"));
                            }
                            // The list argument is not read inside setrecomonded, which iterates
                            // the al_gallary_img field directly.
                            setrecomonded(al_gallary_img, venderid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        pd.dismiss();
                        Toast.makeText(Details.this,"Please Wait , Server is busy ",Toast.LENGTH_LONG).show();
                    }
                }

        );
    }

    /**
     * Runs only after both detail arrays parse. It closes the loader, binds the offers list and
     * the detail list, wires their touch and scroll handling, then reveals the gallery strip.
     */
    private void setAllData() {
        pd.dismiss();
        // List Annoucenent here....according to response.....
        setannouncement();
        AdapterFinalDetails adapterFinalDetails = new AdapterFinalDetails(this, al_vndr_id, al_vndr_discrp, al_vndr_addr, al_vndr_cont1, al_vndr_anounce, al_gallary_img,al_vndr_offers,al_vndr_cont2,alt_mobile_no);
        list_alldetail.setAdapter(adapterFinalDetails);
        // Lets this list scroll inside a scrolling parent: on ACTION_DOWN the parent is asked not
        // to steal the gesture, and on ACTION_UP it may intercept again.
        list_alldetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });
        list_alldetail.setOnScrollListener(new AbsListView.OnScrollListener() {
                                               @Override
                                               public void onScrollStateChanged(AbsListView view, int scrollState) {

                                               }

                                               @Override
                                               public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                                   // refresh only when the list is scrolled to the top
                                                   if (list_alldetail.getChildAt(0) != null) {
                                                       myrefresh.setEnabled(list_alldetail.getFirstVisiblePosition() == 0 && list_alldetail.getChildAt(0).getTop() == 0);
                                                   }
                                               }
                                           }
        );
        // The gallery strip becomes visible only on this path, after the detail data has been
        // bound.
        gallary.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one row per gallery image to hori_recom. Each call appends to the rows already
     * there. It reads al_gallary_img and al_img_caption by the same index, which holds because
     * both are filled in one loop.
     */
    public void setrecomonded(final ArrayList<String> imgpath_orignal, final String venderid) {
        // Closes the loader shared with GetallData even when the detail reply has not arrived yet.
        pd.dismiss();
        // horizontal scroll view implementation...
        LinearLayout rec = (LinearLayout) findViewById(R.id.hori_recom);
        for (int g = 0; g < al_gallary_img.size(); g++) {
            // With a null root the attach flag has no effect; each row is attached by rec.addView
            // below.
            View rowView = getLayoutInflater().inflate(R.layout.row_layout, null, true);
            final ImageView recimg = (ImageView) rowView.findViewById(R.id.gallary_img);
            Picasso.with(this).load(al_gallary_img.get(g)).placeholder(R.drawable.logo).error(R.drawable.logo).into(recimg);
            TextView imgtext = (TextView) rowView.findViewById(R.id.gallary_txt);
            imgtext.setText("" + al_img_caption.get(g));
            rec.addView(rowView);
            recimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every image opens the same screen with only the vendor id, and ImageSwiper
                    // fetches the gallery again itself.
                    Intent swiper = new Intent(Details.this, ImageSwiper.class);
                    swiper.putExtra("VendorID", venderid);
                    startActivity(swiper);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private void setannouncement() {
        // Offer names and descriptions are passed as a pair of lists that are matched by index.
        AdapterFinalDetails1 adapterFinalDetails1 = new AdapterFinalDetails1(this, al_vndr_anounce,al_offerdis);
        list_announce.setAdapter(adapterFinalDetails1);
    }

    // restarts the activity without animation
    private void myUpdateOperation() {
        // getIntent keeps the original extras, so the new instance loads the same vendor and
        // repeats both requests; each overridePendingTransition(0, 0) suppresses the animation of
        // the preceding step.
        finish();
        overridePendingTransition(0, 0);

        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgv_call_logo && !al_vndr_cont1.isEmpty()) {
            // Uses only the first "Data" entry; before it arrives the tap does nothing. mobile_no wins
            // when present; telephoneno is used only when mobile_no is "null". When both are
            // "null", nothing happens.
            if (al_vndr_cont1.get(0).toString().equals("null") && !al_vndr_cont2.get(0).toString().equals("null")) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + al_vndr_cont2.get(0)));
                // Without CALL_PHONE granted, the method returns here and no call is placed.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            } else if (!al_vndr_cont1.get(0).toString().equals("null") && al_vndr_cont2.get(0).toString().equals("null")) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + al_vndr_cont1.get(0)));
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);

            } else if (!al_vndr_cont1.get(0).toString().equals("null") && !al_vndr_cont2.get(0).toString().equals("null")) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + al_vndr_cont1.get(0)));
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(callIntent);
            } else if (al_vndr_cont1.get(0).toString().equals("null") && al_vndr_cont2.get(0).toString().equals("null")) {
                // no number is here...
            }
        }
        if (view.getId() == R.id.imgv_share_logo) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "AndroidSolved");
            // The whole mobile-number list is appended through its toString, so one number 12345
            // appears as "[12345]".
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Your friend shared: \n" + name + "  " + al_vndr_cont1 + "\n" + getResources().getString(R.string.share_link));
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
        if (view.getId() == R.id.imgv_map_logo) {
            // The addresses, joined by commas and URL-encoded, become the map query text.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(TextUtils.join(", ", al_vndr_addr))));
            // The explicit class name makes the intent open only in that maps app component.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        }
        if (view.getId() == R.id.imgv_vid_logo) {
            Intent i = new Intent(this, VideoActivity.class);
            // VideoActivity receives only the vendor id under "VendorID".
            i.putExtra("VendorID", venderid);
            startActivity(i);
        }
        if (view.getId() == R.id.imgv_chat_logo) {
            SendSmstovendor();
        }
    }

    /**
     * Posts vid and uid to the interest endpoint and toasts the reply's "message" field; a reply
     * without that field shows an empty toast. Only the JSON error path touches pd, and this
     * method does not show it.
     */
    private void SendSmstovendor() {
        String base = "https://vendorapp.example/Apis/SendIntrestsms";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("vid", venderid);
        params.add("uid", uid);
        client.post(base, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String items) {
                        try {
                            JSONObject root1 = new JSONObject(items);
                            String message = root1.optString("message");
                            Toast.makeText(Details.this,""+message,Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        Toast.makeText(Details.this,"Please Wait , Server is busy ",Toast.LENGTH_LONG).show();
                    }
                }

        );
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
