/*
 * XORs each byte read from the stream with the key byte at the same position modulo the key length
 * and returns a new array; with a 3-byte key, the fourth byte (index 3) uses key[0]. A read error
 * returns null, an empty key throws ArithmeticException from the modulo, and the stream is left
 * open.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XorStreams {

    public static byte[] xorStream(InputStream input, byte[] key) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int i = 0;
            for (int v = input.read(); v != -1; v = input.read()) {
                output.write(v ^ key[i % key.length]);
                i++;
            }
            return output.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

}
