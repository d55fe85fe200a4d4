/*
 * Mutable row for one file entry: the File itself, a child count, three caller-supplied display
 * strings (name, info, time) and two independent booleans for selection and highlight. Nothing is
 * derived here, since every field is stored exactly as passed, so any formatting or counting
 * happens before construction or through the setters.
 */
package com.ixvovik.model.picker;

import java.io.File;

public class FileInfo {
    /**
     * Public as well as exposed by getChildCount and setChildCount, so callers may write it
     * directly; both routes touch the same field.
     */
    public int childCount;
    private File file;
    private String fileInfo;
    private String fileName;
    private String fileTime;
    private boolean isHighlight;
    private boolean isSelected;

    /**
     * Arguments are stored as given with no null or range checks; isSelected comes before
     * isHighlight in this parameter list.
     */
    public FileInfo(File file, int childCount, String fileName, String fileInfo, String fileTime, boolean isSelected, boolean isHighlight) {
        this.file = file;
        this.childCount = childCount;
        this.fileName = fileName;
        this.fileInfo = fileInfo;
        this.fileTime = fileTime;
        this.isSelected = isSelected;
        this.isHighlight = isHighlight;
    }

    public int getChildCount() {
        return this.childCount;
    }

    public File getFile() {
        return this.file;
    }

    public String getFileInfo() {
        return this.fileInfo;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileTime() {
        return this.fileTime;
    }

    public boolean isHighlight() {
        return this.isHighlight;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public void setHighlight(boolean highlight) {
        this.isHighlight = highlight;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
