/*
 * Stores saved food cost calculations in a local SQLite table and reads them back. A private
 * SQLiteOpenHelper subclass creates the table on first use and migrates older schemas. Each public
 * operation opens the database itself, runs one statement or query, and closes it again, so
 * callers never call open or close around them. Rows are written from a Calculation, read back
 * into one by id, or listed as a label-to-id map. The first entry in that map has id 0 and stands
 * for no selection, which the id checks in the read and delete methods handle.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

public class DBAdapter {
    static final String DATABASE_NAME = "windsorfoodscalcdb.sqlite";
    static final String DATABASE_TABLE = "calculation";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the stored version on the
     * next open. A fresh install gets the full current schema from SQL_CREATE_DB and skips
     * onUpgrade.
     */
    static final int DATABASE_VERSION = 3;

    /**
     * Full current schema, including isPieceCalc and costPerPiece, which onUpgrade adds to tables
     * created at database versions 1 and 2.
     */
    static final String SQL_CREATE_DB =
            "CREATE TABLE calculations (id INTEGER PRIMARY KEY, menuItemName TEXT, costPerCase NUMERIC, " +
                    "unitOfMeasure TEXT, unitsPerCase NUMERIC, servingSize NUMERIC, otherCost NUMERIC, " +
                    "menuPrice NUMERIC, timestamp NUMERIC, isPieceCalc BOOLEAN DEFAULT 0, costPerPiece NUMERIC )";

    /**
     * insertCalculation binds its arguments in this column order, so the two lists must stay in
     * step.
     */
    static final String SQL_INSERT =
            "INSERT INTO calculations(menuItemName, costPerCase, unitOfMeasure, unitsPerCase, servingSize, otherCost," +
                    " menuPrice, timestamp,isPieceCalc, costPerPiece )" +
                    " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    static final String SQL_SELECT_ALL =
            "SELECT * FROM calculations ORDER BY timestamp DESC";
    /**
     * Filled in with String.format and an int id, so only a number can be substituted into the
     * statement.
     */
    static final String SQL_SELECT_SPECIFIC =
            "SELECT * FROM calculations WHERE id = %d";
    static final String SQL_DELETE_SPECIFIC =
            "DELETE FROM calculations WHERE id = %d";

    final Context context;

    DatabaseHelper DBHelper;
    SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * getWritableDatabase in open calls into this helper. It creates the table when no database
     * exists, or runs onUpgrade when the stored version is below DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(SQL_CREATE_DB);
            } catch (SQLException ex) {
                Log.w(WindsorFoodsApp.TAG_LOG, "Failed to create database. Printing Stack Trace: " + ex.getStackTrace().toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The cases have no break, so each step falls through to the next. A version 1
            // database gets isPieceCalc and then costPerPiece, a version 2 database gets only
            // costPerPiece, and any other version gets nothing.
            switch (oldVersion){
                case 1:
                    try{
                        db.execSQL("ALTER TABLE `calculations` ADD COLUMN isPieceCalc BOOLEAN DEFAULT 0");
                        // Existing rows are given 0, which retrieveCalculation reads back as
                        // false.
                        db.execSQL("UPDATE `calculations` SET isPieceCalc = 0");
                        Log.i(WindsorFoodsApp.TAG_LOG, String.format("Database Upgraded to version %d.",newVersion));
                    }
                    catch (Exception e){
                        Log.w(WindsorFoodsApp.TAG_LOG, String.format("Failed to upgrade database to version %d.",newVersion));
                        // If a step fails, the table is dropped and rebuilt from SQL_CREATE_DB,
                        // and every saved row is lost.
                        db.execSQL("DROP TABLE `calculations`");
                        onCreate(db);
                    }

                case 2:
                    try{
                        db.execSQL("ALTER TABLE `calculations` ADD COLUMN costPerPiece NUMERIC");
                        db.execSQL("UPDATE `calculations` SET costPerPiece = 0");
                        Log.i(WindsorFoodsApp.TAG_LOG, String.format("Database Upgraded to version %d.",newVersion));
                    }
                    catch (Exception e){
                        Log.w(WindsorFoodsApp.TAG_LOG, String.format("Failed to upgrade database to version %d.",newVersion));
                        db.execSQL("DROP TABLE `calculations`");
                        onCreate(db);
                    }

                default:
                    break;
            }
        }
    }

    /**
     * getWritableDatabase opens the database, running onCreate or onUpgrade if needed. Returning
     * this allows chained calls.
     */
    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database it opened, so db must go through open again before
     * further use.
     */
    public void close() {
        DBHelper.close();
    }

    /* Perform any database operations from here on out */

    // Insert new calculation from Calculation object
    public void insertCalculation(Calculation calc) {
        open();

        // The time is taken here rather than from the Calculation, so the list order reflects when
        // each row was saved.
        long now = System.currentTimeMillis();

        // SQLite doesn't support Boolean, so I have to coerce it as an integer.
        int pieceCalcBool = 0;
        // Stored as 1 or 0, and retrieveCalculation reads any value of 1 or more back as true.
        if (calc.isPieceCalc()){
            pieceCalcBool++;
        }

        // Bind arguments follow the same order as the columns named in SQL_INSERT.
        db.execSQL(SQL_INSERT, new Object[]{String.valueOf(calc.getMenuItemName()),
                calc.getCostPerCase(), String.valueOf(calc.getUnitOfMeasure()),
                calc.getUnitsPerCase(), calc.getServingSize(),
                calc.getOtherCost(), calc.getMenuPrice(), now,pieceCalcBool,calc.getCostPerPiece()});

        close();
    }

    public void deleteCalculation(int _id) {
        // Ids of 0 or less, including the placeholder entry from retrieveAllCalculations, do
        // nothing and never open the database.
        if (_id > 0) {
            open();

            db.execSQL(String.format(SQL_DELETE_SPECIFIC, _id));

            close();
        }
    }

    public Calculation retrieveCalculation(int _id) {
        Calculation tempCalculation;
        // Only positive ids are looked up, because id 0 comes from the placeholder entry in
        // retrieveAllCalculations.
        if (_id > 0) {
            open();

            Cursor c = db.rawQuery(String.format(SQL_SELECT_SPECIFIC, _id), null);
            // Only the first row is read, since id is the primary key and at most one row can
            // match.
            c.moveToFirst();

            int id = c.getInt(c.getColumnIndexOrThrow("id"));
            float costPerCase = c.getFloat(c.getColumnIndexOrThrow("costPerCase"));
            float unitsPerCase = c.getFloat(c.getColumnIndexOrThrow("unitsPerCase"));
            float servingSize = c.getFloat(c.getColumnIndexOrThrow("servingSize"));
            float menuPrice = c.getFloat(c.getColumnIndexOrThrow("menuPrice"));
            float otherCost = c.getFloat(c.getColumnIndexOrThrow("otherCost"));
            String menuItemName = c.getString(c.getColumnIndexOrThrow("menuItemName"));
            String unitOfMeasure = c.getString(c.getColumnIndexOrThrow("unitOfMeasure"));

            // SQLite doesn't have a boolean value, so I coerce it to an integer here.
            int tempBool = c.getInt(c.getColumnIndexOrThrow("isPieceCalc"));
            boolean isPieceCalc = false;
            if(tempBool >= 1){
                isPieceCalc = true;
            }
            float costPerPiece = c.getFloat(c.getColumnIndexOrThrow("costPerPiece"));

            c.close();
            close();

            // create new temp calculation to return.
            tempCalculation = new Calculation(id, costPerCase, unitsPerCase,
                    servingSize, menuPrice, otherCost, menuItemName, unitOfMeasure, isPieceCalc, costPerPiece);
        } else {
            // If the blank option (id 0) was chosen, we return a calculation using the default constructor.
            tempCalculation = new Calculation();
        }

        return tempCalculation;
    }

    // Returns all calculations currently stored to populate a list of Spinner items.
    public LinkedHashMap<String, Integer> retrieveAllCalculations() {
        open();
        // Rows arrive newest first because SQL_SELECT_ALL orders by timestamp descending.
        Cursor c = db.rawQuery(SQL_SELECT_ALL, null);

        // LinkedHashMap keeps insertion order, so the placeholder comes first and the rows follow
        // newest first when the keys are iterated.
        LinkedHashMap<String, Integer> calculations = new LinkedHashMap<String,Integer>();
        // This placeholder has id 0, which retrieveCalculation turns into a default Calculation
        // and deleteCalculation ignores.
        calculations.put("Please Select a Calculation.", 0);

        // isAfterLast is true for an empty cursor, so with no rows the loop body never runs and
        // only the placeholder is returned.
        for (c.moveToFirst(); !c.isAfterLast() && !c.isBeforeFirst(); c.moveToNext()) {
            int id = c.getInt(c.getColumnIndexOrThrow("id"));
            String menuItemName = c.getString(c.getColumnIndexOrThrow("menuItemName"));
            long timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));

            // Get date from the millisecond timestamp. Change format to more human readable.
            Date d = new Date(timestamp);
            // getDateInstance uses the default locale's medium date style, so the labels change
            // with device settings.
            DateFormat df = DateFormat.getDateInstance();

            // Two rows saved on the same day under the same name would give the same key, so the
            // older row, which comes later, gets its id added to keep an entry of its own.
            if (calculations.containsKey(df.format(d)+"\u2014"+menuItemName)) {
                menuItemName += " (" + id + ")";
            }
            calculations.put(df.format(d)+"\u2014"+menuItemName, id); //the em dash (\u2014) is used as a separator between date and name.
        }

        c.close();
        close();

        return calculations;
    }

}
