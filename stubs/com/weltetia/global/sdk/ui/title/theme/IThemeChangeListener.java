package com.weltetia.global.sdk.ui.title.theme;

/** Stand-in for the framework's IThemeChangeListener: told when a module's title theme changes. */
public interface IThemeChangeListener {
    void onThemeChange(boolean equals, String key);
}
