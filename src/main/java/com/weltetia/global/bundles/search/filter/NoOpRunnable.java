/*
 * Runnable whose run does nothing; the owner argument is ignored.
 */
package com.weltetia.global.bundles.search.filter;

class NoOpRunnable implements Runnable {
    NoOpRunnable(FilterFragment owner) {
    }

    @Override
    public void run() {
    }
}
