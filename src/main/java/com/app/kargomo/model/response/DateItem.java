package com.app.kargomo.model.response;

import java.util.Date;

/**
 * One day of the sending date strip. type 0 is a day that can be picked, 2 a disabled one.
 */
public class DateItem {

    private Date date;

    private boolean today;

    private boolean selected;

    private int type;

    public DateItem(Date date, boolean today) {
        this.date = date;
        this.today = today;
    }

    public Date getDate() {
        return date;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
