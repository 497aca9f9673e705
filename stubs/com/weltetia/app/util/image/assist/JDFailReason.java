package com.weltetia.app.util.image.assist;

/** Stand-in for the framework's JDFailReason: why an image could not be shown. */
public class JDFailReason {
    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
