/*
 * Drives the Calculator fragment inside a Robolectric-built PhoneCalc. Helpers type into fields,
 * fire menu items and pick spinner rows, and the tests then read back result labels, dialogs,
 * toasts and the database. open() builds a fresh activity for each test and stores it in the
 * fields that every other helper reads, so it must run first. Menu clicks and spinner selections
 * post their work to the main looper, so the helpers idle it before anything is checked.
 */
package com.jalvotor.windsor.food_cost_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Kept so a test can drive the same activity through pause, stop and restart.
     */
    private ActivityController<PhoneCalc> controller;
    private PhoneCalc activity;

    /**
     * An OpenTab extra of 2 asks PhoneCalc to open on the piece tab, and leaving it out gives the
     * default tab.
     */
    private Calculator open(boolean byPiece) {
        Intent intent = new Intent();
        if (byPiece) {
            intent.putExtra("OpenTab", 2);
        }
        // setup() runs the activity through create, start and resume and makes it visible, so the
        // fragment and its views exist once this returns.
        controller = Robolectric.buildActivity(PhoneCalc.class, intent).setup();
        activity = controller.get();
        return (Calculator) activity.getFragmentManager().findFragmentById(R.id.calculator);
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the case-priced form with the numbers used across these tests: a $24 case of 12 units,
     * a 2-unit serving, a $1.50 side and a $10 price. They yield the $2.00 unit cost and $27.00
     * profit checked below.
     */
    private void fillByCase(String name) {
        type(R.id.txtItemName, name);
        type(R.id.txtCostPerCase, "24");
        type(R.id.txtUnitsPerCase, "12");
        type(R.id.txtServingSize, "2");
        type(R.id.txtOtherSideCost, "1.5");
        type(R.id.txtMenuPrice, "10");
    }

    /**
     * Selects a row on the spinner that Load and Delete show. Every test picks from position 1 on,
     * matching the one extra entry retrieveAllCalculations holds beside the saved rows.
     */
    private void pick(int position) {
        ((Spinner) activity.findViewById(R.id.loadHideSpinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void typingRecomputesResultsAndUnitRelabels() {
        open(false);
        fillByCase("Burger");
        assertEquals("$2.00", text(R.id.tvResultCostPerUnit));
        assertEquals("$4.00", text(R.id.tvResultCostPerServing));
        assertEquals("$5.50", text(R.id.tvResultTotalPlateCost));
        assertEquals("$4.50", text(R.id.tvResultContributionPerPlate));
        assertEquals("55%", text(R.id.tvResultFoodCost));
        assertEquals("$27.00", text(R.id.tvResultProfitPerCase));
        // Emptying the side cost removes it from the plate total, so $5.50 falls back to the $4.00
        // serving cost and an empty field counts as zero.
        type(R.id.txtOtherSideCost, "");
        assertEquals("$4.00", text(R.id.tvResultTotalPlateCost));

        ((Spinner) activity.findViewById(R.id.spnUnitOfMeasure)).setSelection(2);
        // Here position 2 of the unit spinner yields the pound labels. They change only after the
        // posted selection event runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("POUNDS PER CASE", text(R.id.tvUnitsPerCase));
        assertEquals("COST PER POUND", text(R.id.tvCostPerUnit));
        assertEquals("SERVING SIZE (pounds)", text(R.id.tvServingSize));
    }

    @Test
    public void pieceTabHidesCaseRowCarriesCostPerUnitAndWarns() {
        Calculator calculator = open(false);
        fillByCase("Burger");
        // Switching the action bar to tab 1 turns the form into a piece calculation. It hides the
        // case row, prefills cost per piece with the $2.00 already derived from the case, and
        // shows a warning dialog.
        activity.getActionBar().setSelectedNavigationItem(1);

        assertEquals(View.GONE, activity.findViewById(R.id.tableRow2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCostPerPiece).getVisibility());
        assertEquals("2.00", text(R.id.txtCostPerPiece));
        assertTrue(calculator.calculation.isPieceCalc());
        assertEquals("Calculation Type Change", dialogTitle());

        activity.getActionBar().setSelectedNavigationItem(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tableRow2).getVisibility());
        assertFalse(calculator.calculation.isPieceCalc());
    }

    @Test
    public void openingOnThePieceTabGivesAPieceCalculationWithoutWarning() {
        // Because the piece tab is chosen at startup rather than switched to, no warning dialog
        // appears.
        Calculator calculator = open(true);
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        assertTrue(calculator.calculation.isPieceCalc());
        assertEquals(View.GONE, activity.findViewById(R.id.tableRow2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCostPerPiece).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void helpImageShowsTheTextAfterTheBar() {
        open(false);
        View help = activity.findViewById(R.id.ivHelpFoodCost);
        help.performClick();
        // The help image's content description carries text before a '|' and the help text after
        // it, and the dialog message must equal the second part.
        String[] parts = help.getContentDescription().toString().split("\\|");
        assertEquals("Food Cost Help", dialogTitle());
        assertEquals(parts[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void clearAllEmptiesTheFormAndKeepsThePieceTab() {
        Calculator calculator = open(true);
        fillByCase("Burger");
        // Clear All empties the name, puts 0.0 in the numeric fields and zeroes the results, but
        // keeps the piece tab and its unit. A new piece entry then computes at once: 0.50 × 2 =
        // $1.00 per serving.
        menu(R.id.clear_all);
        assertEquals("", text(R.id.txtItemName));
        assertEquals("0.0", text(R.id.txtMenuPrice));
        assertEquals("$0.00", text(R.id.tvResultTotalPlateCost));
        assertEquals("piece(s)", ((Spinner) activity.findViewById(R.id.spnUnitOfMeasure)).getSelectedItem());

        type(R.id.txtCostPerPiece, "0.50");
        type(R.id.txtServingSize, "2");
        assertTrue(calculator.calculation.isPieceCalc());
        assertEquals("$1.00", text(R.id.tvResultCostPerServing));
    }

    @Test
    public void saveNeedsANameAndReplacesTheLoadedRow() {
        Calculator calculator = open(false);
        fillByCase("");
        // With an empty item name the save shows a problem dialog and adds nothing. The size of 1
        // is just the extra entry that the map holds beside the saved rows.
        menu(R.id.save);
        assertEquals("Save Problem", dialogTitle());
        assertEquals(1, calculator.db.retrieveAllCalculations().size());

        type(R.id.txtItemName, "Burger");
        menu(R.id.save);
        assertEquals("Calculation was saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, calculator.db.retrieveAllCalculations().size());

        // Loading row 1, then stopping and restarting the activity as on return from the print
        // screen, must keep that row as the one a later save overwrites. The count staying at 2
        // shows the save updated it rather than adding a new row.
        menu(R.id.load);
        pick(1);
        controller.pause().stop().restart().start().resume(); // as on coming back from Print
        type(R.id.txtMenuPrice, "12");
        menu(R.id.save);
        assertEquals(2, calculator.db.retrieveAllCalculations().size());
        // The test takes the second value of the map as the saved row's id and reads the new menu
        // price of 12 back from it.
        int id = calculator.db.retrieveAllCalculations().values().toArray(new Integer[0])[1];
        assertEquals(12f, calculator.db.retrieveCalculation(id).getMenuPrice(), 0f);
    }

    @Test
    public void loadFillsTheFormOnItsOwnTab() {
        Calculator calculator = open(false);
        menu(R.id.load);
        // An empty database gives a toast instead of a list to pick from.
        assertEquals("There are no saved calculations.", ShadowToast.getTextOfLatestToast());

        calculator.db.insertCalculation(new Calculation(24, 12, 2, 10, 1.5f, "Burger", "pound", false, 0));
        // Rolls is a piece calculation at 0.5 a piece, so its 3-piece serving costs $1.50.
        calculator.db.insertCalculation(new Calculation(0, 0, 3, 8, 1, "Rolls", "piece", true, 0.5f));

        menu(R.id.load);
        // In this list Rolls sits at position 1 and Burger at 2, the reverse of their insert
        // order.
        pick(1);
        assertEquals("Rolls", text(R.id.txtItemName));
        // Loading also switches the action bar to the tab that matches the row's piece flag, here
        // the piece tab.
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
        assertEquals("piece(s)", ((Spinner) activity.findViewById(R.id.spnUnitOfMeasure)).getSelectedItem());
        assertEquals("$1.50", text(R.id.tvResultCostPerServing));

        menu(R.id.load);
        pick(2);
        assertEquals("Burger", text(R.id.txtItemName));
        assertEquals(0, activity.getActionBar().getSelectedNavigationIndex());
        assertEquals("$27.00", text(R.id.tvResultProfitPerCase));
    }

    @Test
    public void deleteAsksFirstAndRemovesOnlyWhenConfirmed() {
        Calculator calculator = open(false);
        calculator.db.insertCalculation(new Calculation(24, 12, 2, 10, 1.5f, "Burger", "unit", false, 0));

        // Picking a row under Delete only asks for confirmation, and the negative button leaves
        // both entries in place.
        menu(R.id.delete);
        pick(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm Delete", dialogTitle());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calculator.db.retrieveAllCalculations().size());

        menu(R.id.delete);
        pick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calculator.db.retrieveAllCalculations().size());
        assertEquals("Calculation was deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentCarriesSubjectAndCalculation() {
        Calculator calculator = open(false);
        fillByCase("Burger");
        // share_history.xml is ShareActionProvider's default history file name, so this model
        // backs the Share item. Its intent already reflects the typed form without any click.
        Intent share = ActivityChooserModel.get(activity, "share_history.xml").getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Food Cost Calculation for Burger", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(calculator.calculation.toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
