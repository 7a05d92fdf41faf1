// Part of the Android-PickerView stand-in (com.bigkoo.pickerview.view): the plain dialog both pickers
// show, a row of NumberPicker wheels with the confirm and cancel buttons of PickerOptions.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

final class PickerDialog {
    private PickerDialog() {
    }

    static NumberPicker wheel(LinearLayout row) {
        NumberPicker wheel = new NumberPicker(row.getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Shows the items' texts as the wheel's values 0..size-1, keeping the value when still in range. */
    static void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
    }

    static AlertDialog show(PickerOptions options, LinearLayout row, Runnable onConfirm) {
        return new AlertDialog.Builder(options.context)
                .setView(row)
                .setPositiveButton(options.textContentConfirm, (dialog, which) -> onConfirm.run())
                .setNegativeButton(options.textContentCancel, null)
                .show();
    }
}
