package com.app.kargomo.model.response;

/**
 * A row of the post type and quote item lists. type is the row kind the adapter draws; postType is
 * the Post type the row stands for, and post the basket item it shows.
 */
public class PostTypeItem {

    private int type;

    private int postType;

    private String name;

    private String desc;

    private String note;

    private Post post;

    private boolean active;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
