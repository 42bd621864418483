package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * Decodes a MaxiCode from a pure barcode image.
 */
public final class MaxiCodeReader implements Reader {

  private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
  
  private static final int ROWS = 33;
  private static final int COLUMNS = 30;
   
  private final Decoder decoder;

  public MaxiCodeReader() {
    decoder = new Decoder();
  }

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if no MaxiCode can be found
   * @throws FormatException if a MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image)
  throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  /**
   * Decodes a MaxiCode; only works when the PURE_BARCODE hint is given.
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // MaxiCode detection is not supported, so without "pure barcode" mode
    // nothing is found.
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Now extract the position of the code
    BitMatrix matrix = extractBits(image.getBlackMatrix());
    
    DecoderResult decoderResult = decoder.decode(matrix, hints);
    
    Result result = new Result(
        decoderResult.getText(), 
        decoderResult.getRawBytes(), 
        EMPTY_POINTS, 
        BarcodeFormat.MAXICODE);
    
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    
    return result;
  }

  
  @Override
  public void reset() {
  }


  /**
   * Samples the code's modules from a "pure" image, using the enclosing
   * rectangle of its set bits; odd rows are shifted by half a module.
   */
  private static BitMatrix extractBits(BitMatrix image) throws NotFoundException {
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];
    
    BitMatrix bits = new BitMatrix(COLUMNS, ROWS);
    for (int y = 0; y < ROWS; y++) {
      int iy = top + (y * height + height / 2) / ROWS;
      for (int x = 0; x < COLUMNS; x++) {
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / COLUMNS;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
