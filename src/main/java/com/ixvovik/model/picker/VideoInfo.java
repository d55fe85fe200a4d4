/*
 * Mutable video entry with a File, string id, long duration, a selected flag and a selection
 * number; the flag and the number are stored independently, so changing one never updates the
 * other.
 */
package com.ixvovik.model.picker;

import java.io.File;

public class VideoInfo {
    private File file;
    private long fileDuration;
    private String fileId;
    private boolean isSelected;
    private int numOfSelected;

    /**
     * All fields keep Java defaults: null file and id, zero duration and number, not selected.
     */
    public VideoInfo() {
    }

    /**
     * The videoDuration argument is stored in fileDuration, the field read by getFileDuration.
     */
    public VideoInfo(File file, String fileId, long videoDuration, boolean isSelected, int numOfSelected) {
        this.file = file;
        this.fileId = fileId;
        this.fileDuration = videoDuration;
        this.isSelected = isSelected;
        this.numOfSelected = numOfSelected;
    }

    public File getFile() {
        return this.file;
    }

    public long getFileDuration() {
        return this.fileDuration;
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

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileDuration(long duration) {
        this.fileDuration = duration;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setNumOfSelected(int numOfSelected) {
        this.numOfSelected = numOfSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
