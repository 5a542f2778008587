/*
 * A slide of the slider library that is only an image filling the whole slider; the image is
 * loaded and scaled by BaseSliderView according to the slide's scale type.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class FillSliderView extends BaseSliderView {

    public FillSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView target = new ImageView(getContext());
        target.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindEventAndShow(target, target);
        return target;
    }
}
