/*
 * Keeps one process-wide copy of the system wallpaper as a Bitmap, loaded on first need from the
 * app context in getBitmap or from the context passed to attach.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.talrolor.BaseApp;

/**
 * 系统壁纸的缓存：动态壁纸画在它上面
 */
public class WallpaperBitmapCache {

    private static final WallpaperBitmapCache INSTANCE = new WallpaperBitmapCache();

    private Bitmap bitmap;

    public static WallpaperBitmapCache getInstance() {
        return INSTANCE;
    }

    /** 缓存的壁纸；还没有时读一次系统壁纸 */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = load(BaseApp.Companion.get());
        }
        return bitmap;
    }

    /** 动态壁纸绑定时，还没有缓存就从它读系统壁纸 */
    public void attach(Context context) {
        if (bitmap == null) {
            bitmap = load(context);
        }
    }

    private static Bitmap load(Context context) {
        Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
        // Only a BitmapDrawable yields a bitmap; anything else gives null, which leaves the cache
        // empty so the next getBitmap or attach reads the wallpaper again.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
