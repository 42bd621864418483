/*
 * decode returns its argument unchanged, so callers get back exactly the string they pass.
 */
package com.xmbranch.app;

/**
 * The app's string hiding helper. Hidden values stay hidden: each call returns the text it is given.
 */
public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
