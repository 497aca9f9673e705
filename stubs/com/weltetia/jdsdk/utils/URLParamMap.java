package com.weltetia.jdsdk.utils;

import java.util.HashMap;

/** Stand-in for the framework's URL parameter map: a serializable String-to-String map. */
public class URLParamMap extends HashMap<String, String> {
}
