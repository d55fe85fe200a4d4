/*
 * Mutable record of one language choice holding an int flag, a language id and a selected state.
 * Each property uses one name for both accessors: the no-argument form reads it and the
 * one-argument form overwrites it.
 */
package com.ixvovik.model;

public class LanguageInfo {
    private int flag;
    private String languageId;
    private boolean selected;

    public LanguageInfo(int flag, String languageId, boolean selected) {
        this.flag = flag;
        this.languageId = languageId;
        this.selected = selected;
    }

    public int flag() {
        return flag;
    }

    public void flag(int flag) {
        this.flag = flag;
    }

    public String languageId() {
        return languageId;
    }

    public void languageId(String languageId) {
        this.languageId = languageId;
    }

    public void selected(boolean selected) {
        this.selected = selected;
    }

    public boolean selected() {
        return selected;
    }
}
