package com.weltetia.common.entity;

/** Stand-in for the framework's product hot-tag entry (also bound from "hotTagList" JSON). */
public class ProductTagEntity {
    public String taglog;
    public String tagname;
    public String tagtype;
    public String tagvalue;
    public String brandLogoUrl;
    public String tagquery;
}
