package com.weltetia.common.entity;

import java.io.Serializable;

/** Stand-in for the framework's page-source record ("source" extra): where a page was opened from. */
public class SourceEntity implements Serializable {
    private final String sourceType;
    private final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String toString() {
        return sourceType + ":" + sourceValue;
    }
}
