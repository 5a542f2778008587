/*
 * Checks DBAdapter against database files: one written in an older schema before the adapter opens
 * it, and one filled through insertCalculation. makeOldDatabase writes the file at the adapter's
 * own database path and stamps its version. Opening it through DBAdapter must then bring the table
 * forward without losing the saved row.
 */
package com.jalvotor.windsor.food_cost_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    // A database left by an older version: version 1 lacks both new columns, version 2 costPerPiece.
    private static void makeOldDatabase(Context context, int version) {
        // Makes the databases directory so that opening the file at that path can succeed in a
        // fresh test environment.
        context.getDatabasePath(DBAdapter.DATABASE_NAME).getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBAdapter.DATABASE_NAME), null);
        old.execSQL("CREATE TABLE calculations (id INTEGER PRIMARY KEY, menuItemName TEXT, costPerCase NUMERIC, "
                + "unitOfMeasure TEXT, unitsPerCase NUMERIC, servingSize NUMERIC, otherCost NUMERIC, "
                + "menuPrice NUMERIC, timestamp NUMERIC" + (version == 2 ? ", isPieceCalc BOOLEAN DEFAULT 0" : "") + ")");
        old.execSQL("INSERT INTO calculations VALUES (7, 'Burger', 24, 'unit', 12, 2, 1.5, 10, 0"
                + (version == 2 ? ", 0" : "") + ")");
        // The stored version number is what tells the adapter which older schema it is opening.
        old.setVersion(version);
        old.close();
    }

    @Test
    public void upgradeAddsPieceColumnsAndKeepsSavedRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pass deletes the file first, so versions 1 and 2 are upgraded separately.
        for (int version = 1; version <= 2; version++) {
            context.deleteDatabase(DBAdapter.DATABASE_NAME);
            makeOldDatabase(context, version);

            DBAdapter db = new DBAdapter(context);
            // Size 2 is the one kept row plus the extra entry the map holds in every test here.
            assertEquals(2, db.retrieveAllCalculations().size());
            Calculation kept = db.retrieveCalculation(7);
            assertEquals("Burger", kept.getMenuItemName());
            // 27 = (12/2 servings) × (10 − (24/12 × 2 + 1.5)), which shows every kept number
            // survived the upgrade.
            assertEquals(27f, kept.getProfitPerCase(), 0.001f);
            // Rows from before the new columns read back as case calculations with a zero cost per
            // piece.
            assertFalse(kept.isPieceCalc());
            assertEquals(0f, kept.getCostPerPiece(), 0f);
        }
    }

    @Test
    public void sameNameOnTheSameDayListsEachRow() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.insertCalculation(new Calculation(24, 12, 2, 10, 1.5f, "Burger", "unit", false, 0));
        db.insertCalculation(new Calculation(30, 12, 2, 10, 1.5f, "Burger", "unit", false, 0));
        // The values 0, 1 and 2 show that each insert gets its own entry, even though both rows
        // share a name and a day.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), new HashSet<>(db.retrieveAllCalculations().values()));
    }
}
