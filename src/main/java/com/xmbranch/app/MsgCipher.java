/*
 * getMsg returns its argument unchanged, so callers get back exactly what they pass.
 */
package com.xmbranch.app;

/**
 * The app's message hiding helper. Hidden messages stay hidden: each call returns the text it is given.
 */
public class MsgCipher {

    public static String getMsg(String text) {
        return text;
    }
}
