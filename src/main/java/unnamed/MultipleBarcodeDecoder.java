package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * Decodes several barcodes found in one image.
 */
public interface MultipleBarcodeDecoder {

  /**
   * @param image image to decode
   * @return an array of {@link Result}, representing barcodes detected in the image
   * @throws NotFoundException if no barcode is found
   */
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * @param image image to decode
   * @param hints decode hints, keyed by {@link DecodeHintType}
   * @return an array of {@link Result}, representing barcodes detected in the image
   * @throws NotFoundException if no barcode is found
   */
  Result[] decodeMultipleWithHints(BinaryBitmap image,
                             Map<DecodeHintType,?> hints) throws NotFoundException;
}
