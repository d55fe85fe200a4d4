package com.ixvovik.model;

import java.io.File;

/**
 * Picker entry for one photo or GIF: the file, its cache key and its selection state.
 */
public class MediaInfo {
    private File file;
    private String fileId;
    private boolean isSelected;
    private int numOfSelected;

    public MediaInfo(File file, String fileId, boolean isSelected, int numOfSelected) {
        this.file = file;
        this.fileId = fileId;
        this.isSelected = isSelected;
        this.numOfSelected = numOfSelected;
    }

    public File getFile() {
        return this.file;
    }

    public String getFileId() {
        return this.fileId;
    }

    public int getNumOfSelected() {
        return this.numOfSelected;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setNumOfSelected(int numOfSelected) {
        this.numOfSelected = numOfSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
