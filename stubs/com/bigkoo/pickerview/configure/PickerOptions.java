/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions: the settings the app
 * fills in before making an OptionsPickerView or TimePickerView. The pickers here are plain dialogs:
 * they use the listeners, the first selection, the context, the date and its range, the year, month
 * and day labels and the button texts (all to be set, as the app does); the colours, sizes and
 * spacing are kept but not drawn.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public final class PickerOptions {
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int option1;
    public int option2;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String label_year;
    public String label_month;
    public String label_day;
    public String label_hours;
    public String label_minutes;
    public String label_seconds;
    public Context context;
    public String textContentConfirm;
    public String textContentCancel;
    public int textColorConfirm;
    public int textColorCancel;
    public int textColorTitle;
    public int bgColorWheel;
    public int bgColorTitle;
    public int textSizeSubmitCancel;
    public int textSizeTitle;
    public int textSizeContent;
    public int textColorOut;
    public int textColorCenter;
    public int dividerColor;
    public float lineSpacingMultiplier;

    /** buildType 1: options picker, 2: time picker. */
    public PickerOptions(int buildType) {
    }
}
