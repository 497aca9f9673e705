package com.weltetia.common.search.entity;

import java.io.Serializable;

/** Stand-in for the framework's channel search info ("searchinfo" extra). */
public class SearchInfo implements Serializable {
    public String channelName;
    public String channelTitle;
    public String cids;
    public String fields;
    public String supermarket;
}
