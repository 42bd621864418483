// Stand-in for Universal Image Loader's image loader under the obfuscated names that the app calls
// (ScrollPauseListener): ⴒ() pauses loading while a list scrolls, ܦ() resumes it. It is the served ImageLoader.
package com.nostra13.universalimageloader.core;

public class u1b8e extends ImageLoader {

    public void ⴒ() {
        pause();
    }

    public void ܦ() {
        resume();
    }
}
