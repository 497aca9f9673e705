package com.weltetia.jdsdk.network.toolbox;

/** Stand-in for the framework's request failure (network error, HTTP status or unreadable reply). */
public class HttpError extends Throwable {
    public HttpError(String message) {
        super(message);
    }

    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
