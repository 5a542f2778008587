/*
 * Follows the print menu from the Calculator to PrintDialogActivity. It checks the extras on the
 * intent the menu starts, builds the print activity from that same intent, checks what its WebView
 * loaded, and triggers the print hand-off.
 */
package com.jalvotor.windsor.food_cost_calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Test
    public void printMenuShowsTheCalculationReadyToPrint() {
        PhoneCalc activity = Robolectric.buildActivity(PhoneCalc.class).setup().get();
        Calculator calculator = (Calculator) activity.getFragmentManager().findFragmentById(R.id.calculator);
        ((TextView) activity.findViewById(R.id.txtItemName)).setText("Burger");
        ((TextView) activity.findViewById(R.id.txtCostPerCase)).setText("24");
        ((TextView) activity.findViewById(R.id.txtUnitsPerCase)).setText("12");

        shadowOf(activity).clickMenuItem(R.id.print);
        // Robolectric records a started intent instead of launching it, so the print activity is
        // built by hand from this intent below.
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("Calculation for Burger", print.getStringExtra("title"));
        assertEquals(calculator.calculation.toString(), print.getStringExtra("content"));
        assertEquals("text/plain", print.getStringExtra("type"));

        // Building from the recorded intent runs onCreate with the same title, content and type
        // extras.
        PrintDialogActivity dialog = Robolectric.buildActivity(PrintDialogActivity.class, print).setup().get();
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(dialog.webView).getLastLoadDataWithBaseURL();
        assertEquals(print.getStringExtra("content"), shown.data);
        assertEquals("text/plain", shown.mimeType);

        // Once the page has loaded it goes to the print framework, which Robolectric lacks.
        shadowOf(dialog.webView).getWebViewClient().onPageFinished(dialog.webView, null);
        // Calling the client's onPageFinished by hand runs the print call. The PrintManager log
        // line shows it reached the print framework, which reports the feature missing here.
        assertEquals("Feature android.software.print not available",
                ShadowLog.getLogsForTag("PrintManager").get(0).msg);
    }
}
