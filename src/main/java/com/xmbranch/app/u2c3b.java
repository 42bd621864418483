package com.xmbranch.app;

/**
 * One of the app's string hiding helpers. Hidden values stay hidden: it returns the text it is given.
 */
public class u2c3b {

    public static String ᚏ(String text) {
        return text;
    }
}
