/*
 * Checks Calculation's arithmetic and its plain-text summary in three cases: an item priced by the
 * case, one priced by the piece, and one built with no arguments. Each test builds a Calculation
 * directly and compares getCostPerUnit or toString against fixed text, with no Android pieces
 * involved.
 */
package com.jalvotor.windsor.food_cost_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalculationTest {

    @Test
    public void caseCalculationDividesTheCaseAndListsItsCost() {
        // Worked numbers: a $24 case of 12 pounds costs $2.00 a pound, and a 2-pound serving costs
        // $4.00. Adding the $1.50 side gives a $5.50 plate, and the $10 price leaves $4.50. Since
        // 5.50/10 is the 55% food cost and the case holds 12/2 = 6 servings, 6 × 4.50 = $27.00.
        // The final 0.75 does not enter these numbers because the piece flag is false.
        Calculation calc = new Calculation(24, 12, 2, 10, 1.5f, "Burger", "pound", false, 0.75f);
        assertEquals(2f, calc.getCostPerUnit(), 0f);
        assertEquals("Menu Item Name: Burger\n"
                + "Unit of Measure: pound\n"
                + "Cost per Case: $24.00\n"
                + "Pounds per Case: 12.0\n"
                + "Cost per Pound: $2.00\n"
                + "Serving Size: 2.0 Pounds \n"
                + "Cost per Serving: $4.00\n"
                + "Side/Garnish/Other Cost: $1.50\n"
                + "Total Plate Cost: $5.50\n"
                + "Menu Price: $10.00\n"
                + "Contribution per Plate: $4.50\n"
                + "Food Cost: 55%\n"
                + "Profit Per Case: $27.00", calc.toString());
    }

    @Test
    public void pieceCalculationUsesTheCostPerPieceAndLeavesOutTheCase() {
        // With the piece flag true, the cost per unit is the 0.75 cost per piece rather than
        // 24/12, and the summary drops the case line.
        Calculation calc = new Calculation(24, 12, 2, 10, 1.5f, "", "", true, 0.75f);
        assertEquals(0.75f, calc.getCostPerUnit(), 0f);
        assertTrue(calc.toString().contains("Cost per Unit: $0.75\n"));
        assertFalse(calc.toString().contains("Cost per Case"));
    }

    @Test
    public void emptyCalculationShowsZeroesNotNaN() {
        // With nothing supplied, the text must show zeroes where a division by a zero amount would
        // otherwise print NaN.
        String text = new Calculation().toString();
        assertTrue(text.contains("Cost per Unit: $0.00\n"));
        assertTrue(text.contains("Food Cost: 0%\n"));
    }
}
