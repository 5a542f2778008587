/*
 * Tablet start screen with two image faders, each cycling through three different food images with
 * a fade transition. Both faders are set up and filled in onCreate, cycle from onResume and stop in
 * onStop. Its buttons open the Tablet calculator screen. The by-piece button passes an OpenTab
 * extra of 2, which Tablet reads to set the shared tab flag, while the plain button passes none, so
 * the flag stays false.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class TabletSplash extends Activity {

    SliderLayout imgFaderTop;
    SliderLayout imgFaderBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablet_splash);

        // Image resources shown in the top and bottom faders
        int[] imgFilesTop = new int[] {
                R.drawable.breakfast_burritos,
                R.drawable.noodles,
                R.drawable.cheese_sticks
        };

        // The two arrays split the six images, so the top and bottom faders never show the same
        // picture.
        int[] imgFilesBottom = new int[] {
                R.drawable.burger,
                R.drawable.spring_rolls,
                R.drawable.ravioli
        };

        // Top Fader is the first slider/fader at the top of the tablet splash screen
        imgFaderTop = (SliderLayout) findViewById(R.id.img_fader_top);
        // Bottom Fader is the second slide/fader at the bottom of the tablet splash screen
        imgFaderBottom = (SliderLayout) findViewById(R.id.img_fader_bottom);

        imgFaderTop.setDuration(6000);  // Slider show changes slide every 6 seconds
        imgFaderTop.setSliderTransformDuration(2000, null); // Each slide will fade in/out in 2 seconds.
        // Fade is set here on both faders, while the phone and tablet slide shows keep the
        // library's default transformer.
        imgFaderTop.setPresetTransformer(SliderLayout.Transformer.Fade);

        imgFaderBottom.setDuration(6000);  // Slider show changes slide every 6 seconds
        imgFaderBottom.setSliderTransformDuration(2000,null); // Each slide will fade in/out in 2 seconds.
        imgFaderBottom.setPresetTransformer(SliderLayout.Transformer.Fade);

        // Each image becomes a slide cropped to fill its fader.
        for (int imgFile : imgFilesTop) {
            FillSliderView fillSliderView = new FillSliderView(this);

            fillSliderView
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .image(imgFile);

            imgFaderTop.addSlider(fillSliderView);
        }

        for (int imgFile : imgFilesBottom) {
            FillSliderView sliderView = new FillSliderView(this);
            sliderView
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .image(imgFile);

            imgFaderBottom.addSlider(sliderView);
        }
    }

    @Override
    protected void onResume() {
        imgFaderTop.startAutoCycle();  // Restart the faders.
        imgFaderBottom.startAutoCycle();
        super.onResume();
    }

    @Override
    protected void onStop() {
        imgFaderTop.stopAutoCycle(); // Stop the faders.
        imgFaderBottom.stopAutoCycle();
        super.onStop();
    }

    /**
     * No extra is added, so Tablet sees -1 and leaves the piece-tab flag false.
     */
    public void goToCalc(View view){
        Intent i = new Intent(this, Tablet.class);
        startActivity(i);
    }

    public void goToCalcByPiece(View view){
        Intent i = new Intent(this, Tablet.class);
        i.putExtra("OpenTab", 2);
        startActivity(i);
    }

    // Handle clicking of any link images in the application.
    public void linkClicked(View view){
        WindsorFoodsApp.linkClicked(this, view);
    }

}
