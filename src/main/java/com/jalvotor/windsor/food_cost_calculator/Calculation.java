package com.jalvotor.windsor.food_cost_calculator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Calculation {

    private int id;
    private float costPerCase;
    private float unitsPerCase;
    private float servingSize;
    private float menuPrice;
    private float otherCost;

    private String menuItemName;
    private String unitOfMeasure;

    private boolean isPieceCalc;
    private float costPerPiece;

    /**
     * Constructor.
     * @param id Calculation ID
     */
    public Calculation(int id, float costPerCase, float unitsPerCase, float servingSize, float menuPrice, float otherCost, String menuItemName, String unitOfMeasure, boolean isPieceCalc, float costPerPiece) {
        this.id = id;
        this.costPerCase = costPerCase;
        this.unitsPerCase = unitsPerCase;
        this.servingSize = servingSize;
        this.menuPrice = menuPrice;
        this.otherCost = otherCost;
        this.menuItemName = menuItemName;
        this.unitOfMeasure = unitOfMeasure;
        setPieceCalc(isPieceCalc);
        this.costPerPiece = costPerPiece;
    }

    /**
     * Constructor with no ID parameter.
     * Id defaults to 0.
     */
    public Calculation(float costPerCase, float unitsPerCase, float servingSize, float menuPrice, float otherCost, String menuItemName, String unitOfMeasure, boolean isPieceCalc, float costPerPiece){
        this(0, costPerCase, unitsPerCase, servingSize, menuPrice, otherCost, menuItemName, unitOfMeasure, isPieceCalc, costPerPiece);
    }

    /**
     * Default constructor.
     */
    public Calculation(){
        this(0f, 0f, 0f,0f,0f,"","",false,0f);
    }

    /**
     * String representation of formatted calculation.
     * @return formatted calculation.
     */
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        char[] stringArray = getUnitOfMeasure().toCharArray();

        stringArray[0] = Character.toUpperCase(stringArray[0]);
        String casedUnits = new String(stringArray);

        DecimalFormat moneyFormat = new DecimalFormat("$#0.00");
        DecimalFormatSymbols mdfs = moneyFormat.getDecimalFormatSymbols();
        mdfs.setNaN("$0.00");
        mdfs.setInfinity("0.00");
        mdfs.setDecimalSeparator('.');
        mdfs.setGroupingSeparator(',');
        moneyFormat.setDecimalFormatSymbols(mdfs);

        DecimalFormat percentFormat = new DecimalFormat("#.##%");
        DecimalFormatSymbols pdfs = percentFormat.getDecimalFormatSymbols();
        pdfs.setNaN("0%");
        pdfs.setInfinity("0");
        pdfs.setDecimalSeparator('.');
        pdfs.setGroupingSeparator(',');
        percentFormat.setDecimalFormatSymbols(pdfs);

        sb.append("Menu Item Name: " + getMenuItemName() + "\n");
        sb.append("Unit of Measure: " + getUnitOfMeasure() + "\n");
        if(!isPieceCalc())
            sb.append("Cost per Case: " + moneyFormat.format(getCostPerCase()) + "\n");
        sb.append(casedUnits + "s per Case: " + getUnitsPerCase() + "\n");
        sb.append("Cost per " + casedUnits + ": " + moneyFormat.format(getCostPerUnit()) + "\n");
        sb.append("Serving Size: " + getServingSize() + " " + casedUnits + "s \n");
        sb.append("Cost per Serving: " + moneyFormat.format(getCostPerServing()) + "\n");
        sb.append("Side/Garnish/Other Cost: " + moneyFormat.format(getOtherCost()) + "\n");
        sb.append("Total Plate Cost: " + moneyFormat.format(getTotalPlateCost()) + "\n");
        sb.append("Menu Price: " + moneyFormat.format(getMenuPrice()) + "\n");
        sb.append("Contribution per Plate: " + moneyFormat.format(getContributionPerPlate()) + "\n");
        sb.append("Food Cost: " + percentFormat.format(getFoodCost()) + "\n");
        sb.append("Profit Per Case: " + moneyFormat.format(getProfitPerCase()));
        
        return sb.toString();
    }

    /**
     * Getter for cost-per-unit value.
     * @return {@code costPerPiece} for piece calculations, otherwise {@code costPerCase / unitsPerCase}
     */
    public float getCostPerUnit(){
        return isPieceCalc ? getCostPerPiece() : getCostPerCase() / getUnitsPerCase();
    }

    /**
     * Getter for cost-per-serving value.
     * @return {@code getCostPerUnit() * servingSize}
     */
    public float getCostPerServing(){
        return getCostPerUnit() * getServingSize();
    }

    /**
     * Getter for total plate cost value.
     * @return {@code getCostPerServing() + otherCost}
     */
    public float getTotalPlateCost(){
        return getCostPerServing() + getOtherCost();
    }

    /**
     * Getter for contribution-per-plate value.
     * @return {@code menuPrice - getTotalPlateCost()}
     */
    public float getContributionPerPlate(){
        return getMenuPrice() - getTotalPlateCost();
    }

    /**
     * Getter for food-cost value.
     * @return {@code getTotalPlateCost() / menuPrice}
     */
    public float getFoodCost(){
        return getTotalPlateCost() / getMenuPrice();
    }

    /**
     * Getter for profit-per-case value.
     * @return {@code getContributionPerPlate() * (unitsPerCase / servingSize)}
     */
    public float getProfitPerCase() {
        return getContributionPerPlate() * (getUnitsPerCase() / getServingSize());
    }

    public int getId() { return id; }

    /**
     * Getter for cost per case.
     * @return {@code costPerCase}
     */
    public float getCostPerCase() {
        return costPerCase;
    }

    /**
     * Getter for units per case.
     * @return {@code unitsPerCase}
     */
    public float getUnitsPerCase() {
        return unitsPerCase;
    }

    /**
     * Getter for serving size.
     * @return {@code servingSize}
     */
    public float getServingSize() {
        return servingSize;
    }

    /**
     * Getter for menu item price.
     * @return {@code menuPrice}
     */
    public float getMenuPrice() {
        return menuPrice;
    }

    /**
     * Getter for other cost.
     * @return {@code otherCost}
     */
    public float getOtherCost() {
        return otherCost;
    }

    /**
     * Getter for menu item name.
     * @return {@code menuItemName}
     */
    public String getMenuItemName() {
        return menuItemName;
    }

    /**
     * Getter for unit of measure.
     * @return {@code unitOfMeasure}, or {@code "unit"} if it is empty
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure.length() > 0 ? unitOfMeasure : "unit";
    }

    /**
     * Getter for cost-per-piece.
     * @return {@code costPerPiece}
     */
    public float getCostPerPiece() { return costPerPiece; }

    /**
     * Setter for {@link Calculation#costPerCase}.
     * @param costPerCase Value to set.
     */
    public void setCostPerCase(float costPerCase) {
        this.costPerCase = costPerCase;
    }

    /**
     * Setter for {@link Calculation#unitsPerCase}.
     * @param unitsPerCase Value to set.
     */
    public void setUnitsPerCase(float unitsPerCase) {
        this.unitsPerCase = unitsPerCase;
    }

    /**
     * Setter for {@link Calculation#servingSize}.
     * @param servingSize Value to set.
     */
    public void setServingSize(float servingSize) {
        this.servingSize = servingSize;
    }

    /**
     * Setter for {@link Calculation#menuPrice}.
     * @param menuPrice Value to set.
     */
    public void setMenuPrice(float menuPrice) {
        this.menuPrice = menuPrice;
    }

    /**
     * Setter for {@link Calculation#otherCost}.
     * @param otherCost Value to set.
     */
    public void setOtherCost(float otherCost) {
        this.otherCost = otherCost;
    }

    /**
     * Setter for {@link Calculation#menuItemName}.
     * @param menuItemName Value to set.
     */
    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    /**
     * Setter for {@link Calculation#unitOfMeasure}.
     * @param unitOfMeasure Value to set.
     */
    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public boolean isPieceCalc() {
        return isPieceCalc;
    }

    public void setPieceCalc(boolean pieceCalc) {
        isPieceCalc = pieceCalc;
    }

    public void setCostPerPiece(float costPerPiece){
        this.costPerPiece = costPerPiece;
    }
}
