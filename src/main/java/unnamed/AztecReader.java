/*
 * Finds an Aztec symbol in a binarized image and decodes it. It makes a normal pass with the
 * detector flag false, then, only if that fails, a mirrored pass with the flag true. A single
 * detector built over the black matrix serves both passes, and each detection result gets its own
 * decoder. On success, any point callback passed in the hints receives the corner points. The
 * points are then packed with the text, the raw bytes and any metadata into a result tagged as
 * Aztec.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

    /**
     * Locates and decodes an Aztec code in an image.
     *
     * @return the decoded result of the Aztec code
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        // Every outcome starts as null so the second pass can tell whether the first one decoded
        // anything, and which exception it raised if it did not.
        AztecDetectorResult detectorResult = null;
        DecoderResult decoderOutput = null;
        ResultPoint[] points = null;
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        Detector detector = new Detector(image.getBlackMatrix());
        try {
            detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            decoderOutput = new Decoder().decode(detectorResult);
        } catch (NotFoundException e) {
            // First-pass failures are stored rather than thrown, so the mirrored pass still gets
            // its turn.
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // The second pass runs only when the first produced no decoder output, so a successful
        // first pass skips it entirely.
        if (decoderOutput == null) {
            try {
                detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                decoderOutput = new Decoder().decode(detectorResult);
            } catch (NotFoundException | FormatException e) {
                // When both passes fail, the first pass's exception takes precedence; the second
                // pass's exception is thrown only when the first recorded none.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                throw e;
            }
        }
        // Points are reported only when the hints carry a callback under the point-callback key.
        // Points is non-null here, because reaching this line needs a successful detection.
        if (hints != null) {
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        Result result =
                new Result(decoderOutput.getText(), decoderOutput.getRawBytes(), points, BarcodeFormat.AZTEC);

        // Byte segments and the error-correction level are attached only when the decoder supplied
        // them.
        List<?> byteSegments = decoderOutput.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderOutput.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // With no hints there is no point callback to notify.
        return decode(image, null);
    }

    /**
     * No state is kept between decode calls, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

}
