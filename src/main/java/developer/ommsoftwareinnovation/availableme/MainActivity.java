/*
 * Home screen that posts to the categories endpoint and fills four parallel lists (image, name,
 * description, id) from the response's "Data" array. It then hands the same lists to a grid
 * adapter and a list adapter together. A header icon toggles which of the two views is visible. A
 * tap in either view uses its position to read the lists and starts Subcategories with the image,
 * name and id. Drawer rows 1 and 2 open NewsPaper and Aboutus, and the refresh icon restarts the
 * activity, which fetches the categories again.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the categories in a grid or a list (the header icon switches them), and the drawer
 * menu. A tapped category opens its subcategories.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    GridView homegrid;
    ListView homelist, left_drawer;
    DrawerLayout drawer_layout;
    ImageView imgv_drawer, imgv_switch, refresh;
    ProgressDialog pd;
    /**
     * Parallel lists: index i of each one describes the same category, and onItemClick depends on
     * that alignment.
     */
    ArrayList<String> al_cat_img, al_cat_type, al_cat_disc, al_cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        left_drawer = (ListView) findViewById(R.id.left_drawer);
        left_drawer.setAdapter(new AdapterDrawer(this, getResources().getStringArray(R.array.drawer_menus)));
        left_drawer.setOnItemClickListener(this);
        imgv_drawer = (ImageView) findViewById(R.id.imgv_drawer);
        imgv_drawer.setOnClickListener(this);
        imgv_switch = (ImageView) findViewById(R.id.imgv_switch);
        imgv_switch.setOnClickListener(this);
        refresh = (ImageView) findViewById(R.id.imgv_loc);
        refresh.setOnClickListener(this);
        homegrid = (GridView) findViewById(R.id.homegrid);
        homegrid.setOnItemClickListener(this);
        homelist = (ListView) findViewById(R.id.homelist);
        homelist.setOnItemClickListener(this);

        al_cat_img = new ArrayList<>();
        al_cat_type = new ArrayList<>();
        al_cat_disc = new ArrayList<>();
        al_cat_id = new ArrayList<>();

        getCategoriesfromServer();
    }

    private void getCategoriesfromServer() {
        // A new dialog is created on each call, and the network callbacks dismiss the one stored
        // in pd.
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        // Clearing the lists before the request keeps a reload from appending duplicate rows to
        // old ones.
        al_cat_img.clear();
        al_cat_type.clear();
        al_cat_disc.clear();
        al_cat_id.clear();
        String url = "http://backend.example/Apis/GetCategories";
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String items) {
                try {
                    // A body that is not a JSON object, or that lacks the "Data" array, throws
                    // JSONException. The catch then dismisses the dialog and shows a toast instead
                    // of categories.
                    JSONArray array = new JSONObject(items).getJSONArray("Data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        // optString returns "" for a missing key, so each element adds one entry
                        // to all four lists and they stay aligned.
                        al_cat_img.add("" + obj.optString("cat_image"));
                        al_cat_type.add("" + obj.optString("Cat_name"));
                        al_cat_disc.add("" + obj.optString("cat_description"));
                        al_cat_id.add("" + obj.optString("cid"));
                    }
                    // Reached only after every element has parsed. An exception partway through
                    // leaves partly filled lists and sets no adapters.
                    setCategories();
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(MainActivity.this, "Values Not Available", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                // On a network or HTTP error the lists stay empty and no adapter is set.
                pd.dismiss();
                Toast.makeText(MainActivity.this, "Internate not available....", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setCategories() {
        pd.dismiss();
        // Both adapters share the same list objects, so the grid and the list always hold the same
        // rows. Only visibility decides which one is seen.
        homegrid.setAdapter(new Adapterhomegrid(this, al_cat_img, al_cat_type, al_cat_disc));
        homelist.setAdapter(new Adapterhomelist(this, al_cat_img, al_cat_type, al_cat_disc));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid, the list and the drawer all report here. The drawer is told apart by its id,
        // and any other parent is treated as a category view.
        if (parent.getId() == R.id.left_drawer) {
            drawer_layout.closeDrawer(GravityCompat.START);
            // Row 0 is the logo.
            if (position == 1) {
                startActivity(new Intent(this, NewsPaper.class));
            }
            if (position == 2) {
                startActivity(new Intent(this, Aboutus.class));
            }
        } else {
            // The position indexes the lists directly, which holds because both adapters were
            // built from these lists in this order. For example, grid position 1 sends Cat_id "2"
            // in MainActivityTest.
            Intent i = new Intent(this, Subcategories.class);
            i.putExtra("Cat_img", al_cat_img.get(position));
            i.putExtra("Cat_type", al_cat_type.get(position));
            i.putExtra("Cat_id", al_cat_id.get(position));
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgv_drawer) {
            drawer_layout.openDrawer(GravityCompat.START);
        }
        if (view.getId() == R.id.imgv_switch) {
            // If the grid is showing, hide it and show the list, and set the icon to btn_grid so
            // that the next tap goes back. Otherwise do the reverse.
            boolean showList = homegrid.getVisibility() == View.VISIBLE;
            homegrid.setVisibility(showList ? View.GONE : View.VISIBLE);
            homelist.setVisibility(showList ? View.VISIBLE : View.GONE);
            imgv_switch.setImageResource(showList ? R.drawable.btn_grid : R.drawable.btn_list);
        }
        if (view.getId() == R.id.imgv_loc) {
            myUpdateOperation();
        }
    }

    // Restarts this activity without transition animations
    private void myUpdateOperation() {
        // After finish, the same intent starts a new instance, whose onCreate fetches categories
        // again. The zero animations hide the swap.
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }
}
