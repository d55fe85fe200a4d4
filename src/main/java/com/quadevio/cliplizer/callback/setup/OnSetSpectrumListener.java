package com.quadevio.cliplizer.callback.setup;

/**
 * Asks the maker to rebuild its painters: the background layer (particles) or the spectrum.
 */
public interface OnSetSpectrumListener {
    void onUpdateBackground();

    void onUpdateSpectrum();
}
