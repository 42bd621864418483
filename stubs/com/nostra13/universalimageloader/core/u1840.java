// Stand-in for Universal Image Loader's display options under the obfuscated name and getters that the app calls
// (ImageLoadingInfo): ⶖ() the scale type, ഥ() the extra for the downloader, ᒩ() whether the load runs synchronously,
// ྋ() the decoding options. It hands on to the served DisplayImageOptions.
package com.nostra13.universalimageloader.core;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class u1840 {

    private final DisplayImageOptions options;

    public u1840(DisplayImageOptions options) {
        this.options = options;
    }

    public ImageScaleType ⶖ() {
        return options.getImageScaleType();
    }

    public Object ഥ() {
        return options.getExtraForDownloader();
    }

    public boolean ᒩ() {
        return options.isSyncLoading();
    }

    public BitmapFactory.Options ྋ() {
        return options.getDecodingOptions();
    }
}
