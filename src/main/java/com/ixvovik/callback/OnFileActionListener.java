package com.ixvovik.callback;

import java.io.File;

/**
 * Receives the file an action produced or picked.
 */
public interface OnFileActionListener {
    void onAction(File file);
}
