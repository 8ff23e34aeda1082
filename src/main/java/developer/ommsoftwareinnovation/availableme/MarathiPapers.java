package developer.ommsoftwareinnovation.availableme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the newspaper page given in the "url_to_load" extra. HindiNewPapers and EnglishPapers are
 * the same screen under the names NewsPaper starts.
 */
public class MarathiPapers extends AppCompatActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        setContentView(webview);
        webview.loadUrl(getIntent().getStringExtra("url_to_load"));
    }
}
