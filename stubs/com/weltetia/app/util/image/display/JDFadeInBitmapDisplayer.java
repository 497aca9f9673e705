package com.weltetia.app.util.image.display;

/** Stand-in for the framework's JDFadeInBitmapDisplayer: shows a loaded image with a fade-in of the given length. */
public class JDFadeInBitmapDisplayer {
    private final int durationMillis;

    public JDFadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public int getDurationMillis() {
        return durationMillis;
    }
}
