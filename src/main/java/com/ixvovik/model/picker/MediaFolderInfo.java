/*
 * Mutable summary of one media folder: a folder name key plus a separate name string, the folder's
 * first File with its own string id, an item count, a time string and a selected flag. Nothing is
 * computed or validated; the class only carries what the caller gathered, and the count is not
 * tied to any list held here.
 */
package com.ixvovik.model.picker;

import java.io.File;

public class MediaFolderInfo {
    private String fileTime;
    private File firstFile;
    private String firstFileId;
    private String folderNameKey;
    private String folderNameStr;
    private boolean isSelected;
    private int itemCount;

    /**
     * Parameter order is key, name string, first file, first file id, count, time, selected; two
     * adjacent String pairs mean a swapped argument still compiles, so keep the order.
     */
    public MediaFolderInfo(String folderNameKey, String folderNameStr, File firstFile, String firstFileId, int itemCount, String fileTime, boolean isSelected) {
        this.folderNameKey = folderNameKey;
        this.folderNameStr = folderNameStr;
        this.firstFile = firstFile;
        this.firstFileId = firstFileId;
        this.itemCount = itemCount;
        this.fileTime = fileTime;
        this.isSelected = isSelected;
    }

    public String getFileTime() {
        return this.fileTime;
    }

    public File getFirstFile() {
        return this.firstFile;
    }

    public String getFirstFileId() {
        return this.firstFileId;
    }

    public String getFolderNameKey() {
        return this.folderNameKey;
    }

    public String getFolderNameStr() {
        return this.folderNameStr;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public void setFirstFile(File file) {
        this.firstFile = file;
    }

    public void setFirstFileId(String firstFileId) {
        this.firstFileId = firstFileId;
    }

    public void setFolderNameKey(String folderNameKey) {
        this.folderNameKey = folderNameKey;
    }

    public void setFolderNameStr(String folderNameStr) {
        this.folderNameStr = folderNameStr;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
