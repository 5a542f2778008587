package com.jalvotor.windsor.food_cost_calculator;

/**
 * Keys for the registration state flags.
 */
public class CalcPreferences {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
