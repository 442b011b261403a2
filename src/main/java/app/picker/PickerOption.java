/*
 * Holds one picker choice: its label, its value and a selection flag that starts false.
 */
package app.picker;

public class PickerOption {
	public String label;
	public String value;
	public boolean selected;

	public PickerOption(String pLabel, String pValue) {
		label = pLabel;
		value = pValue;
		selected = false;
		label = pLabel;
		value = pValue;
	}
}
