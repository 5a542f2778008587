/*
 * Runs a food-cost calculator screen: text fields and a unit spinner feed a Calculation object,
 * and its derived costs, food-cost percentage and profit are formatted back into result labels on
 * every edit. Two action-bar tabs switch the same Calculation between per-case and per-piece
 * pricing, showing or hiding the rows each type needs. The options menu clears, saves, loads,
 * deletes, shares and prints calculations through DBAdapter, and it uses a hidden spinner as a
 * picker for saved names. Views are looked up in onCreateView, and onStart must create the
 * Calculation before calculate runs or listeners are attached, because calculate writes into it.
 */
package com.jalvotor.windsor.food_cost_calculator;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Acts as its own tab listener, so the tabs added in onCreateView call back into onTabSelected.
 */
public class Calculator 
	extends Fragment 
	implements ActionBar.TabListener {

	/**
	 * These listeners are built and attached in onStart, not when the fragment is constructed.
	 */
	TextWatcher textWatcher = null;
	AdapterView.OnItemSelectedListener itemSelectedListener = null;
	View.OnClickListener clickListen = null;
	/**
	 * Money and percent formatters are configured in onCreateView and turn Calculation results
	 * into label text.
	 */
	DecimalFormat moneyFormat;
	DecimalFormatSymbols mdfs;
	DecimalFormat percentFormat;
	DecimalFormatSymbols pdfs;
	/**
	 * Maps saved calculation names to database ids; the load and delete actions refill it, and the
	 * picker callbacks read it.
	 */
	LinkedHashMap<String, Integer> calculations;
	DBAdapter db;
	/**
	 * Stays null until onCreateOptionsMenu runs, which is why calculate checks it before setting a
	 * share intent.
	 */
	ShareActionProvider shareProvider;
	/**
	 * Holds the id chosen in the delete picker so the confirm dialog's buttons can reach it;
	 * either button resets it to 0.
	 */
	int delete_id;
	/**
	 * True while the code itself changes tabs or fields, so onTabSelected skips its type-change
	 * dialog.
	 */
	boolean suppression;
	
	// Form fields
	TextView tvUnitsPerCase;
	TextView tvServingSize;
	TextView tvCostPerUnit;
	TextView tvResultCostPerUnit;
	TextView tvResultCostPerServing;
	TextView tvResultTotalPlateCost;
	TextView tvResultContributionPerPlate;
	TextView tvResultFoodCost;
	TextView tvResultProfitPerCase;
	EditText txtMenuItemName;
	EditText txtCostPerCase;
	EditText txtUnitsPerCase;
	EditText txtServingSize;
	EditText txtOtherCost;
	EditText txtMenuPrice;
	EditText txtCostPerPiece;
	ImageView ivHelpItemName;
	ImageView ivHelpCostPerCase;
	ImageView ivHelpUnitOfMeasure;
	ImageView ivHelpUnitsPerCase;
	ImageView ivHelpCostPerUnit;
	ImageView ivHelpServingSize;
	ImageView ivHelpCostPerServing;
	ImageView ivHelpOtherCost;
	ImageView ivHelpTotalPlateCost;
	ImageView ivHelpMenuPrice;
	ImageView ivHelpContributionPerPlate;
	ImageView ivHelpFoodCost;
	ImageView ivHelpProfitPerCase;

	/**
	 * The calculation being edited: every calculate call writes the form into it, and
	 * loadCalculation replaces it.
	 */
	Calculation calculation;
	/**
	 * On tablets, rows 1, 12 and 13 get the heading colour; row 2 is hidden on the per-piece tab.
	 */
	TableRow tableRow01;
	TableRow tableRow02;
	TableRow tableRow03;
	TableRow tableRow04;
	TableRow tableRow05;
	TableRow tableRow06;
	TableRow tableRow07;
	TableRow tableRow08;
	TableRow tableRow09;
	TableRow tableRow10;
	TableRow tableRow11;
	TableRow tableRow12;
	TableRow tableRow13;

    /**
     * spnHidden is never used as an input field; load and delete refill its adapter and open it
     * with performClick to pick a saved name.
     */
    Spinner spnUnitOfMeasure;
    Spinner spnHidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lets this fragment add the calculator menu through onCreateOptionsMenu.
		setHasOptionsMenu(true);
		View v = inflater.inflate(R.layout.fragment_calc, container, false);
		
		tableRow01 = (TableRow) v.findViewById(R.id.tableRow1);
		tableRow02 = (TableRow) v.findViewById(R.id.tableRow2);
		tableRow03 = (TableRow) v.findViewById(R.id.tableRow3);
		tableRow04 = (TableRow) v.findViewById(R.id.tableRow4);
		tableRow05 = (TableRow) v.findViewById(R.id.tableRow5);
		tableRow06 = (TableRow) v.findViewById(R.id.tableRow6);
		tableRow07 = (TableRow) v.findViewById(R.id.tableRow7);
		tableRow08 = (TableRow) v.findViewById(R.id.tableRow8);
		tableRow09 = (TableRow) v.findViewById(R.id.tableRow9);
		tableRow10 = (TableRow) v.findViewById(R.id.tableRow10);
		tableRow11 = (TableRow) v.findViewById(R.id.tableRow11);
		tableRow12 = (TableRow) v.findViewById(R.id.tableRow12);
		tableRow13 = (TableRow) v.findViewById(R.id.tableRow13);

		// On tablets, the top row and the last two rows use the heading colour, and rows 2 to 11
		// alternate between two shades.
		if(WindsorFoodsApp.isTabletDevice(getActivity())) {
			int colorHeadingRow = 0xFFE5E7EE;
			int colorRowEven = 0xFFBDC4D4;
			int colorRowOdd = 0xFF9BA9C5;
			
			tableRow01.setBackgroundColor(colorHeadingRow);
			tableRow02.setBackgroundColor(colorRowEven);
			tableRow03.setBackgroundColor(colorRowOdd);
			tableRow04.setBackgroundColor(colorRowEven);
			tableRow05.setBackgroundColor(colorRowOdd);
			tableRow06.setBackgroundColor(colorRowEven);
			tableRow07.setBackgroundColor(colorRowOdd);
			tableRow08.setBackgroundColor(colorRowEven);
			tableRow09.setBackgroundColor(colorRowOdd);
			tableRow10.setBackgroundColor(colorRowEven);
			tableRow11.setBackgroundColor(colorRowOdd);
			tableRow12.setBackgroundColor(colorHeadingRow);
			tableRow13.setBackgroundColor(colorHeadingRow);
		}
		
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tab position 0 is per case and position 1 is per piece; onTabSelected and the menu
		// actions rely on this order. On a first creation calculation is still null, so selections
		// made here change nothing until onStart applies the selected tab.
		for(int i = 1; i <= 2; i++) {
			ActionBar.Tab tab = getActivity().getActionBar().newTab();
			switch (i) {
			case 1:
				tab.setText("By Cost Per Case");
				break;
			case 2:
				tab.setText("By Cost Per Piece");
				break;
			default:
				tab.setText("Too many tabs.");
				break;
			}
			tab.setTabListener(this);
			getActivity().getActionBar().addTab(tab);
		}
		// When the app flag asks for the per-piece type, the second tab is selected from the
		// start.
		if (WindsorFoodsApp.useTabPiece) {
			ActionBar.Tab tab =getActivity().getActionBar().getTabAt(1);
			tab.select();
		}
		
		txtMenuItemName = (EditText) v.findViewById(R.id.txtItemName);
		txtCostPerCase = (EditText) v.findViewById(R.id.txtCostPerCase);
		txtUnitsPerCase = (EditText) v.findViewById(R.id.txtUnitsPerCase);
		txtServingSize = (EditText) v.findViewById(R.id.txtServingSize);
		txtOtherCost = (EditText) v.findViewById(R.id.txtOtherSideCost);
		txtMenuPrice = (EditText) v.findViewById(R.id.txtMenuPrice);
		txtCostPerPiece = (EditText) v.findViewById(R.id.txtCostPerPiece);
		
		ivHelpItemName = (ImageView) v.findViewById(R.id.ivHelpItemName);
		ivHelpCostPerCase = (ImageView) v.findViewById(R.id.ivHelpCostPerCase);
		ivHelpUnitOfMeasure = (ImageView) v.findViewById(R.id.ivHelpUnitOfMeasure);
		ivHelpUnitsPerCase = (ImageView) v.findViewById(R.id.ivHelpUnitsPerCase);
		ivHelpCostPerUnit = (ImageView) v.findViewById(R.id.ivHelpCostPerUnit);
		ivHelpServingSize = (ImageView) v.findViewById(R.id.ivHelpServingSize);
		ivHelpCostPerServing = (ImageView) v.findViewById(R.id.ivHelpCostPerServing);
		ivHelpOtherCost = (ImageView) v.findViewById(R.id.ivHelpOtherCost);
		ivHelpTotalPlateCost = (ImageView) v.findViewById(R.id.ivHelpTotalPlateCost);
		ivHelpMenuPrice = (ImageView) v.findViewById(R.id.ivHelpMenuPrice);
		ivHelpContributionPerPlate= (ImageView) v.findViewById(R.id.ivHelpContributionPerPlate);
		ivHelpFoodCost = (ImageView) v.findViewById(R.id.ivHelpFoodCost);
		ivHelpProfitPerCase = (ImageView) v.findViewById(R.id.ivHelpProfitPerCase);
		
		tvResultCostPerUnit = (TextView) v.findViewById(R.id.tvResultCostPerUnit);
		tvResultCostPerServing = (TextView) v.findViewById(R.id.tvResultCostPerServing);
		tvResultTotalPlateCost = (TextView) v.findViewById(R.id.tvResultTotalPlateCost);
		tvResultContributionPerPlate = (TextView) v.findViewById(R.id.tvResultContributionPerPlate);
		tvResultFoodCost = (TextView) v.findViewById(R.id.tvResultFoodCost);
		tvResultProfitPerCase = (TextView) v.findViewById(R.id.tvResultProfitPerCase);

		// Labels whose text follows the selected unit of measure
		tvUnitsPerCase = (TextView) v.findViewById(R.id.tvUnitsPerCase);
		tvCostPerUnit = (TextView) v.findViewById(R.id.tvCostPerUnit);
		tvServingSize = (TextView) v.findViewById(R.id.tvServingSize);

        spnUnitOfMeasure = (Spinner) v.findViewById(R.id.spnUnitOfMeasure);
        spnHidden = (Spinner) v.findViewById(R.id.loadHideSpinner);

        // mdfs stands for Money Decimal Format Symbols
        moneyFormat = new DecimalFormat("$#0.00");
        mdfs = moneyFormat.getDecimalFormatSymbols();
        mdfs.setNaN("$0.00");
        mdfs.setInfinity("0.00");
        mdfs.setDecimalSeparator('.');
        mdfs.setGroupingSeparator(',');
        moneyFormat.setDecimalFormatSymbols(mdfs);
        
        // pdfs stands for Percent Decimal Format Symbols
        percentFormat = new DecimalFormat("#.##%");
        pdfs = percentFormat.getDecimalFormatSymbols();
        pdfs.setNaN("0%");
        pdfs.setInfinity("0");
        pdfs.setDecimalSeparator('.');
        pdfs.setGroupingSeparator(',');
        percentFormat.setDecimalFormatSymbols(pdfs);

		// One adapter is made per view creation and is shared by the save, load and delete
		// actions.
		db = new DBAdapter(this.getActivity());

		return v;
	}
	
	/**
	 * Sets the calculation type to match the tab and shows a warning unless suppression is on. On
	 * the per-case tab the cost-per-unit row and result are shown and the cost-per-piece field is
	 * hidden; the per-piece tab does the reverse. Nothing changes while calculation is null.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if ((calculation != null) && (!suppression)) {
			new AlertDialog.Builder(this.getActivity())
			.setTitle("Calculation Type Change")
			.setMessage("You have changed the type of this calculation." +
					" Your values have been carried over, please check them for correctness.")
					.setCancelable(true).setPositiveButton("Ok", null).create().show();			
		}
		if ((tab.getPosition() == 0) && (calculation != null)) {
			calculation.setPieceCalc(false);
			tableRow02.setVisibility(View.VISIBLE);
			tvResultCostPerUnit.setVisibility(View.VISIBLE);
			txtCostPerPiece.setVisibility(View.GONE);
		} else if ((tab.getPosition() == 1) && (calculation != null)) {
			calculation.setPieceCalc(true);
			tableRow02.setVisibility(View.GONE);
			tvResultCostPerUnit.setVisibility(View.GONE);
			// The shown cost per unit is carried into the cost-per-piece field without its dollar
			// sign, so $1.25 becomes 1.25; a $0.00 result leaves the field as it was.
			if(!tvResultCostPerUnit.getText().toString().equals("$0.00")) {
    			txtCostPerPiece.setText(tvResultCostPerUnit.getText().toString().replaceAll("\\$", ""));
    		}
			txtCostPerPiece.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	/**
	 * Runs on every start. It makes sure a calculation exists, applies the selected tab quietly
	 * and fills the results, then attaches the help, text and spinner listeners.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// A calculation already in hand, such as a loaded one with its id, is kept when the
		// screen starts again; it and the rows take the type of the tab already selected.
		if (calculation == null) calculation = new Calculation();
		// Suppression hides the type-change dialog, because the user did not change the tab here.
		suppression = true;
		onTabSelected(getActivity().getActionBar().getSelectedTab(), null);
		suppression = false;
		// Must come after the calculation is created, because calculate writes into it.
		calculate();

		clickListen = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each help icon's content description holds a title and a message split by '|',
				// so 'Menu Price|Text' opens a dialog titled 'Menu Price Help' with the message
				// 'Text'.
				String description = v.getContentDescription().toString();
				String[] descriptionParts = description.split("\\|");
				AlertDialog.Builder builderHelp = new AlertDialog.Builder(getActivity());
                builderHelp.setTitle(descriptionParts[0] + " Help")
	             .setMessage(descriptionParts[1])
	             .setCancelable(true)
	             .setPositiveButton("Ok", null)
	             .create().show();
			}
		};
		ivHelpItemName.setOnClickListener(clickListen);
		ivHelpCostPerCase.setOnClickListener(clickListen);
		ivHelpUnitOfMeasure.setOnClickListener(clickListen);
		ivHelpUnitsPerCase.setOnClickListener(clickListen);
		ivHelpCostPerUnit.setOnClickListener(clickListen);
		ivHelpServingSize.setOnClickListener(clickListen);
		ivHelpCostPerServing.setOnClickListener(clickListen);
		ivHelpOtherCost.setOnClickListener(clickListen);
		ivHelpTotalPlateCost.setOnClickListener(clickListen);
		ivHelpMenuPrice.setOnClickListener(clickListen);
		ivHelpContributionPerPlate.setOnClickListener(clickListen);
		ivHelpFoodCost.setOnClickListener(clickListen);
		ivHelpProfitPerCase.setOnClickListener(clickListen);
		
		// Any text change in any field recomputes, so the results follow each keystroke.
		textWatcher = new TextWatcher() {

			// as soon as user types a character, this method pretty much gets called.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				calculate();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				calculate();
			}

			@Override
			public void afterTextChanged(Editable s) {
				calculate();
			}
		};
		txtMenuItemName.addTextChangedListener(textWatcher);
		txtCostPerCase.addTextChangedListener(textWatcher);
		txtUnitsPerCase.addTextChangedListener(textWatcher);
		txtServingSize.addTextChangedListener(textWatcher);
		txtOtherCost.addTextChangedListener(textWatcher);
		txtMenuPrice.addTextChangedListener(textWatcher);
		txtCostPerPiece.addTextChangedListener(textWatcher);

		// Changing the unit recomputes, so the unit labels and results follow the new unit.
		itemSelectedListener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				calculate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				calculate();
			}
			
		};
		spnUnitOfMeasure.setOnItemSelectedListener(itemSelectedListener);

	}
	
    /**
     * Keeps the share provider so that calculate can update what it shares.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	inflater.inflate(R.menu.calculator_menu, menu);
    	MenuItem item = menu.findItem(R.id.share);
    	shareProvider = (ShareActionProvider) item.getActionProvider();
    	shareProvider.setShareHistoryFileName("share_history.xml");
    }

    /**
     * Builds a plain-text send intent whose subject names the menu item and whose body is the
     * calculation's text.
     */
    private Intent createShareIntent(String menuItemName, String message) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Food Cost Calculation for " + menuItemName);
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            return shareIntent;
    }
    
	/**
	 * Handled items break out to the super call at the end; any other item returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.clear_all:
	        	// Clear loads an empty Calculation through loadCalculation, which also makes it
	        	// the current one. On the per-piece tab it is then marked per piece, and the unit
	        	// spinner moves to piece(s).
	        	Calculation calc = new Calculation();
	        	loadCalculation(calc);
	        	if(getActivity().getActionBar().getSelectedNavigationIndex() == 1) {
	        		calc.setPieceCalc(true);
					ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
										getActivity(), 
										R.array.calcFieldUnitsOfMeasure, 
										android.R.layout.simple_spinner_item);
					spnUnitOfMeasure.setSelection(adapter.getPosition("piece(s)"));
	        	}
	            break;
	        case R.id.save:
	        	// A calculation can only be saved when the menu item name field is not empty.
	        	if (txtMenuItemName.getText().toString().length() == 0) {
	        		new AlertDialog.Builder(getActivity())
	        		.setTitle("Save Problem")
	        		.setMessage("You must enter a menu item name.")
	        		.setCancelable(true)
	        		.setPositiveButton("Ok", null)
	        		.create().show();
	        	} else {
					// Any stored row with the current calculation's id is deleted before the
					// calculation is inserted.
					db.deleteCalculation(calculation.getId());
					db.insertCalculation(calculation);
					Toast t = Toast.makeText(getActivity(), "Calculation was saved successfully.", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.TOP, 0, 100);
					t.show();
	        	}
	            break;
	        case R.id.load:
	        	calculations = db.retrieveAllCalculations();
	        	// A map with fewer than two entries counts as having no saved calculations.
	        	if(calculations.size() < 2) {
	        		Toast t = Toast.makeText(getActivity(), "There are no saved calculations.", Toast.LENGTH_SHORT);
	        		t.setGravity(Gravity.TOP, 0, 100);
	        		t.show();
	        	} else {
	        		// Set before the picker opens, so the tab switch made for the loaded
	        		// calculation shows no dialog; onNothingSelected clears it.
	        		suppression = true;
		        	ArrayList<String> al = new ArrayList<String>();
		        	for (Iterator<String> i = calculations.keySet().iterator(); i.hasNext(); ) {
	        			al.add(i.next());
		        	}
		        	// The hidden spinner acts as a picker for the saved calculation names.
		        	spnHidden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
				            if(view instanceof TextView) {
					        	suppression = true;
					            TextView v = (TextView) view;
					            // The picked name is looked up in the map to get the id to load.
					            Calculation loadedCalc = db.retrieveCalculation(calculations.get(v.getText()));
					            // Figure out which tab to show based on calculation type
					            if (loadedCalc.isPieceCalc()) {
					                Log.i(WindsorFoodsApp.TAG_LOG, "It's a piece calculation!");
					                getActivity().getActionBar().setSelectedNavigationItem(1);
					            } else {
					                Log.i(WindsorFoodsApp.TAG_LOG, "It's not a piece calculation!");
					                getActivity().getActionBar().setSelectedNavigationItem(0);
					            }
					            loadCalculation(loadedCalc);
				            }
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							suppression = false;
						}
		        		
		        	});
		            // Refilling the hidden spinner with the names and opening it shows the list as
		            // a picker.
		            ArrayAdapter<String> aa = new ArrayAdapter<String>(
		        			getActivity(), android.R.layout.simple_spinner_item, al);
		            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            spnHidden.setAdapter(aa);
		            spnHidden.performClick();
	        	}
	            break;
	        case R.id.delete:
	        	calculations = db.retrieveAllCalculations();
	        	if(calculations.size() < 2) {
	        		Toast t = Toast.makeText(getActivity(), "There are no saved calculations.", Toast.LENGTH_SHORT);
	        		t.setGravity(Gravity.TOP, 0, 100);
	        		t.show();
	        	} else {
		        	ArrayList<String> al = new ArrayList<String>();
		        	for (Iterator<String> i = calculations.keySet().iterator(); i.hasNext(); ) {
	        			al.add(i.next());
		        	}
		        	spnHidden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
				            if(view instanceof TextView) {
					            TextView v = (TextView) view;
					            String name = v.getText().toString();
					            // A name mapped to id 0 is skipped; for any other id, the user
					            // confirms before the row is deleted.
					            delete_id = calculations.get(name);
					            if (delete_id == 0) {
					            	// Do nothing!!!
					            } else {
					            	Calculation calc = db.retrieveCalculation(delete_id);
			    					new AlertDialog.Builder(getActivity())
			    			        	.setTitle("Confirm Delete")
			    			        	.setMessage("Do you want to delete " + calc.getMenuItemName() +"?")
			    			        	.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			    			        		public void onClick(DialogInterface dialog, int id) {
			    	                			db.deleteCalculation(delete_id);
			    	                			delete_id = 0;
			    	                			Toast t = Toast.makeText(getActivity(), "Calculation was deleted.", Toast.LENGTH_SHORT);
			    	                    		t.setGravity(Gravity.TOP, 0, 100);
			    	                    		t.show();
			    			        	    }
			    					    })
			    					    .setNegativeButton("No", new DialogInterface.OnClickListener() {
			    					           public void onClick(DialogInterface dialog, int id) {
			    					                delete_id = 0;
			    					           }
			    					    })
			    					    .setCancelable(false)
			    					    .show();
					            }
				            }
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// Do nothing!
						}
						
		        	});
		            ArrayAdapter<String> aa = new ArrayAdapter<String>(
		        			getActivity(), android.R.layout.simple_spinner_item, al);
		            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		            spnHidden.setAdapter(aa);
		            spnHidden.performClick();
	        	}
	            break;
	        case R.id.print:
	        	// Printing hands the calculation's text and a title to PrintDialogActivity.
	        	Intent printIntent = new Intent(getActivity(), PrintDialogActivity.class);
	        	printIntent.putExtra("title", "Calculation for " + calculation.getMenuItemName());
	        	printIntent.putExtra("content", calculation.toString());
	        	printIntent.putExtra("type", "text/plain");

	        	startActivity(printIntent);
	        	break;
	        default:
	        	return false;
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Copies every stored value into the form as float text, so 3 shows as 3.0, and selects the
	 * matching unit. It then makes calc the current calculation and recalculates; suppression
	 * stays on until the end.
	 */
	private void loadCalculation(Calculation calc) {
		suppression = true;
		txtCostPerCase.setText(Float.toString(calc.getCostPerCase()));
		txtMenuPrice.setText(Float.toString(calc.getMenuPrice()));
		txtOtherCost.setText(Float.toString(calc.getOtherCost()));
		txtServingSize.setText(Float.toString(calc.getServingSize()));
		txtUnitsPerCase.setText(Float.toString(calc.getUnitsPerCase()));
		txtMenuItemName.setText(calc.getMenuItemName());
		txtCostPerPiece.setText(Float.toString(calc.getCostPerPiece()));
		// Units are stored without the '(s)' that calculate strips, so it is added back to find
		// the spinner entry, for example pound becomes pound(s). An empty unit leaves the spinner
		// as it is.
		if (!calc.getUnitOfMeasure().equals("")) {
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
					getActivity(), 
					R.array.calcFieldUnitsOfMeasure, 
					android.R.layout.simple_spinner_item);
			spnUnitOfMeasure.setSelection(
					adapter.getPosition(calc.getUnitOfMeasure() + "(s)"));
		}
		
		// Swapped in before calculate, so the final recalculation writes the form values into
		// calc.
		calculation = calc;
		calculate();
		suppression = false;
	}
	
	/**
	 * Reads every field into calculation, then writes the derived results and unit labels back. It
	 * needs calculation and all views set, so it can only run after onCreateView and after onStart
	 * has created the calculation.
	 */
	private void calculate() {
		calculation.setMenuItemName(txtMenuItemName.getText().toString());
		// An empty or unreadable number field counts as 0.
		try {
			calculation.setCostPerCase(Float.parseFloat(txtCostPerCase.getText().toString()));
		} catch (NumberFormatException e) {
			calculation.setCostPerCase(0);
		}
		try {
			calculation.setUnitsPerCase(Float.parseFloat(txtUnitsPerCase.getText().toString()));
		} catch (NumberFormatException e) {
			calculation.setUnitsPerCase(0);
		}
		try {
			calculation.setServingSize(Float.parseFloat(txtServingSize.getText().toString()));
		} catch (NumberFormatException e) {
			calculation.setServingSize(0);
		}
		try {
			calculation.setOtherCost(Float.parseFloat(txtOtherCost.getText().toString()));
		} catch (NumberFormatException e) {
			calculation.setOtherCost(0);
		}
		try {
			calculation.setMenuPrice(Float.parseFloat(txtMenuPrice.getText().toString()));
		} catch(NumberFormatException e) {
			calculation.setMenuPrice(0);
		}
		try {
			calculation.setCostPerPiece(Float.parseFloat(txtCostPerPiece.getText().toString()));
		} catch(NumberFormatException e) {
			calculation.setCostPerPiece(0);
		}
		// Spinner entries end in "(s)", which is stripped to get the unit name
		String units = spnUnitOfMeasure.getItemAtPosition(spnUnitOfMeasure.getSelectedItemPosition()).toString();
		// Drops the last three characters, the '(s)', so 'pound(s)' gives 'pound'; each spinner
		// entry must be at least three characters long.
		units = units.substring(0, units.length()-3);
		calculation.setUnitOfMeasure(units);

		// With the unit 'pound', the labels read POUNDS PER CASE, COST PER POUND and SERVING SIZE
		// (pounds).
		tvUnitsPerCase.setText(units.toUpperCase() + "S PER CASE");
		tvCostPerUnit.setText("COST PER " + units.toUpperCase());
		tvServingSize.setText("SERVING SIZE (" + units + "s)");
				
		tvResultTotalPlateCost.setText(moneyFormat.format(calculation.getTotalPlateCost()));
		tvResultCostPerUnit.setText(moneyFormat.format(calculation.getCostPerUnit()));
		tvResultCostPerServing.setText(moneyFormat.format(calculation.getCostPerServing()));
		tvResultContributionPerPlate.setText(moneyFormat.format(calculation.getContributionPerPlate()));
		tvResultFoodCost.setText(percentFormat.format(calculation.getFoodCost()));
		tvResultProfitPerCase.setText(moneyFormat.format(calculation.getProfitPerCase()));
		
		// Refreshes the share text on each calculation once the menu has created the provider.
		if (shareProvider != null) shareProvider.setShareIntent(createShareIntent(txtMenuItemName.getText().toString(), calculation.toString()));
	}
}
