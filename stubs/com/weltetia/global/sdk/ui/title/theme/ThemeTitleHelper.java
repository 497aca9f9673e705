package com.weltetia.global.sdk.ui.title.theme;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the framework's ThemeTitleHelper: keeps the title-theme listeners per module. This
 * stand-in has no downloadable title themes, so no module's title is themed.
 */
public class ThemeTitleHelper {
    private static final Map<IThemeChangeListener, String> LISTENERS = new LinkedHashMap<>();

    public static synchronized void setThemeTitleChangeListener(String moduleId, IThemeChangeListener listener) {
        if (listener != null) {
            LISTENERS.put(listener, moduleId);
        }
    }

    public static synchronized void removeThemeTitleChangeListener(IThemeChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** True when a title theme is in effect for the module; none is configured here. */
    public static boolean isThemeTitleEffected(String moduleId) {
        return false;
    }
}
