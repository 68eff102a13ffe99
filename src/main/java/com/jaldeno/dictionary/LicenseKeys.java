/*
 * Holds a licence public key and a map from a store package name to that key; the map is filled
 * once when the class loads.
 */
package com.jaldeno.dictionary;

import java.util.HashMap;
import java.util.Map;

public final class LicenseKeys {

    public static final String licenseKey =
        "YOUR_LICENSE_PUBLIC_KEY";

    public static final Map<String, String> packageKeys = new HashMap<String, String>();
    static {
        packageKeys.put("com.google.play", licenseKey);
    }

}
