/*
 * Shows one vendor's gallery in a ViewPager. The vendor id comes from the "VendorID" extra and the
 * user id from shared preferences, and both are posted to the vendor-details endpoint. The
 * "Gallery" array fills parallel image and caption lists, which init hands to
 * AdapterGallaryview_Pager, opening on page 0. Parse errors and network failures are reported only
 * by toasts.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSwiper extends AppCompatActivity
{
    ViewPager mpager;
    ArrayList<String> al_gallary_img;
    ArrayList<String> al_img_caption;
    String path,venderid;
    Bundle bundle;
    // for indicator
    int current_page  = 0;
    int NUM_PAGES = 0;

    //For Shared Prefrence...
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Email = "email";
    public static final String UserId = "useridpref";
    public static final String Loginstatus = "status";
    public static final String DetailKey = "detailKey";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_swiper);
        // Shared Prefrence declaration for getting data...
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);// getting shared pref object
        editor = sharedpreferences.edit(); // for editing shared preference
        // Falls back to "" when no user id is stored, and that empty value is still sent as "uid".
        uid = sharedpreferences.getString(UserId, "");
        mpager  =(ViewPager)findViewById(R.id.pager_images) ;
        bundle = getIntent().getExtras();
        // Must match the "VendorID" extra put by the Details gallery tap.
        venderid = bundle.getString("VendorID");
        al_gallary_img = new ArrayList<>();
        al_img_caption = new ArrayList<>();
        GetImageforGallary();
    }

    private void GetImageforGallary() {
        al_gallary_img.clear();
        al_img_caption.clear();
        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading");
        String base = "https://vendorapp.example/Apis/GetVendorDetails";
        AsyncHttpClient client= new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("vid", venderid);
        params.add("uid", uid);
        client.post(base, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String items) {
                        try {
                            // getJSONArray throws when "Gallery" is missing; the catch then toasts
                            // the exception text and the pager stays empty.
                            JSONArray arr = new JSONObject(items).getJSONArray("Gallery");
                            for(int i=0;i<arr.length();i++)
                            {
                                JSONObject obj = (JSONObject) arr.get(i);
                                path = ""+obj.optString("images_path");
                                al_gallary_img.add(""+path);
                                al_img_caption.add(""+obj.optString("banner_text"));
                            }
                            // Only the image list is passed; init reads the captions from the
                            // field, relying on both being filled in this loop.
                            init(al_gallary_img);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ImageSwiper.this," "+e, Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Throwable error, String content) {
                        // On failure no adapter is set, so the pager shows no pages.
                        Toast.makeText(ImageSwiper.this,"Internate not available....",Toast.LENGTH_LONG).show();
                    }
                }

        );
    }


    private void init(ArrayList<String> al_gallary_img)
    {
        // The adapter receives images and captions as lists paired by index.
        mpager.setAdapter(new AdapterGallaryview_Pager(ImageSwiper.this,al_gallary_img,al_img_caption));
        mpager.setCurrentItem(current_page);

    }
}
