/*
 * Captures, at construction, what one image load needs: its uri forms, cache key, target view
 * wrapper, scale types, downloader, and values read from the options object, then exposes them
 * through getters. Values are read once, so later changes to the options object are not seen,
 * apart from objects that are shared by reference. Decoding options are copied field by field into
 * a new BitmapFactory.Options, so the loader can change the copy without touching the options held
 * by the passed object. Fields that appeared in API 10 and 11 are copied only when the running
 * platform has them.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 存放单个图片的解码信息
 */
public class ImageLoadingInfo {

    private final String uri;
    private final String memoryCacheKey;
    private final String originalUri;
    private final ImageAware imageAware;
    private final ImageScaleType imageScaleType;
    private final ViewScaleType viewScaleType;
    private final ImageDownloader downloader;
    private final Object extra;
    private final boolean syncLoading;
    private final BitmapFactory.Options decodingOptions;

    public ImageLoadingInfo(String uri, String memoryCacheKey, String originalUri, ImageAware imageAware, ViewScaleType viewScaleType, ImageDownloader downloader, com.nostra13.universalimageloader.core.u1840 options) {
        this.uri = uri;
        this.memoryCacheKey = memoryCacheKey;
        this.originalUri = originalUri;
        this.imageAware = imageAware;
        // The scale type, extra object and sync flag come from the options object, not from
        // separate arguments.
        imageScaleType = options.ⶖ();
        this.viewScaleType = viewScaleType;
        this.downloader = downloader;
        extra = options.ഥ();
        syncLoading = options.ᒩ();
        // A new Options instance, so later edits during decoding stay local to this load.
        decodingOptions = new BitmapFactory.Options();
        copyBaseOptions(options.ྋ(), decodingOptions);
    }

    /**
     * Only the listed fields are copied; any other field keeps the default of a new Options.
     */
    private void copyBaseOptions(BitmapFactory.Options srcOptions, BitmapFactory.Options targetOptions) {
        targetOptions.inDensity = srcOptions.inDensity;
        targetOptions.inDither = srcOptions.inDither;
        targetOptions.inInputShareable = srcOptions.inInputShareable;
        targetOptions.inJustDecodeBounds = srcOptions.inJustDecodeBounds;
        targetOptions.inPreferredConfig = srcOptions.inPreferredConfig;
        targetOptions.inPurgeable = srcOptions.inPurgeable;
        targetOptions.inSampleSize = srcOptions.inSampleSize;
        targetOptions.inScaled = srcOptions.inScaled;
        targetOptions.inScreenDensity = srcOptions.inScreenDensity;
        targetOptions.inTargetDensity = srcOptions.inTargetDensity;
        targetOptions.inTempStorage = srcOptions.inTempStorage;

        int currentApiVersion = Build.VERSION.SDK_INT;
        // The version checks matter because touching a field the platform lacks fails at run time;
        // @TargetApi only silences the lint warning.
        if (currentApiVersion >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            copyApi10Options(srcOptions, targetOptions);
        }
        if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            copyApi11Options(srcOptions, targetOptions);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyApi11Options(BitmapFactory.Options srcOptions, BitmapFactory.Options targetOptions) {
        targetOptions.inBitmap = srcOptions.inBitmap;
        targetOptions.inMutable = srcOptions.inMutable;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void copyApi10Options(BitmapFactory.Options srcOptions, BitmapFactory.Options targetOptions) {
        targetOptions.inPreferQualityOverSpeed = srcOptions.inPreferQualityOverSpeed;
    }

    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    public String getUri() {
        return uri;
    }

    public String getMemoryCacheKey() {
        return memoryCacheKey;
    }

    public Object getExtra() {
        return extra;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    public ImageAware getImageAware() {
        return imageAware;
    }

    public ViewScaleType getViewScaleType() {
        return viewScaleType;
    }

    public ImageDownloader getDownloader() {
        return downloader;
    }

    /**
     * @return 解码参数
     */
    public BitmapFactory.Options getDecodingOptions() {
        // Returns the same instance each time, so a caller's changes carry over to later uses of
        // this info.
        return decodingOptions;
    }

    public String getOriginalUri() {
        return originalUri;
    }
}
