/*
 * Receives the export choice: the output path and project name, or a premium subscription.
 */
package com.quadevio.cliplizer.callback;

public interface OnConfirmExportVideoListener {
    void onConfirmed(String pathVideoOutput, String projectName);

    void onPremiumSubscribed();
}
