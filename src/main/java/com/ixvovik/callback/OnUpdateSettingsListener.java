package com.ixvovik.callback;

import com.ixvovik.adapter.MenuAdapter;

/**
 * Told after the general settings changed the dark mode (themeId is the stored mode) or the main
 * colour.
 */
public interface OnUpdateSettingsListener {
    void onThemeChanged(int themeId);

    void onColorChanged(MenuAdapter menuAdapter, int colorId);
}
