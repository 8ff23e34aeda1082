/*
 * Lists the video URLs of one vendor in a vertical RecyclerView. onCreate reads the vendor id from
 * the "VendorID" extra and records the network state once, then GetVideourl posts the id and
 * collects each record's "videourl". setAllDataViedo binds the URLs through Video_RecyclerAdapter
 * if that recorded state was connected. Otherwise it shows a dialog whose only button closes the
 * screen.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity
{

    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * al_vndr_vurl holds one URL per returned record, in server order.
     */
    ArrayList<String> al_vndr_vurl,al_vndr_vid_id;
    ProgressDialog progressBar;
    Bundle bundle;
    String venderid,uid;
    NetworkInfo networkInfo;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String UserId = "useridpref";

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initToolBar();
        bundle=getIntent().getExtras();
        // The launching intent must carry extras with a "VendorID" string; it is the only
        // parameter of the request.
        venderid=bundle.getString("VendorID");
        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        editor=sharedpreferences.edit();
        uid=sharedpreferences.getString(UserId,"");
        al_vndr_vurl=new ArrayList<String>();
        al_vndr_vid_id=new ArrayList<String>();

        // The network state is read once here, not when the reply arrives, so setAllDataViedo
        // decides from the state at startup.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        recyclerView = (RecyclerView)findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        // The request runs once per creation of the screen; nothing here retries it.
        GetVideourl(venderid);

    }
    private void GetVideourl(String venderid)
    {
        al_vndr_vurl.clear();
        al_vndr_vid_id.clear();
        String url="http://vendors.example/Apis/GetVendorVideos";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param=new RequestParams();
        param.add("vid",venderid);

        client.post(url, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try
                {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.optString("status");
                    String func_msg = obj.optString("message");
                    // Status "1" means the records are listed. Any other status shows the server's
                    // message, with or without a "Data" array.
                    if (value.equals("1"))
                    {
                        // A status of "1" without a usable "Data" array makes getJSONArray throw,
                        // which ends in the "Values Not Available" toast with no list bound.
                        JSONArray jsonArray = obj.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); ++i)
                        {
                            JSONObject rec = (JSONObject) jsonArray.get(i);
                            al_vndr_vurl.add(""+rec.optString("videourl"));
                        }
                        // Only this path and onFailure bind the list; a non-"1" status or a parse
                        // error leaves the RecyclerView without an adapter.
                        setAllDataViedo(al_vndr_vurl);
                    }
                    else
                    {
                        Toast.makeText(VideoActivity.this, ""+func_msg, Toast.LENGTH_LONG).show();

                    }
                }
                catch (JSONException e)
                {
                    Toast.makeText(VideoActivity.this, "Values Not Available", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                Toast.makeText(VideoActivity.this, "Please Wait , Server is busy ", Toast.LENGTH_LONG).show();
                // Offline, this is where the request ends: the network check there offers to close.
                setAllDataViedo(al_vndr_vurl);
            }
        });
    }
    /**
     * Sets the layout manager on each call, then binds or warns depending on the network state
     * saved in onCreate. Example: connected at startup but the request fails, so the cleared,
     * empty list is bound and no rows appear.
     */
    private void setAllDataViedo(ArrayList<String> al_vndr_vurl)
    {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (networkInfo != null && networkInfo.isConnected())
        {
            Video_RecyclerAdapter recyclerAdapter = new Video_RecyclerAdapter(this, al_vndr_vurl);
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            // Not cancelable, so back or an outside tap cannot dismiss it; OK is the only way out,
            // and it finishes the screen.
            alert.setCancelable(false);
            alert.setTitle("Network info")
                    .setMessage("Internet Not Available")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }
                    });
            alert.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // No menu items are handled here; the call defers to the default.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout. The
     * navigation icon behaves like the back key.
     */
    public void initToolBar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Videos");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backfornews);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
    }
}
