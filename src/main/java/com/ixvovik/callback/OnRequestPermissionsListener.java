package com.ixvovik.callback;

/**
 * Called once all requested permissions are granted; the flag tells whether the flow went through the system settings screen.
 */
public interface OnRequestPermissionsListener {
    void onAllPermissionGranted(boolean openedSettings);
}
