/*
 * Tablet calculator screen. Like PhoneCalc, it reads the OpenTab extra into the shared tab flag,
 * then inflates the tablet layout and shows an icon in place of the action bar title. It also runs
 * the same six-image slide show as the phone home screen, started in onResume and stopped in
 * onStop, and its link images hand off to WindsorFoodsApp.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class Tablet extends Activity {

    SliderLayout sliderShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handle use of EXTRA passed into this intent. Used to determine which tab to open first.
        Intent intent = getIntent();
        // Without an OpenTab extra the default -1 leaves the flag false. TabletSplash's by-piece
        // button passes 2, which makes it true.
        int openTab = intent.getIntExtra("OpenTab", -1);
        WindsorFoodsApp.useTabPiece = openTab != -1;

        // The flag is set before setContentView so it is in place while the layout is inflated.
        setContentView(R.layout.activity_tablet);

        // Sets up action bar, hides back button, hides app title and displays icon instead.
        ActionBar actionBar = getActionBar();
        // Up navigation is turned off, and the tablet_title drawable replaces the title as the
        // action bar icon.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(R.drawable.tablet_title);

        // Image resources shown in the slide show
        int[] imgFiles = new int[] {
                R.drawable.ravioli,
                R.drawable.spring_rolls,
                R.drawable.breakfast_burritos,
                R.drawable.burger,
                R.drawable.cheese_sticks,
                R.drawable.noodles
        };

        // Same timing as the phone slide show, but bound to the tablet_slideshow view of this
        // layout.
        sliderShow = (SliderLayout) findViewById(R.id.tablet_slideshow);
        sliderShow.setDuration(6000);  // Slider show changes slide every 6 seconds
        sliderShow.setSliderTransformDuration(2000, null); // Each slide will fade in/out in 2 seconds.

        for (int imgFile : imgFiles) {
            FillSliderView fillSliderView = new FillSliderView(this);

            fillSliderView
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .image(imgFile);

            sliderShow.addSlider(fillSliderView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        // onCreate runs first, so sliderShow is already set when auto-cycling restarts.
        sliderShow.startAutoCycle();  // Restart the slide show.
        super.onResume();
    }

    @Override
    protected void onStop() {
        sliderShow.stopAutoCycle(); // Stop the slide show.
        super.onStop();
    }

    // Handle clicking of any link images in the application.
    public void linkClicked(View view){
        WindsorFoodsApp.linkClicked(this, view);
    }

}
