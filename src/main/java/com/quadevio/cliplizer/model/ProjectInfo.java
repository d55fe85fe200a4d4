/*
 * Groups project-level display settings, namely a spectrum position and on/off flags for the count
 * time and the progress bar, with the ParticleInfo for the particle layer, exposed through getter
 * and setter pairs that share each field's name.
 */
package com.quadevio.cliplizer.model;

public class ProjectInfo {
    private int spectrumPosition;
    private boolean enableCountTime;
    private boolean enableProgressBar;
    private ParticleInfo particleInfo;

    public ProjectInfo(int spectrumPosition, boolean enableCountTime, boolean enableProgressBar, ParticleInfo particleInfo) {
        this.spectrumPosition = spectrumPosition;
        this.enableCountTime = enableCountTime;
        this.enableProgressBar = enableProgressBar;
        // The ParticleInfo reference is kept as given, not copied, so later changes to that object
        // show through particleInfo(); null is accepted.
        this.particleInfo = particleInfo;
    }

    public void enableCountTime(boolean enableCountTime) {
        this.enableCountTime = enableCountTime;
    }

    public boolean enableCountTime() {
        return enableCountTime;
    }

    public void enableProgressBar(boolean enableProgressBar) {
        this.enableProgressBar = enableProgressBar;
    }

    public boolean enableProgressBar() {
        return enableProgressBar;
    }

    public ParticleInfo particleInfo() {
        return particleInfo;
    }

    public void particleInfo(ParticleInfo particleInfo) {
        this.particleInfo = particleInfo;
    }

    public int spectrumPosition() {
        return spectrumPosition;
    }

    public void spectrumPosition(int position) {
        this.spectrumPosition = position;
    }

}
