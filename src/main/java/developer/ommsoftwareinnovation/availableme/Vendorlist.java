/*
 * Loads vendors of one subcategory near the device's position into a grid, narrows the grid as the
 * user types, and opens a details screen for a tapped vendor. Each resume connects the Google API
 * client. onConnected uses the last known location or asks for updates, and either way ends in
 * getProduct with distance "0". getProduct posts the coordinates, subcategory id, distance and
 * stored user id, then fills five parallel lists from the reply. setupProductforMall binds those
 * lists to the grid, while onTextChanged binds filtered copies instead, and search_done records
 * which set the grid positions refer to. The floating button opens a menu of distances that
 * reloads the list.
 */
package developer.ommsoftwareinnovation.availableme;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vendorlist extends AppCompatActivity implements AdapterView.OnItemClickListener, TextWatcher, View.OnClickListener,

        GoogleApiClient.ConnectionCallbacks, LocationListener, com.google.android.gms.location.LocationListener,GoogleApiClient.OnConnectionFailedListener
        {
            Toolbar toolbar;
            /**
             * uid is read from shared preferences under UserId with an empty default; Subid comes
             * from the launching intent's "Sub_id" extra and is sent as Subcatid on every request.
             */
            String uid,Subid;
            ConnectivityManager connectivityManager;
            NetworkInfo networkInfo;
            SwipeRefreshLayout myrefresh;
            private GoogleApiClient mGoogleApiClient;
            private LocationRequest mLocationRequest;
            public static final String MyPREFERENCES = "MyPrefs";
            public static final String UserId = "useridpref";
            SharedPreferences sharedpreferences;
            SharedPreferences.Editor editor;
            ImageView imgv_drawer,refresh;
            /**
             * These stay 0.0 until onConnected or onLocationChanged stores a position, and
             * getProduct sends whatever they hold at the time.
             */
            private double currentLatitude;
            private double currentLongitude;

            private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
            ProgressDialog pd;
            EditText searchInput;
            FloatingActionButton  fab;
            GridView simpleGrid;
            Bundle bundle;
            /**
             * A per-row flag reset to 0 for each vendor in onTextChanged, so a vendor is copied at
             * most once even when several keyword tokens match.
             */
            int found=0;
            String path;
            int no_of_tokens;
            /**
             * Chooses the lists onItemClick indexes: true after any keystroke, false again after
             * each successful load.
             */
            boolean search_done=false;
            Dialog dialog_menus;
            HomegridAdapter homegridAdapter;

            /**
             * Parallel lists: index i in each one belongs to the same vendor record, in the order
             * the server returned them.
             */
            ArrayList<String>alvid,albusinessname,alshop_address,alsubcat_image,alkeyword;
            /**
             * The *_copy lists hold the rows matching the current query in the same parallel
             * order. tokens is scratch space refilled for every row.
             */
            ArrayList<String>alvid_copy,albusinessname_copy,alshop_address_copy,alsubcat_image_copy,alkeyword_copy,tokens;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_vendorlist);

                // The launching intent must carry extras with a "Sub_id" string, since the value
                // is read straight from the bundle.
                bundle=getIntent().getExtras();
                Subid=bundle.getString("Sub_id");

                imgv_drawer = (ImageView)findViewById(R.id.imgv_drawer);
                imgv_drawer.setOnClickListener(this);
                refresh=(ImageView)findViewById(R.id.imgv_loc);
                refresh.setOnClickListener(this);
                fab=(FloatingActionButton)findViewById(R.id.fab);
                fab.setOnClickListener(this);
                sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                editor=sharedpreferences.edit();
                uid=sharedpreferences.getString(UserId,"");
                searchInput=(EditText)findViewById(R.id.searchInput);
                simpleGrid=(GridView)findViewById(R.id.homegrid);

                // The client is only built here; onResume connects it and onPause disconnects it,
                // with results delivered to this activity's callbacks.
                mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();

                // High-accuracy updates every 10 s, never faster than every 1 s. They are used
                // only when onConnected finds no last known location.
                mLocationRequest = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(10 * 1000)        // 10 seconds, in milliseconds
                        .setFastestInterval(1 * 1000);

                // Created once and reused: getProduct clears the full lists before each request,
                // and onTextChanged clears the copies before each filter pass.
                alvid=new ArrayList<String>();
                albusinessname=new ArrayList<String>();
                alshop_address=new ArrayList<String>();
                alsubcat_image=new ArrayList<String>();
                alkeyword=new ArrayList<String>();

                alkeyword_copy=new ArrayList<String>();
                albusinessname_copy=new ArrayList<String>();
                alshop_address_copy=new ArrayList<String>();
                alvid_copy=new ArrayList<String>();
                alsubcat_image_copy=new ArrayList<String>();
                tokens=new ArrayList<String>();

                // Every edit to the search field runs onTextChanged, which rebuilds the filtered
                // grid.
                searchInput.addTextChangedListener(this);

            }
            /**
             * The distance string is sent unchanged; callers pass "0", "1", "5" or "10". Clearing
             * first makes a new reply replace the old rows instead of appending to them, but the
             * grid is only rebound once the reply has been parsed.
             */
            private void getProduct(String distance1)
            {
                alvid.clear();
                albusinessname.clear();
                alshop_address.clear();
                alsubcat_image.clear();
                alkeyword.clear();

                //display loader until product is loaded
                pd=new ProgressDialog(this);
                pd.setMessage("Please wait...");
                pd.show();

                String url="https://vendors.example/Apis/GetVendors";
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams param=new RequestParams();
               // Coordinates go out as decimal strings, e.g. "0.0" if no position has been stored
               // yet.
               param.add("lat", Double.toString(currentLatitude));
                param.add("long", Double.toString(currentLongitude));
                param.add("Subcatid",Subid);
                param.add("distance",distance1);
                param.add("uid",uid);

                client.post(url, param, new AsyncHttpResponseHandler() {

                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void onSuccess(String response) {
                        try
                        {
                            // The reply must be an object with a "Data" array; if that key is
                            // missing or not an array, getJSONArray throws and the catch block
                            // shows the fallback toast. A missing "message" becomes an empty
                            // string.
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsonArray = obj.getJSONArray("Data");
                            String func_msg = obj.optString("message");
                            // Records are appended to all five lists in the same loop, which keeps
                            // the indexes aligned. A missing field becomes an empty string through
                            // optString.
                            for (int i = 0; i < jsonArray.length(); ++i)
                            {
                                JSONObject rec = (JSONObject) jsonArray.get(i);

                                alvid.add(""+rec.optString("vid"));
                                albusinessname.add(""+rec.optString("businessname"));
                                alshop_address.add(""+rec.optString("shop_address"));
                                alsubcat_image.add(""+rec.optString("business_image"));
                                alkeyword.add(""+rec.optString("keyword"));
                            }
                            Toast.makeText(Vendorlist.this, ""+func_msg, Toast.LENGTH_SHORT).show();

                            // On this path the loader is dismissed inside setupProductforMall; the
                            // catch and failure paths dismiss it themselves.
                            setupProductforMall(alvid,albusinessname,alsubcat_image,alshop_address);
                        }
                        catch (JSONException e)
                        {
                            pd.dismiss();
                            e.printStackTrace();
                            Toast.makeText(Vendorlist.this, "Values Not Available", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        // After a failure the full lists stay cleared and the grid keeps its
                        // previous adapter.
                        pd.dismiss();
                        Toast.makeText(Vendorlist.this, "Please wait , Sever Currently Busy...", Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            /**
             * Keeps each vendor whose keyword has a space-separated token starting with the query,
             * ignoring case. Example: keyword "Fresh Fruit Market", query "fr": textlength is 2,
             * the token "Fresh" gives "Fr", which matches, so found becomes 1 and the vendor is
             * copied. "Fruit" also matches but is skipped by found. Query "ket" keeps nothing from
             * this keyword, because only token starts are compared. An empty query matches every
             * token, so each vendor with at least one token is kept and blank keywords drop out.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                alvid_copy.clear();
                alkeyword_copy.clear();
                albusinessname_copy.clear();
                alshop_address_copy.clear();
                alsubcat_image_copy.clear();
                for(int i=0;i<alvid.size();i++)
                {
                    tokens.clear();
                    int j = 0; // To count no. of tokens

                    String query = searchInput.getText().toString(); // capture entered text inside EditText
                    String input = alkeyword.get(i).toString().trim(); // capture keyword stored in array

                    StringTokenizer input_tokens = new StringTokenizer(input, " "); // split the keyword into space-separated tokens

                    int textlength=searchInput.getText().length();

                    while (input_tokens.hasMoreTokens()) // create a list of all tokens of input keyword
                    {
                        String temp = "" + input_tokens.nextToken(); // temp stores the next token of the keyword at index position i
                        tokens.add(temp); // store it in a list  (ArrayList variable name is tokens)
                        j++; // count the no. of tokens
                    }
                    no_of_tokens = j; // store the no. of tokens of input keyword
                    found=0; // created a flag which is set when there is a match

                    for(int k = 0; k<no_of_tokens; k++ ) // Start loop , number of loops = number of tokens in the input keyword
                    {
                        // Tokens shorter than the query are skipped, which keeps subSequence
                        // inside the token. Example: the query "fresh" is never compared with a
                        // token "Fr".
                        if((textlength<=tokens.get(k).length()))
                        if(query.equalsIgnoreCase("" + tokens.get(k).subSequence(0, textlength))) // if search query matches the start of any of the tokens
                        {
                            if(found==0)
                            {
                                found=1;
                                alvid_copy.add(""+alvid.get(i));
                                alkeyword_copy.add(""+alkeyword.get(i));
                                albusinessname_copy.add(""+albusinessname.get(i));
                                alshop_address_copy.add(""+alshop_address.get(i));
                                alsubcat_image_copy.add(""+alsubcat_image.get(i));
                            }
                        }
                    }
                }
                // Until the next load, grid clicks resolve positions against the filtered copies
                // rather than the full lists.
                search_done=true;
                // A new adapter over the copies is set on every keystroke. Grid clicks only work
                // once setupProductforMall has registered the listener.
                homegridAdapter = new HomegridAdapter(Vendorlist.this,alsubcat_image_copy,albusinessname_copy,
                        alshop_address_copy,alvid_copy);//creating the adapter object
                simpleGrid.setAdapter(homegridAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
            /**
             * The adapter is built on the lists passed in, so grid clicks resolve against them
             * again. It also closes the loader opened by getProduct.
             */
            private void setupProductforMall(ArrayList<String> alvendorid,ArrayList<String> alvendorname,
                                             ArrayList<String> alvendor_image1,
                                             ArrayList<String> alshop_address1)
            {

               homegridAdapter=new HomegridAdapter(Vendorlist.this, alvendor_image1,alvendorname,alshop_address1,alvendorid);
                search_done=false;
                simpleGrid.setAdapter(homegridAdapter);
                pd.dismiss();
                // The same listener is registered again on every successful load, which simply
                // replaces it.
                simpleGrid.setOnItemClickListener(this);
            }
            /**
             * Restarts the screen with the same intent, so "Sub_id" carries over. The new instance
             * connects and loads with distance "0" again, and the zero transitions suppress the
             * animations on both the close and the start.
             */
            private void myUpdateOperation() {
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
            /**
             * Branches on the clicked view's id: the drawer icon closes the screen, the location
             * icon restarts it, and the floating button opens the distance menu.
             */
            @Override
            public void onClick(View v)
            {
                if(v.getId()==R.id.imgv_drawer)
                {
                    finish();
                }
                if(v.getId()==R.id.imgv_loc)
                {
                    myUpdateOperation();
                }
                if(v.getId()==R.id.fab)
                {
                    View show_menu_popup = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_city_list, null);

                    ListView listv_problems = (ListView) show_menu_popup.findViewById(R.id.listv_problems);
                    // Positions 0 to 3 of this list are mapped to distances in onItemClick, so the
                    // order of the resource decides which distance each entry sends.
                    String[] menu_array = getResources().getStringArray(R.array.menu_array);
                    ArrayAdapter<String> menus = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menu_array);

                    listv_problems.setAdapter(menus);
                    // Menu clicks go to the same onItemClick as grid clicks; the two are told
                    // apart by the adapter view's id.
                    listv_problems.setOnItemClickListener(this);

                    dialog_menus = new Dialog(this);
                    dialog_menus.setContentView(show_menu_popup);
                    dialog_menus.setTitle(" ");
                    dialog_menus.show();
                }
            }
    /**
     * For the grid, position is an index into whichever lists the bound adapter was built on, and
     * search_done picks them. Only id, name and image are passed to Details; the address is not.
     */
    @Override
    public void onItemClick(AdapterView<?> myadapter, View myView, int position, long myLong) {
        if (myadapter.getId() == R.id.homegrid) {
            Intent intent = new Intent(Vendorlist.this, Details.class);
            if (search_done) {
                intent.putExtra("Vendor_id", alvid_copy.get(position).toString());
                intent.putExtra("Name", albusinessname_copy.get(position).toString());
                intent.putExtra("ImageUrl", alsubcat_image_copy.get(position).toString());
            } else {
                intent.putExtra("Vendor_id", alvid.get(position).toString());
                intent.putExtra("Name", albusinessname.get(position).toString());
                intent.putExtra("ImageUrl", alsubcat_image.get(position).toString());
            }
            startActivity(intent);

        }
        if (myadapter.getId() == R.id.listv_problems)
        {
            dialog_menus.dismiss();
           // Menu position maps to distance as 0 → "1", 1 → "5", 2 → "10", 3 → "0". Any other
           // position does nothing beyond closing the dialog.
           if (position == 0) {
                String distance = "1";
                getProduct(distance);
                // This runs right after the request is queued, before any response. At that moment
                // the full lists have just been cleared. Before the first load there is no adapter.
                if (homegridAdapter != null) homegridAdapter.notifyDataSetChanged();


            }
            if (position == 1) {
                String distance = "5";
                getProduct(distance);
                if (homegridAdapter != null) homegridAdapter.notifyDataSetChanged();

            }
            if (position == 2) {
                String distance = "10";
                getProduct(distance);
                if (homegridAdapter != null) homegridAdapter.notifyDataSetChanged();

            }
           if (position == 3) {
               String distance = "0";
               getProduct(distance);
               if (homegridAdapter != null) homegridAdapter.notifyDataSetChanged();
           }
        }
    }


    @Override
            public void onLocationChanged(Location location)
            {
                // Updates are requested only when there was no last known location: the first fix
                // ends them and loads the vendors, as onConnected does with a last known location.
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                // Removing the updates here stops later fixes from starting more loads.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                getProduct("0");
            }
            /**
             * The platform LocationListener callbacks below are not used and do nothing.
             */
            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }

            /*
            * Called when the Activity comes to the foreground.
            */
            @Override
            protected void onResume() {
                super.onResume();
                // Connect the client.
                mGoogleApiClient.connect();
            }

            /**
             * Coming back runs onResume again, which reconnects and reaches onConnected. A
             * successful reload there with distance "0" rebinds the full lists, replacing any
             * distance picked from the menu and any filtered view.
             */
            @Override
            protected void onPause() {
                super.onPause();
                Log.v(this.getClass().getSimpleName(), "onPause()");

                /*
                 * Disconnect the client if it is connected.
                 */
                if (mGoogleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                    mGoogleApiClient.disconnect();
                }
            }
            /**
             * If neither location permission has been granted, nothing happens: no position is
             * read and no vendors are loaded. Permissions are only checked here, never requested.
             */
            @Override
            public void onConnected(Bundle bundle)
            {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                    // With no last known location, updates are requested instead, and the first
                    // fix that arrives loads the vendors.
                    if (location == null)
                    {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    } else {
                        //If everything went fine lets get latitude and longitude
                        currentLatitude = location.getLatitude();
                        currentLongitude = location.getLongitude();
                        String distance="0";
                        getProduct(distance);
                    }
                }
            }
            @Override
            public void onConnectionSuspended(int i) {
            }
            /**
             * When Play services offers a resolution, it is started and its result returns under
             * CONNECTION_FAILURE_RESOLUTION_REQUEST. Otherwise only the error code is logged.
             */
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                if (connectionResult.hasResolution()) {
                    try {
                        connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("Error", "Location services connection failed with code " + connectionResult.getErrorCode());
                }
            }

        }
