/*
 * Hosts the phone calculator layout and picks the tab to open first from the launching intent. It
 * then shows an up button that just finishes the activity.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public class PhoneCalc extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handle use of EXTRA passed into this intent. Used to determine which tab to open first.
        Intent intent = getIntent();
        // A missing extra gives -1. Any other value, such as the 2 sent by the by-piece buttons,
        // sets the shared static flag to true.
        int openTab = intent.getIntExtra("OpenTab", -1);
        WindsorFoodsApp.useTabPiece = openTab != -1;

        // The flag is set before setContentView so it is already in place while the layout is
        // inflated.
        setContentView(R.layout.activity_phone_calc);

        // Sets up action bar, displays back button so user can return to previous activity.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Handles functions of home button switch.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // End this activity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
