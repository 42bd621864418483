package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Decodes a {@link Bitmap Bitmap} from image loading info.
 */
public interface BitmapDecoder {
    Bitmap decode(ImageLoadingInfo imageInfo) throws IOException;
}
