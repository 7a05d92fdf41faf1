// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: year, month and day
// wheels (with the PickerOptions' labels) kept within startDate..endDate, starting at date, on a plain
// dialog; confirming tells the timeSelectListener the chosen day (at midnight).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class TimePickerView {
    private final PickerOptions options;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        LinearLayout row = new LinearLayout(options.context);
        NumberPicker year = wheel(row, start.get(Calendar.YEAR), end.get(Calendar.YEAR), options.label_year);
        NumberPicker month = wheel(row, 1, 12, options.label_month);
        NumberPicker day = wheel(row, 1, 31, options.label_day);
        // A null date, startDate or endDate throws in this stub, while the library falls back to
        // the current time and its default year range.
        year.setValue(options.date.get(Calendar.YEAR));
        month.setValue(options.date.get(Calendar.MONTH) + 1);
        day.setValue(options.date.get(Calendar.DAY_OF_MONTH));
        Runnable bound = () -> {
            int y = year.getValue();
            boolean firstYear = y == start.get(Calendar.YEAR);
            boolean lastYear = y == end.get(Calendar.YEAR);
            month.setMinValue(firstYear ? start.get(Calendar.MONTH) + 1 : 1);
            month.setMaxValue(lastYear ? end.get(Calendar.MONTH) + 1 : 12);
            int m = month.getValue() - 1;
            day.setMinValue(firstYear && m == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1);
            day.setMaxValue(lastYear && m == end.get(Calendar.MONTH) ? end.get(Calendar.DAY_OF_MONTH)
                    : new GregorianCalendar(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        bound.run();
        year.setOnValueChangedListener((picker, oldVal, newVal) -> bound.run());
        month.setOnValueChangedListener((picker, oldVal, newVal) -> bound.run());
        // The listener gets a null view here, while the library passes the view that was clicked
        // to confirm.
        PickerDialog.show(options, row, () -> options.timeSelectListener.onTimeSelect(
                new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue()).getTime(), null));
    }

    private static NumberPicker wheel(LinearLayout row, int min, int max, String label) {
        NumberPicker wheel = PickerDialog.wheel(row);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        String suffix = label == null ? "" : label;
        wheel.setFormatter(value -> value + suffix);
        return wheel;
    }
}
