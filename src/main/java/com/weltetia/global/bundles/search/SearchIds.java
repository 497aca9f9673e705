package com.weltetia.global.bundles.search;

/**
 * Two fixed attribute id tables, read by JDImageView and SearchVoiceWaveView. voiceWaveViewAttrs
 * holds seven consecutive values, ending one below the single jdImageViewAttrs entry.
 */
public final class SearchIds {

    public static final int[] jdImageViewAttrs = new int[] {
            2046951431
    };

    public static final int[] voiceWaveViewAttrs = new int[] {
            2046951424,
            2046951425,
            2046951426,
            2046951427,
            2046951428,
            2046951429,
            2046951430,
    };

}
