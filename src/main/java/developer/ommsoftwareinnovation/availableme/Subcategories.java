/*
 * Lists the subcategories of one category fetched from a server and opens the vendor list for the
 * tapped row. onCreate reads the category image URL, name and id from the launching Intent's
 * extras and shows the image and name. It then posts the id to the subcategory endpoint. The
 * asynchronous response fills three index-aligned lists of image paths, names and ids, and
 * setSubcategorylist passes the id and name lists to the adapter and closes the loading dialog.
 * The two toolbar images either close the screen or relaunch it with the same Intent to reload.
 */
package developer.ommsoftwareinnovation.availableme;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

public class Subcategories extends AppCompatActivity implements AdapterView.OnItemClickListener ,View.OnClickListener {

    String urlpath, type,cat_id;
    String city_id;
    String path;
    Bundle bundle;
    ListView list_subcat,left_drawer;
    ProgressDialog pd;
    TextView txtv_type;
    ImageView cat_img,imgv_drawer,refresh;
    ArrayList<String> al_sub_img,al_sub_title,al_sub_id;
    AdapterSubcat_list adapterlist;

    DrawerLayout drawer_layout; AdapterDrawer adapterDrawer;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);

        // The launching Intent must carry extras with "Cat_img", "Cat_type" and "Cat_id". Only the
        // id is sent to the server; the other two fill the header.
        bundle=getIntent().getExtras();
        urlpath=bundle.getString("Cat_img");
        type=bundle.getString("Cat_type");
cat_id=bundle.getString("Cat_id");
        imgv_drawer=(ImageView)findViewById(R.id.imgv_drawer);
        imgv_drawer.setOnClickListener(this);
        refresh=(ImageView)findViewById(R.id.imgv_loc);
        refresh.setOnClickListener(this);


        cat_img=(ImageView)findViewById(R.id.imgv_cat);
        // Picasso shows the logo drawable while the image loads and also when the image URL fails
        // to load.
        Picasso.with(this).load(urlpath).placeholder(R.drawable.logo).error(R.drawable.logo).into(cat_img);
        txtv_type=(TextView)findViewById(R.id.career);
            txtv_type.setText(""+type);
        list_subcat=(ListView)findViewById(R.id.list_subcat1);





        al_sub_title=new ArrayList<>();
        al_sub_img=new ArrayList<>();
        al_sub_id=new ArrayList<>();

        getCategoriesfromServer(cat_id);
    }


    private void getCategoriesfromServer(String cat_id)
    {
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.show();

        // The lists are cleared first so that a repeat fetch does not append to the rows of an
        // earlier one, which keeps the three lists aligned by index.
        al_sub_id.clear();
        al_sub_title.clear();
        al_sub_img.clear();
        String url= "http://backend.example/Apis/GetSubCategories";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params=new RequestParams();
        params.add("cat_id",cat_id);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(String items) {
                try {

                    JSONObject obj1 = new JSONObject(items);
                    JSONArray array = obj1.getJSONArray("Data");

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = (JSONObject) array.get(i);
                        // optString yields an empty string for a missing key, so an entry that
                        // lacks a key still adds to all three lists and keeps them the same
                        // length.
                        path = "" + obj.optString("subcat_image");

                        al_sub_img.add(""+path);
                        al_sub_title.add(""+obj.optString("Subcat_name"));
                        al_sub_id.add(""+obj.optString("sid"));
                    }
                   // This call is also reached when "Data" is an empty array, which shows an empty
                   // list and dismisses the dialog.
                   setSubcategorylist();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(Subcategories.this, "Values Not Available for Selected City ", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error,String content)
            {
                pd.dismiss();
                Toast.makeText(Subcategories.this, "Internate not available....", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void setSubcategorylist() {
        pd.dismiss();
        // The adapter gets the id and title lists, aligned by index, so row n stands for the n-th
        // subcategory in the response.
        adapterlist=new AdapterSubcat_list(this,al_sub_id,al_sub_title);
        list_subcat.setAdapter(adapterlist);
        list_subcat.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.list_subcat1) {
            // The id is read back from the tapped row's view rather than from al_sub_id. This
            // depends on the row layout filling sub_name_id with that subcategory's id.
            TextView sub_id = (TextView) view.findViewById(R.id.sub_name_id);
            String sub_catgry_id = sub_id.getText().toString();
            Intent i = new Intent(this, Vendorlist.class);
            i.putExtra("Sub_id",sub_catgry_id);
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId()==R.id.imgv_drawer)
        {
             finish();
        }
        if (view.getId()==R.id.imgv_loc)
        {
            myUpdateOperation();
        }
    }


    // Restarts this activity without transition animations
    private void myUpdateOperation() {
        // overridePendingTransition(0, 0) is called right after both finish() and startActivity(),
        // which suppresses the exit and enter animations. getIntent() carries the same extras, so
        // the new instance fetches the same category again.
        finish();
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }
}
