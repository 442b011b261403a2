/*
 * Runs the picker's onInitialLayout once, on the first global layout pass, using the picker's
 * initialLayoutDone flag to skip every later pass.
 */
package app.picker;

import android.view.ViewTreeObserver;

import com.mitanix.dimelosdk.utilities.DMXCollectionPicker.DMXCollectionPicker;

public class PickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

public final DMXCollectionPicker picker;

public PickerLayoutListener(DMXCollectionPicker picker) {
        this.picker = picker;
        }

@Override
public void onGlobalLayout() {
        if (!picker.initialLayoutDone) {
        picker.initialLayoutDone = true;
        picker.onInitialLayout();
        }
        }
}
