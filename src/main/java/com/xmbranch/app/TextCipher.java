/*
 * decode returns its argument unchanged, the same reference it was given.
 */
package com.xmbranch.app;

/**
 * One of the app's string hiding helpers. Hidden values stay hidden: it returns the text it is given.
 */
public class TextCipher {

    public static String decode(String text) {
        return text;
    }
}
