package com.ixvovik.model;

/**
 * One row of a simple menu: an icon, a title and a description (may be empty).
 */
public class SimpleMenuInfo {
    private int icon;
    private String title;
    private String description;

    public SimpleMenuInfo(int icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }
}
