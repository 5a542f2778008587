/*
 * Declares a single permission name as a string constant, nested under a permission class.
 */
package com.jalvotor.windsor.food_cost_calculator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.gcm.permission.C2D_MESSAGE";
    }

}
