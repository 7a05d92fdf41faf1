// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: one wheel per list
// given to setPicker (a null list gives no wheel; the second and third follow the choice before
// them), on a plain dialog; confirming tells the PickerOptions' optionsSelectListener the indexes.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public final class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    public void show() {
        LinearLayout row = new LinearLayout(options.context);
        NumberPicker wheel1 = PickerDialog.wheel(row);
        NumberPicker wheel2 = items2 == null ? null : PickerDialog.wheel(row);
        NumberPicker wheel3 = items3 == null ? null : PickerDialog.wheel(row);
        PickerDialog.fill(wheel1, items1);
        wheel1.setValue(options.option1);
        Runnable follow = () -> {
            if (wheel2 != null) {
                PickerDialog.fill(wheel2, items2.get(wheel1.getValue()));
            }
            if (wheel3 != null) {
                PickerDialog.fill(wheel3, items3.get(wheel1.getValue()).get(wheel2.getValue()));
            }
        };
        follow.run();
        if (wheel2 != null) {
            wheel2.setValue(options.option2);
            follow.run();
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> follow.run());
        }
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> follow.run());
        // The confirm callback gets a null view here, while the library passes the view that was
        // clicked to confirm.
        PickerDialog.show(options, row, () -> options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), null));
    }
}
