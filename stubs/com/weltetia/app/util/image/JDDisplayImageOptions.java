package com.weltetia.app.util.image;

import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;

/** Stand-in for the framework's JDDisplayImageOptions: how one image is shown (memory caching, fade-in). */
public class JDDisplayImageOptions {
    private boolean cacheInMemory;
    private JDFadeInBitmapDisplayer displayer;

    /** Options with memory caching on. */
    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions().cacheInMemory(true);
    }

    public JDDisplayImageOptions cacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
        return this;
    }

    public JDDisplayImageOptions displayer(JDFadeInBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public JDFadeInBitmapDisplayer getDisplayer() {
        return displayer;
    }
}
