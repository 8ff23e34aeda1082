/*
 * Shows three grids of newspaper logos, one grid per language, and opens a language-specific web
 * page screen for the logo that is tapped. onCreate binds the views, sets up the toolbar and a
 * spinner dialog, then fills each grid with an AdapterNewsPaper built over a drawable array. It
 * also registers this activity as the click listener for all three grids. onItemClick tells the
 * grids apart by view id, uses the tapped position to pick a URL from the array paired with that
 * grid, and passes it on as the "url_to_load" extra.
 */
package developer.ommsoftwareinnovation.availableme;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class NewsPaper extends AppCompatActivity implements AdapterView.OnItemClickListener {
    GridView gridview_english,gridview_marathi,gridview_hindi;
    ProgressDialog progressBar;
    /**
     * One field is shared by all three grids, so after onCreate it holds the last adapter built,
     * the English one; each grid still keeps its own adapter.
     */
    AdapterNewsPaper news_adapter;
    TextView txtv_marathinews,txtv_hindinews,txtv_englishnews;
Toolbar toolbar;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String DetailKey = "detailKey";
    public static final String Language = "english";
    String language=null;

    /**
     * Each drawable array is paired by index with the URL array below it, so both must keep the
     * same length and order. Here Marathi has 7 entries in each array, Hindi 3 and English 4, and
     * position 2 in a grid opens the third URL of its list.
     */
    int[] al_mar={R.drawable.marathi_lokmat,R.drawable.marathi_prabhat,R.drawable.marathi_pudhari,R.drawable.marathi_mta,R.drawable.marathi_sakal,R.drawable.marathi_divya,R.drawable.marathi_samna};
    String al_url_mar[]={"http://epaper.lokmat.com/","http://dainikprabhat.com/category/%E0%A4%AA%E0%A5%81%E0%A4%A3%E0%A5%87/","http://www.pudhari.com/news/pune/","http://maharashtratimes.indiatimes.com/","http://beta1.esakal.com/","http://divyamarathi.bhaskar.com//","http://epaper.saamana.com//"};

    int[] al_hindi={R.drawable.hindi_dainik_bhaskar, R.drawable.hindi_jagran, R.drawable.hindi_navbharat};
    String al_url_hindi[]={"http://epaper.bhaskar.com//","http://epaper.jagran.com/homepage.aspx","http://epaper.navabharat.org//"};

    int[] al_eng={R.drawable.eng_indexp, R.drawable.eng_dna, R.drawable.eng_toi, R.drawable.eng_punemiror};
    String al_url_english[]={"http://indianexpress.com/", "http://epaper2.dnaindia.com//", "http://timesofindia.indiatimes.com//home//headlines?gclid=CJW206TjytACFc-FaAodSl0BZA", "http://punemirror.indiatimes.com//"};
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_paper);

        gridview_marathi=(GridView)findViewById(R.id.gridview_marathi);
        gridview_hindi=(GridView)findViewById(R.id.gridview_hindi);
        gridview_english=(GridView)findViewById(R.id.gridview_english);
        txtv_marathinews=(TextView)findViewById(R.id.txtv_marathinews);
        txtv_hindinews=(TextView)findViewById(R.id.txtv_hindinews);
        txtv_englishnews=(TextView)findViewById(R.id.txtv_englishnews);

        initToolBar();

        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage(" Fetching Images ...");
        progressBar.setProgressStyle(progressBar.STYLE_SPINNER);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        // The order of these calls does not matter, because each call builds its own adapter and
        // touches only its own grid.
        getMarathiImages();
        getHindiImages();
        getEnglishImages();
        setEnglishText();
    }

     public void setEnglishText() {
        txtv_marathinews.setText(getResources().getString(R.string.marathi_news));
        txtv_hindinews.setText(getResources().getString(R.string.hindi_news));
        txtv_englishnews.setText(getResources().getString(R.string.english_news));
    }

    private void getMarathiImages() {
        setMarathiList();
    }

    private void setMarathiList() {

        news_adapter = new AdapterNewsPaper(this, al_mar);
        gridview_marathi.setAdapter(news_adapter);
        // The activity itself is the listener for every grid, so onItemClick has to branch on
        // parent.getId() to know which URL array to index.
        gridview_marathi.setOnItemClickListener(this);
    }


    private void getHindiImages() {
        setHindiList();
    }

    private void setHindiList() {

        news_adapter = new AdapterNewsPaper(this, al_hindi);
        gridview_hindi.setAdapter(news_adapter);
        gridview_hindi.setOnItemClickListener(this);
    }

    private void getEnglishImages() {
        setEnglishList();
    }

    private void setEnglishList() {

        news_adapter = new AdapterNewsPaper(this, al_eng);
        gridview_english.setAdapter(news_adapter);
        gridview_english.setOnItemClickListener(this);
    }

    private void initToolBar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("NewsPaper");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backfornews);
        // The toolbar's back arrow behaves like the system back key, returning to the screen that
        // launched this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These are independent ifs, but only one can match because each grid has its own id. For
        // example, a tap on the second Hindi logo gives position 1 and sends the second Hindi URL
        // to HindiNewPapers.
        if(parent.getId()==R.id.gridview_marathi)
        {
            Intent marathi_papers= new Intent(getApplicationContext(),MarathiPapers.class);
            marathi_papers.putExtra("url_to_load",al_url_mar[position]);
            startActivity(marathi_papers);
        }

        if(parent.getId()==R.id.gridview_hindi)
        {
            Intent hindi_papers= new Intent(getApplicationContext(),HindiNewPapers.class);
            hindi_papers.putExtra("url_to_load",al_url_hindi[position]);
            startActivity(hindi_papers);
        }
        if(parent.getId()==R.id.gridview_english)
        {
            Intent english_papers= new Intent(getApplicationContext(),EnglishPapers.class);
            english_papers.putExtra("url_to_load",al_url_english[position]);
            startActivity(english_papers);
        }

    }
}
