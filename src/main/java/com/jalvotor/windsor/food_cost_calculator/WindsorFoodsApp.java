/*
 * The application object named in the manifest. It holds what the screens share: the log tag,
 * the flag that tells the Calculator to open on the piece tab, the phone/tablet test, and the
 * handler of the link images.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;

public class WindsorFoodsApp extends Application {

    public static final String TAG_LOG = "WindsorCostCalc";

    // Set by PhoneCalc and Tablet from their OpenTab extra, read by Calculator to pick its tab.
    public static boolean useTabPiece = false;

    // A large or xlarge screen counts as a tablet.
    public static boolean isTabletDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Opens the web address that a link image carries as its tag.
    public static void linkClicked(Activity activity, View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(view.getTag().toString())));
    }
}
