/*
 * Mutable description of one audio track: its File and string id, a long duration, title and
 * artist strings, and three pieces of list state (now playing, selected, and a selection number).
 * The class keeps no link between these: setSelected does not change numOfSelected and neither
 * touches isNowPlay, so callers must update them together.
 */
package com.ixvovik.model.picker;

import java.io.File;

public class MusicInfo {
    private String artist;
    private File file;
    private long fileDuration;
    private String fileId;
    private boolean isNowPlay;
    private boolean isSelected;
    private int numOfSelected;
    private String title;

    /**
     * Leaves every field at its Java default: null file, id, title and artist, zero duration and
     * selection number, and both flags false.
     */
    public MusicInfo() {
    }

    /**
     * Takes title before artist; both are Strings, so swapping them compiles silently.
     */
    public MusicInfo(File file, String fileId, long fileDuration, String title, String artist, boolean isNowPlay, boolean isSelected, int numOfSelected) {
        this.file = file;
        this.fileId = fileId;
        this.fileDuration = fileDuration;
        this.title = title;
        this.artist = artist;
        this.isNowPlay = isNowPlay;
        this.isSelected = isSelected;
        this.numOfSelected = numOfSelected;
    }

    public String getArtist() {
        return this.artist;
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

    public String getTitle() {
        return this.title;
    }

    public boolean isNowPlay() {
        return this.isNowPlay;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setArtist(String artist) {
        this.artist = artist;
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

    public void setNowPlay(boolean nowPlay) {
        this.isNowPlay = nowPlay;
    }

    public void setNumOfSelected(int numOfSelected) {
        this.numOfSelected = numOfSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
