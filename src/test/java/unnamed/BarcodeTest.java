/*
 * Checks the app's barcode readers and its one-dimensional writer against codes produced by
 * zxing's own writers or assembled by hand. Codabar and ITF rows are decoded as bit rows,
 * including the hints that change what gets accepted. Aztec and MaxiCode matrices are first drawn
 * by image into a scaled grey bitmap with a margin, then decoded through zxing's HybridBinarizer.
 * The MaxiCode test builds a full symbol itself: it Reed-Solomon-encodes codewords with
 * encodeBlock and places their bits using zxing's module table, read by reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.ITFWriter;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

/** The zxing reader and writer copies, on codes that zxing's own writers make. */
public class BarcodeTest {

    /** A 1-D writer of the app's, drawing the bars of zxing's ITF writer. */
    private static final OneDimensionalCodeWriter ITF_WRITER = new OneDimensionalCodeWriter() {
        @Override
        public boolean[] encodeBits(String contents) {
            // zxing's ITF writer returns one boolean per module; the app's base writer then scales
            // and pads that pattern to the requested width and height.
            return new ITFWriter().encode(contents);
        }
    };

    @Test
    public void codabarRowDecodesWithTheBoundsOfItsBars() throws Exception {
        // Width 0 and height 1 give a matrix of minimal width with a single row, which getRow
        // copies into a BitArray.
        BitArray row = new CodaBarWriter().encode("A40156B", BarcodeFormat.CODABAR, 0, 1).getRow(0, null);
        Result result = new CodabarReader().decodeRow(0, row, null);
        // By default the A and B start and stop characters are removed from the text.
        assertEquals("40156", result.getText());
        assertEquals(BarcodeFormat.CODABAR, result.getBarcodeFormat());
        // The left result point is the first black pixel of the row; the right point is expected
        // five pixels before the row's end.
        assertEquals(row.getNextSet(0), (int) result.getResultPoints()[0].getX());
        assertEquals(row.getSize() - 5, (int) result.getResultPoints()[1].getX());
        Map<DecodeHintType, ?> keepStartEnd = Map.of(DecodeHintType.RETURN_CODABAR_START_END, true);
        assertEquals("A40156B", new CodabarReader().decodeRow(0, row, keepStartEnd).getText());
    }

    @Test
    public void itfRowFromTheAppsWriterDecodesInTheAllowedLengths() throws Exception {
        // A width of 200 makes the writer pad the bars out to exactly 200 pixels; row 2 of the 4
        // identical rows is decoded.
        BitMatrix code = ITF_WRITER.encode("12345678", BarcodeFormat.ITF, 200, 4);
        assertEquals(200, code.getWidth());
        Result result = new ITFReader().decodeRow(2, code.getRow(2, null), null);
        assertEquals("12345678", result.getText());
        assertEquals(BarcodeFormat.ITF, result.getBarcodeFormat());

        BitArray shortRow = ITF_WRITER.encode("1234", BarcodeFormat.ITF, 0, 1).getRow(0, null);
        try {
            new ITFReader().decodeRow(0, shortRow, null);
            // The reader's default lengths do not include four digits, so a correct four-digit row
            // still fails with FormatException.
            fail("4 digits are not among the default lengths");
        } catch (FormatException expected) {
        }
        // ALLOWED_LENGTHS replaces the defaults, so a list holding only 4 accepts the same row.
        Map<DecodeHintType, ?> four = Map.of(DecodeHintType.ALLOWED_LENGTHS, new int[]{4});
        assertEquals("1234", new ITFReader().decodeRow(0, shortRow, four).getText());
        try {
            // An all-white row has no start pattern, so the reader throws NotFoundException
            // instead of FormatException.
            new ITFReader().decodeRow(0, new BitArray(100), null);
            fail("a blank row");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void aztecDecodesAsWrittenAndMirrored() throws Exception {
        // Zero width and height give the minimal matrix, one pixel per module.
        BitMatrix code = new AztecWriter().encode("Aztec 2024", BarcodeFormat.AZTEC, 0, 0);
        AztecReader reader = new AztecReader();
        Result result = reader.decode(image(code, 3, false));
        assertEquals("Aztec 2024", result.getText());
        assertEquals(BarcodeFormat.AZTEC, result.getBarcodeFormat());
        // Columns read from right to left give a mirror image, and it decodes to the same text.
        assertEquals("Aztec 2024", reader.decode(image(code, 3, true)).getText());
        try {
            reader.decode(image(new BitMatrix(30), 3, false));
            fail("a blank image");
        } catch (NotFoundException expected) {
        }
    }

    @Test
    public void maxiCodeDecodesAPureImageOnly() throws Exception {
        String text = "HELLO MAXICODE 123";
        // a standard symbol (mode 4): the message in code set A, padded
        int[] data = new int[94];
        data[0] = 4;
        for (int i = 1; i < data.length; i++) {
            // Positions past the end of the text count as 0 and are mapped to the pad value 33.
            char c = i <= text.length() ? text.charAt(i - 1) : 0;
            // Maps to code set A values: letters A to Z give 1 to 26, space gives 32 and digits
            // give 48 to 57, so 'H' gives 8 and '1' gives 49.
            data[i] = c == 0 ? 33 : c == ' ' ? 32 : Character.isDigit(c) ? 48 + c - '0' : c - 'A' + 1;
        }
        // 144 codewords in total: 10 primary data words with 10 check words, then 84 secondary
        // data words split into even and odd halves of 42, each with 20 check words
        // (10+10+42+20+42+20).
        int[] codewords = new int[144];
        // Primary block: data 0 to 9 and their check words fill codewords 0 to 19.
        encodeBlock(codewords, data, 0, 10, 10, 0, 1);
        // Even secondary block: data 10, 12, ... up to 92 fill codewords 20, 22, ... up to 142;
        // the next call does the odd positions 11 to 93 into 21 to 143.
        encodeBlock(codewords, data, 10, 42, 20, 20, 2);
        encodeBlock(codewords, data, 11, 42, 20, 21, 2);
        // zxing keeps its table of 33 rows by 30 columns of bit positions private, so reflection
        // reads it; entries below zero are skipped.
        Field bitnrField = Class.forName("com.google.zxing.maxicode.decoder.BitMatrixParser").getDeclaredField("BITNR");
        bitnrField.setAccessible(true);
        int[][] bitnr = (int[][]) bitnrField.get(null);
        // 6 pixel modules, odd rows shifted by half a module; two corner dots fix the symbol's bounds
        BitMatrix symbol = new BitMatrix(200, 220);
        symbol.set(10, 10);
        symbol.set(189, 207);
        for (int y = 0; y < 33; y++) {
            for (int x = 0; x < 30; x++) {
                int bit = bitnr[y][x];
                // bit / 6 picks the codeword and 5 - bit % 6 picks one of its six bits from the
                // most significant down, so bit 7 is the second-highest bit of codeword 1.
                if (bit >= 0 && (codewords[bit / 6] >> (5 - bit % 6) & 1) != 0) {
                    // Each module is a 6 by 6 pixel square; odd rows move right by 3 pixels.
                    symbol.setRegion(10 + 6 * x + 3 * (y & 1), 10 + 6 * y, 6, 6);
                }
            }
        }
        // Drawn at scale 1, since the modules are already 6 pixels; PURE_BARCODE makes the reader
        // take the symbol from the bounds of the set pixels.
        Result result = new MaxiCodeReader().decode(image(symbol, 1, false), Map.of(DecodeHintType.PURE_BARCODE, true));
        assertEquals(text, result.getText());
        assertEquals(BarcodeFormat.MAXICODE, result.getBarcodeFormat());
        try {
            // Without the hint the reader finds no symbol in the same image.
            new MaxiCodeReader().decode(image(symbol, 1, false));
            fail("found without the pure-barcode hint");
        } catch (NotFoundException expected) {
        }
    }

    /** Reed-Solomon codes dataCount data words, every step-th from dataFrom, into codewords from cwFrom, by step. */
    private static void encodeBlock(int[] codewords, int[] data, int dataFrom, int dataCount, int ecCount, int cwFrom, int step) {
        // The block holds the data words first; ReedSolomonEncoder fills the last ecCount entries
        // with check words.
        int[] block = new int[dataCount + ecCount];
        for (int k = 0; k < dataCount; k++) {
            block[k] = data[dataFrom + k * step];
        }
        // Works in the 64-element MaxiCode field, so every value has to lie in 0 to 63.
        new ReedSolomonEncoder(GenericGF.MAXICODE_FIELD_64).encode(block, ecCount);
        for (int k = 0; k < block.length; k++) {
            codewords[cwFrom + k * step] = block[k];
        }
    }

    /** The matrix as a grey image, scale pixels a module and a margin, read back by zxing's binarizer. */
    private static BinaryBitmap image(BitMatrix code, int scale, boolean mirrored) {
        // A 10-pixel margin on each side adds 20, so a 30-module matrix at scale 3 becomes 110
        // pixels across.
        int size = code.getWidth() * scale + 20;
        int height = code.getHeight() * scale + 20;
        int[] pixels = new int[size * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < size; x++) {
                // Inside the left or top margin (x - 10) / scale truncates toward zero, e.g. (8 -
                // 10) / 3 is 0, which is why x >= 10 and y >= 10 are checked separately.
                int cx = (x - 10) / scale;
                int cy = (y - 10) / scale;
                boolean black = x >= 10 && y >= 10 && cx < code.getWidth() && cy < code.getHeight()
                        && code.get(mirrored ? code.getWidth() - 1 - cx : cx, cy);
                // Opaque ARGB black and white pixels.
                pixels[y * size + x] = black ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // RGBLuminanceSource reduces the pixels to luminance, and HybridBinarizer turns it back
        // into black and white bits for the reader.
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, height, pixels)));
    }
}
