/*
 * Holds the display state of one settings-menu row. Both constructors only store their arguments;
 * the shorter one passes 0 as the right icon. Getters read each value back. Four setters change
 * the right icon, description, checkbox flag and checked state in place, so a shown row can be
 * updated without building a new instance.
 */
package com.ixvovik.model;

/**
 * One row of a settings menu: a header, or an item with icons, title, description and an optional
 * checkbox. iconRight 0 means no right icon (a locked row shows the crown there).
 */
public class MenuInfo {
    private int icon;
    private int iconRight;
    private String title;
    private String description;
    private boolean isHeader;
    private boolean isHighlight;
    private boolean isCheckbox;
    private boolean isChecked;

    /**
     * Rows built through this constructor start with no right icon until setIconRight gives them
     * one.
     */
    public MenuInfo(int icon, String title, String description, boolean isHeader, boolean isHighlight, boolean isCheckbox, boolean isChecked) {
        this(icon, 0, title, description, isHeader, isHighlight, isCheckbox, isChecked);
    }

    public MenuInfo(int icon, int iconRight, String title, String description, boolean isHeader, boolean isHighlight, boolean isCheckbox, boolean isChecked) {
        this.icon = icon;
        this.iconRight = iconRight;
        this.title = title;
        this.description = description;
        this.isHeader = isHeader;
        this.isHighlight = isHighlight;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
    }

    public int getIcon() {
        return this.icon;
    }

    public int getIconRight() {
        return this.iconRight;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isHeader() {
        return this.isHeader;
    }

    public boolean isHighlight() {
        return this.isHighlight;
    }

    public boolean isCheckbox() {
        return this.isCheckbox;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setIconRight(int iconRight) {
        this.iconRight = iconRight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsCheckbox(boolean isCheckbox) {
        this.isCheckbox = isCheckbox;
    }

    /**
     * Stored independently of isCheckbox; setIsCheckbox(false) leaves this value as it was, so an
     * adapter decides whether to show it.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
