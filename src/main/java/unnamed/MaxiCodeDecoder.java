package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * The decoder that MaxiCodeReader reads its sampled modules with: zxing's MaxiCode decoder under the name the reader calls.
 */
final class MaxiCodeDecoder {

    private final Decoder decoder = new Decoder();

    DecoderResult decodeWithHints(BitMatrix bits, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException {
        return decoder.decode(bits, hints);
    }
}
