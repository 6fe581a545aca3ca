/*
 * Converts a distance in meters into a display value and unit for the chosen unit system, then
 * renders it as text followed by either the full unit name or its abbreviation from string
 * resources. Callers set the distance and the unit system first; each format call reruns
 * convertDistance, which writes the shared displayValue and displayUnit fields that formatValue
 * and the unit lookups then read.
 */
package com.zaldalin.fac.finder.display;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.DistanceUnit;
import com.zaldalin.fac.settings.DistanceUnits;
import com.cablevision.optimum.hsf.R;

/**
 * <p>Formats Distance values to strings conforming to a {@link DistanceUnits} system</p>
 */
@SuppressLint("DefaultLocale")
public class DistanceFormatter {
	
	private DistanceUnits unitSystem;
	private DistanceUnit displayUnit;
	private float distance;
	private float displayValue;
	
	/** Using the current unitSystem, set the unit and value based off the distance */
	private void convertDistance(){
		if(unitSystem == DistanceUnits.IMPERIAL){
			displayValue = DistanceCalculator.metersToYards(distance);
			// Yards are kept only up to 250; beyond that the value is recomputed in miles, so 300
			// meters (about 328 yards) shows as a fraction of a mile.
			if(displayValue > 250){
				displayValue = DistanceCalculator.metersToMiles(distance);
				displayUnit = DistanceUnit.MILES;
			}else{
				displayUnit = DistanceUnit.YARDS;
			}
		}else if(unitSystem == DistanceUnits.METRIC){
			// Only distances strictly over 1000 meters switch to kilometers, so exactly 1000 still
			// shows as meters.
			if(distance > 1000){
				displayValue = DistanceCalculator.metersToKilometers(distance);
				displayUnit = DistanceUnit.KILOMETERS;
			}else{
				displayValue = distance;
				displayUnit = DistanceUnit.METERS;
			}
		}
	}
	
	private String formatValue(){
		String result = "";
		// String.format uses the device's default locale here, so the decimal separator follows
		// the device settings.
		switch(displayUnit){
		case YARDS:
			result = String.format("%.0f", displayValue);
			break;
		case MILES:
			// Values above 99 drop the decimals, so 150.4 miles gives "150" while 12.3 gives
			// "12.30".
			if(displayValue > 99){
				result = String.format("%.0f", displayValue);
			}else{
				result = String.format("%.2f", displayValue);
			}
			break;
		case METERS:
			result = String.format("%.0f", displayValue);
			break;
		case KILOMETERS:
			if(displayValue > 99){
				result = String.format("%.0f", displayValue);
			}else{
				result = String.format("%.2f",displayValue);
			}
			break;
		}
		return result;
	}
	
	/**
	 * Uses the unit chosen by the last convertDistance call, so formatWithUnit must run
	 * convertDistance before this.
	 */
	private String getUnitName(Context context){
		String unitName = "";
		
		switch(displayUnit){
		case YARDS:
			unitName = context.getString(R.string.unit_yards);
			break;
		case MILES:
			unitName = context.getString(R.string.unit_miles);
			break;
		case METERS:
			unitName = context.getString(R.string.unit_meters);
			break;
		case KILOMETERS:
			unitName = context.getString(R.string.unit_kilometers);
			break;
		}
		
		return unitName;
	}
	
	private String getUnitAbbreviation(Context context){
		String unitName = "";
		switch(displayUnit){
		case YARDS:
			unitName = context.getString(R.string.unit_yards_abbr);
			break;
		case MILES:
			unitName = context.getString(R.string.unit_miles_abbr);
			break;
		case METERS:
			unitName = context.getString(R.string.unit_meters_abbr);
			break;
		case KILOMETERS:
			unitName = context.getString(R.string.unit_kilometers_abbr);
			break;
		}
		
		return unitName;
	}
	
	public float getDistance(){
		return distance;
	}
	
	public String formatWithUnit(Context context){
		convertDistance();
		return formatValue().concat(" ").concat(getUnitName(context));
	}
	
	public void setDistance(float distance){
		this.distance = distance;
	}
	
	public void setUnitSystem(DistanceUnits unitSystem){
		this.unitSystem = unitSystem;
	}
	
	public String formatWithAbbreviation(Context context){
		convertDistance();
		return formatValue().concat(" ").concat(getUnitAbbreviation(context));
	}
	
}
