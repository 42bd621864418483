/*
 * Turns event records into a compact binary form and builds a binary header from client values.
 * serializeItem parses a space-separated schema from the item, caches the parsed id and field list
 * back on the item, then writes a short id, a bitmap holding every bit field and the remaining
 * fields in schema order. Strings go through writeString, which writes a short length followed by
 * the UTF-8 bytes XOR-ed with 0x88. buildHeader caches the fixed client fields in a static array
 * the first time it succeeds and appends two values it reads again on each call.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cm.base.infoc.for_.u168f;
import com.cm.base.infoc.for_.u2c3b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DatFileSerializer {

    /**
     * Fixed header prefix built by the first successful buildHeader call and reused after that, so
     * later changes to those client values are not picked up.
     */
    private static byte[] cachedHeader;

    // UTF-8 字节逐个与 0x88 异或
    private static byte[] xorEncode(String str) {
        // For empty input this returns the encoded short 0 instead of an empty array.
        if (TextUtils.isEmpty(str)) {
            return ByteConverter.shortToBytes((short) 0);
        }

        byte[] data;
        try {
            data = str.getBytes("UTF-8");
        } catch (Exception e) {
            InfocLogger.logException(e);
            return ByteConverter.shortToBytes((short) 0);
        }

        // XOR with 0x88 flips bit 7 and bit 3 of each byte, and applying it again restores the
        // input: 0x41 becomes 0xC9.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ 0x88);
        }
        return data;
    }

    public static void writeString(ByteArrayOutputStream os, String str) throws IOException {
        // Null and empty strings both become a bare zero length with no payload.
        if (TextUtils.isEmpty(str)) {
            os.write(ByteConverter.shortToBytes((short) 0));
            return;
        }

        byte[] encoded = encodeOrNull(str);
        if (encoded != null && encoded.length != 0) {
            // The byte count is cast to short, so above 32767 bytes the prefix wraps while all
            // payload bytes are still written.
            os.write(ByteConverter.shortToBytes((short) encoded.length));
            os.write(encoded);
            return;
        }
        // Reached when encodeOrNull gave null or an empty array, for example because encoding
        // threw.
        os.write(ByteConverter.shortToBytes((short) 0));
    }

    public static byte[] serializeItem(u2c3b item, ContentValues cv) {
        // A missing item or missing values returns null rather than a partial record.
        if (item == null || cv == null) {
            InfocLogger.error("serializeData error : datFileItem == null || contentValues == null");
            return null;
        }

        // While ⰻ is -1 the ᚏ string is parsed once: with "name:12 a:int f:bit", ⰻ becomes 12 and
        // ᡀ becomes [a:int, f:bit]; ᚏ is then nulled.
        if (item.ⰻ == -1) {
            String[] parts = item.ᚏ.split(" ");
            String key = parts[0];
            if (!TextUtils.isEmpty(key) && key.contains(":")) {
                String[] keyParts = key.split(":");
                InfocLogger.debug("====================解析数据==============   " + keyParts[0]);
                item.ⰻ = Integer.parseInt(keyParts[1]);
            }

            int partsLen = parts.length;
            if (partsLen > 1) {
                ArrayList<String> fields = new ArrayList<>();
                for (int i = 1; i < partsLen; i++) {
                    String p = parts[i];
                    // Empty tokens from repeated spaces are dropped so that they do not count as
                    // fields.
                    if (!TextUtils.isEmpty(p)) {
                        fields.add(p);
                    }
                }
                item.ᡀ = fields;
            }
            item.ᚏ = null;
        }

        List<String> fields = item.ᡀ;
        int fieldCount = fields.size();
        int cvSize = cv.size();

        // Only counts are compared, so more schema fields than values returns null, while extra
        // values that no field names are ignored.
        if (fieldCount > cvSize) {
            InfocLogger.error(item.ᮎ + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同， .dat文件中该埋点长度是："
                + fieldCount + " ,传入数据长度是：" + cvSize);
            return null;
        }

        ByteArrayOutputStream bodyOs = new ByteArrayOutputStream();
        // Sized for the case where every field is a bit: 10 fields give (10-1)/8+1 = 2 bytes, and
        // 0 fields still give 1, because Java division truncates toward zero.
        byte[] bitStatus = new byte[(fieldCount - 1) / 8 + 1];
        int bitIndex = 0;

        try {
            for (int i = 0; i < fieldCount; i++) {
                String field = fields.get(i);
                // An entry without a name:type pair is skipped and writes nothing.
                if (!field.contains(":")) continue;

                String[] pair = field.split(":");
                String name = pair[0];
                String type = pair[1];

                try {
                    // An unrecognised type writes nothing and throws nothing, so that field is
                    // absent from the output.
                    switch (type) {
                        case "short":
                            // When the key is absent, getAsInteger returns null and the unboxing
                            // throws, so control goes to the catch below, which writes zero
                            // padding.
                            short sVal = (short) cv.getAsInteger(name).intValue();
                            bodyOs.write(ByteConverter.shortToBytes(sVal));
                            break;
                        case "int":
                            // The value is read as a long and then narrowed, so values outside int
                            // range keep only their low 32 bits.
                            int iVal = (int) cv.getAsLong(name).longValue();
                            bodyOs.write(ByteConverter.intToBytes(iVal));
                            break;
                        case "int64":
                            long lVal = cv.getAsLong(name).longValue();
                            bodyOs.write(ByteConverter.longToBytes(lVal));
                            break;
                        case "bit":
                            Object bitObj = cv.get(name);
                            boolean bitVal;
                            try {
                                // A String such as "1" or "true" fails the cast and is parsed
                                // below, while a null value throws on unboxing and the outer
                                // handler counts that bit as 0.
                                bitVal = (Boolean) bitObj;
                            } catch (ClassCastException e) {
                                bitVal = Boolean.valueOf(bitObj.toString().trim()) || "1".equals(bitObj.toString().trim());
                            }
                            if (bitVal) {
                                // Bits fill each byte from the lowest position: bitIndex 9 sets
                                // 1<<1 in byte 1.
                                bitStatus[bitIndex / 8] = (byte) (bitStatus[bitIndex / 8] | (1 << (bitIndex % 8)));
                            }
                            // Each bit field moves the index whether it is true or false, so bit
                            // positions follow schema order.
                            bitIndex++;
                            break;
                        case "string":
                            writeString(bodyOs, cv.getAsString(name));
                            break;
                        case "binary":
                            byte[] bin = null;
                            try {
                                bin = cv.getAsByteArray(name);
                                if (bin == null) {
                                    // Falls back to the string form when no byte array is stored
                                    // or the stored value is not one.
                                    bin = ByteConverter.stringToBytes(cv.getAsString(name));
                                }
                            } catch (Exception e) {
                                bin = ByteConverter.stringToBytes(cv.getAsString(name));
                            }
                            // The bytes are length-prefixed like strings but written without the
                            // XOR step.
                            if (bin == null || bin.length == 0) {
                                bodyOs.write(ByteConverter.shortToBytes((short) 0));
                            } else {
                                bodyOs.write(ByteConverter.shortToBytes((short) bin.length));
                                bodyOs.write(bin);
                            }
                            break;
                        case "byte":
                            bodyOs.write((byte) cv.getAsShort(name).shortValue());
                            break;
                    }
                } catch (Exception ex) {
                    InfocLogger.error(item.ᮎ + "埋点表中 " + name + "字段类型错误，请对照kfmt.dat文件中修改相应类型");
                    try {
                        // 取不到值的字段按它的宽度补零；bit 记为 0，不占正文
                        if ("bit".equals(type)) {
                            bitIndex++;
                        } else {
                            bodyOs.write(new byte["int".equals(type) ? 4 : "int64".equals(type) ? 8 : "byte".equals(type) ? 1 : 2]);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            bodyOs.flush();
            bodyOs.close();
        } catch (IOException e) {
            InfocLogger.logException(e);
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            result.write(ByteConverter.shortToBytes((short) item.ⰻ));
            // The bitmap is trimmed to the bits actually used: 3 bit fields give (3-1)/8+1 = 1
            // byte, and with no bit fields no bitmap is written at all.
            if (bitIndex > 0) {
                result.write(Arrays.copyOf(bitStatus, (bitIndex - 1) / 8 + 1));
            }
            // Body fields come right after the bitmap, so a reader needs the schema to know where
            // the bitmap ends.
            result.write(bodyOs.toByteArray());
            result.flush();
            result.close();
        } catch (IOException e) {
            InfocLogger.logException(e);
        }

        return result.toByteArray();
    }

    /**
     * Wraps xorEncode so that any exception becomes null, which writeString then turns into a zero
     * length.
     */
    private static byte[] encodeOrNull(String str) {
        if (TextUtils.isEmpty(str)) return null;
        try {
            return xorEncode(str);
        } catch (Exception e) {
            InfocLogger.logException(e);
            return null;
        }
    }

    public static byte[] buildHeader() {
        try {
            u168f client = ClientInfoProvider.getClientInfo();

            // Built only while cachedHeader is null, with the short 1 first and the client values
            // after it in the fixed order below.
            if (cachedHeader == null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                os.write(ByteConverter.shortToBytes((short) 1));
                writeString(os, client.ϙ());
                writeString(os, client.₯());
                os.write(ByteConverter.shortToBytes(client.ᗋ()));
                os.write(ByteConverter.shortToBytes(client.メ()));
                writeString(os, client.ヰ());
                os.write(ByteConverter.intToBytes(client.ڍ()));
                writeString(os, client.ⰻ());
                writeString(os, client.ᡀ());
                writeString(os, client.ᙈ());
                writeString(os, client.ૡ());
                writeString(os, client.ና());
                writeString(os, client.Ⰱ());
                writeString(os, client.ᰁ());
                os.write(ByteConverter.toBytes(client.Ꮃ()));
                os.write(ByteConverter.shortToBytes(client.ᚏ()));
                writeString(os, client.ᮎ());
                os.flush();
                os.close();
                cachedHeader = os.toByteArray();
            }

            // The two trailing values are read on every call, so unlike the cached prefix they can
            // differ between headers.
            ByteArrayOutputStream bodyOs = new ByteArrayOutputStream();
            bodyOs.write(cachedHeader);
            bodyOs.write(ByteConverter.intToBytes(client.ၵ()));
            writeString(bodyOs, client.न());
            return bodyOs.toByteArray();
        } catch (IOException e) {
            InfocLogger.logException(e);
            return new byte[0];
        }
    }
}
