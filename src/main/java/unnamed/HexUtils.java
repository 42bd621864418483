/*
 * Decodes a hex string into text, two hex digits per byte, then builds a String with the
 * platform's default charset.
 */
package unnamed;

public class HexUtils {
    private static final String TAG = "ALIVE2." + HexUtils.class.getSimpleName();

    public static String hexToString(String hex) {
        byte[] bytesResult = null;
        // An empty string returns null, and a null string throws here.
        if (!hex.equals("")) {
            hex = hex.toUpperCase();
            // An odd trailing digit is ignored, for example "4a5" keeps only "4a".
            int length = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            bytesResult = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // For "4A", the high digit 4 shifted left 4 gives 0x40, OR the low digit 10 gives
                // 0x4A.
                bytesResult[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos + 1]) | ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4));
            }
        }
        if (bytesResult != null) {
            return new String(bytesResult);
        } else {
            return null;
        }
    }
}
