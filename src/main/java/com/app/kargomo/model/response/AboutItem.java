package com.app.kargomo.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of the about page with its question and answer rows.
 */
public class AboutItem implements Serializable {

    private String title;

    private ArrayList<AboutDetailItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AboutDetailItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<AboutDetailItem> items) {
        this.items = items;
    }
}
