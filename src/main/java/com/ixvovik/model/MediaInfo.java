package com.ixvovik.model;

import java.io.File;

/**
 * Picker entry for one photo or GIF.
 */
public class MediaInfo {
    private File file;

    public MediaInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }
}
