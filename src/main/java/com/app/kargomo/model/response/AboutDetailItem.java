package com.app.kargomo.model.response;

import java.io.Serializable;

/**
 * One row of an about section: a title and the text shown when it is opened.
 */
public class AboutDetailItem implements Serializable {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
