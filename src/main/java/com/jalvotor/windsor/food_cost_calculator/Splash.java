/*
 * Entry screen that shows the splash layout and at once starts either the tablet splash or the
 * phone home screen, depending on WindsorFoodsApp.isTabletDevice.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

public class Splash extends Activity {

    protected static String TAG_LOG = "WindsorCostCalc";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent myIntent;

        // Check if device's app is being run from a tablet or phone, and direct user appropriately.
        if (WindsorFoodsApp.isTabletDevice(this)){
            myIntent = new Intent(this, TabletSplash.class);
        }
        else{
            myIntent = new Intent(this, Phone.class);
        }

        // The chosen activity is started straight from onCreate, with no delay or user action, and
        // the splash finishes so that Back leaves the app rather than returning to it.
        startActivity(myIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
