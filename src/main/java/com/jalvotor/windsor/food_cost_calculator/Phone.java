/*
 * Phone home screen that builds a cross-fading slide show of six food images and starts the
 * calculator from its buttons. The slide show is filled once in onCreate, started in onResume and
 * stopped in onStop. Both calculator buttons open PhoneCalc. The by-piece button also adds an
 * OpenTab extra, which PhoneCalc checks to set the shared tab flag.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class Phone extends Activity  {

    SliderLayout sliderShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        // Image resources shown in the slide show
        int[] imgFiles = new int[] {
                R.drawable.ravioli,
                R.drawable.spring_rolls,
                R.drawable.breakfast_burritos,
                R.drawable.burger,
                R.drawable.cheese_sticks,
                R.drawable.noodles
        };

        sliderShow = (SliderLayout) findViewById(R.id.slider);
        sliderShow.setDuration(6000);  // Slider show changes slide every 6 seconds
        sliderShow.setSliderTransformDuration(2000, null); // Each slide will fade in/out in 2 seconds.

        // Each drawable becomes its own slide, cropped to fill the slider area and added in array
        // order.
        for (int imgFile : imgFiles) {
            FillSliderView fillSliderView = new FillSliderView(this);

            fillSliderView
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .image(imgFile);

            sliderShow.addSlider(fillSliderView);
        }
    }

    @Override
    protected void onResume() {
        // onCreate always runs before onResume, so sliderShow is already set here.
        sliderShow.startAutoCycle();  // Restart the slide show.
        super.onResume();
    }

    @Override
    protected void onStop() {
        sliderShow.stopAutoCycle(); // Stop the slide show.
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    // Handle clicking of calculator button by starting PhoneCalc activity in the default view.
    public void goToCalc(View view){
        startActivity(new Intent(this,PhoneCalc.class));
    }

    // Handle clicking of calculate by piece button by starting PhoneCalc activity and automatically opening to tab 2.
    public void goToCalcByPiece(View view){
        Intent i = new Intent(this, PhoneCalc.class);
        // PhoneCalc only tests whether this extra is present, so any value other than -1 would
        // select the piece tab.
        i.putExtra("OpenTab", 2);
        startActivity(i);
    }

    // Handle clicking of any link images in the application.
    public void linkClicked(View view){
        WindsorFoodsApp.linkClicked(this, view);
    }

}
