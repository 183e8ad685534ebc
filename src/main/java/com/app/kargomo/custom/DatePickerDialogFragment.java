package com.app.kargomo.custom;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog. Months are 1-based both in setSelectedDate and in the listener. The values
 * are set before show() and are not kept across recreation.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private int year;
    private int month;
    private int day;
    /**
     * 0 means no upper limit.
     */
    private long maxDate = 0;
    private OnDateChooseListener listener;

    public DatePickerDialogFragment() {
        // Today until setSelectedDate is called.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this, year, month - 1, day);
        if (maxDate != 0)
            dialog.getDatePicker().setMaxDate(maxDate);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        listener.onDateChoose(year, month + 1, dayOfMonth);
    }

    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Latest date that can be picked, in milliseconds.
     */
    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    public void setOnDateChooseListener(OnDateChooseListener listener) {
        this.listener = listener;
    }

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }
}
