/*
 * Shows a static about screen whose toolbar icons handle navigation: the drawer icon closes the
 * activity, and the location icon reloads it by finishing and relaunching with its own intent.
 */
package developer.ommsoftwareinnovation.availableme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Aboutus activity
 */
public class Aboutus extends AppCompatActivity implements View.OnClickListener {

    ImageView imgv_cart, imgv_drawer, imgv_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        imgv_cart = (ImageView) findViewById(R.id.imgv_cart);
        imgv_cart.setOnClickListener(this);
        imgv_drawer = (ImageView) findViewById(R.id.imgv_drawer);
        imgv_drawer.setOnClickListener(this);
        // The field named for refresh is bound to the imgv_loc view, which is the id onClick
        // checks to trigger the reload.
        imgv_refresh = (ImageView) findViewById(R.id.imgv_loc);
        imgv_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgv_drawer) {
            finish();
        }
        if (v.getId() == R.id.imgv_loc){
            myUpdateOperation();
        }
    }

    /**
     * finish runs before startActivity, and both transitions are set to 0 so that closing and
     * relaunching with the same intent and extras play with no animation, which makes it look like
     * an in-place refresh.
     */
    private void myUpdateOperation() {
        finish();
        overridePendingTransition( 0, 0);
        startActivity(getIntent());
        overridePendingTransition( 0, 0);

    }
}
