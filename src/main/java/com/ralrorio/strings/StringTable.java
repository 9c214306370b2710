package com.ralrorio.strings;

/**
 * The code's strings are hidden: each stands here as an empty marker, and nothing decodes them.
 * decode hands its argument back unchanged.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
