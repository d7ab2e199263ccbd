/*
 * Packs a report into a compact binary layout: serialize turns a SessionState's declared field
 * list and a ContentValues map into a body, and buildHeader produces the header block. Both write
 * strings through writeString, which emits a short length followed by the UTF-8 bytes XORed with
 * 0x88. When a state's retryCount is -1, serialize first parses its appKey text into retryCount
 * and pendingEvents and clears appKey, so the state is changed in place. The device part of the
 * header is built once and kept in a static field, while timestamp and session id are added on
 * each call.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import com.cm.base.infoc.model.CommonInfoParams;
import com.cm.base.infoc.model.SessionState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * dat序列化数据
 */

public final class DatSerializer {

    /**
     * 上报缓存head头
     */
    private static byte[] cachedHeader;

    /**
     * xor转码UTF-8数据
     *
     * @param value string
     * @return utf8>>xor>>byte[]
     */
    private static byte[] encodeXor(String value) {
        // Null or empty input yields the encoded zero short rather than an empty array;
        // writeString checks for empty first, so it never reaches this branch.
        if (TextUtils.isEmpty(value)) {
            return ByteUtils.shortToBytes((short) 0);
        }

        byte[] bytes;
        try {
            // The UTF-8 byte count, not the character count, later becomes the length prefix; for
            // example "é" gives two bytes.
            bytes = value.getBytes("UTF-8");
        } catch (Exception e) {
            Logger.logException(e);
            return ByteUtils.shortToBytes((short) 0);
        }

        for (int i = 0; i < bytes.length; i++) {
            // Each byte is flipped in place with the constant 0x88, and applying the same XOR
            // again gives back the UTF-8 bytes.
            bytes[i] ^= 0x88;//关键代码
        }
        return bytes;
    }

    /**
     * 加密
     *
     * @param string s
     * @return byte[]
     */
    private static byte[] encodeSafe(String string) {
        // Null is returned for empty input or any exception, and writeString then writes a zero
        // length instead.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        try {
            return encodeXor(string);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return null;
    }

    public static byte[] serialize(SessionState sessionState, ContentValues contentValues) {
        // Null inputs give a null result rather than an empty body, so callers must check for
        // null.
        if (sessionState == null || contentValues == null) {
            Logger.error("serializeData error : datFileItem == null || contentValues == null");
            return null;
        }

        // A retryCount of -1 marks unparsed appKey text. Example: "page:3 id:int on:bit
        // name:string" sets retryCount to 3 and pendingEvents to [id:int, on:bit, name:string];
        // the part before the first colon is only logged.
        if (sessionState.retryCount == -1) {
            //解析传递进来的appKey字符串
            String[] strings = sessionState.appKey.split(" ");
            String firstString = strings[0];
            if (!TextUtils.isEmpty(firstString) && firstString.contains(":")) {
                String[] firstAfterSplitStrings = firstString.split(":");
                Logger.debug("====================解析数据==============   " + firstAfterSplitStrings[0]);
                sessionState.retryCount = Integer.parseInt(firstAfterSplitStrings[1]);
            }
            int stringsLength = strings.length;
            if (stringsLength > 1) {
                List<String> pendingEvents = new ArrayList<>();
                for (int i = 1; i < stringsLength; i++) {
                    String string = strings[i];
                    // Empty tokens from repeated spaces are dropped, so "a:int  b:bit" still gives
                    // two fields.
                    if (!TextUtils.isEmpty(string)) {
                        pendingEvents.add(string);
                    }
                }
                sessionState.pendingEvents = pendingEvents;
            }
            sessionState.appKey = null;
        }

        List<String> pendingEvents = sessionState.pendingEvents;
        int datFileFieldLength = pendingEvents.size();
        int contentValuesFieldLength = contentValues.size();
        // Only the counts are compared: a map with more entries than declared fields is accepted
        // and its extra keys are never read, while fewer entries abort with null.
        if (datFileFieldLength > contentValuesFieldLength) {
            Logger.error(sessionState.pageName + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同，" +
                    " .dat文件中该埋点长度是：" + datFileFieldLength + " ,传入数据长度是：" + contentValuesFieldLength);
            return null;
        }

        ByteArrayOutputStream contentValuesStream = new ByteArrayOutputStream();
        // One bit per declared field, rounded up to whole bytes: 10 fields give 9/8+1 = 2 bytes,
        // and 0 fields still give 1 byte because -1/8 truncates to 0.
        byte[] bitSet = new byte[(datFileFieldLength - 1) / 8 + 1];
        // Counts bit fields handled so far; it selects the byte and bit for the next boolean and
        // ends as the total number of bits used.
        int bitIndex = 0;

        try {
            for (int i = 0; i < datFileFieldLength; i++) {
                //serialize key:value string
                String keyValue = pendingEvents.get(i);
                // Entries without a colon are skipped and write nothing, as is any type not listed
                // in the switch.
                if (keyValue.contains(":")) {
                    String[] keyValueStrings = keyValue.split(":");
                    String key = keyValueStrings[0];
                    String type = keyValueStrings[1];

                    try {
                        switch (type) {
                            case "int":
                                //writeInt
                                contentValuesStream.write(ByteUtils.intToBytes((int) contentValues.getAsLong(key).longValue()));
                                break;

                            case "int64":
                                //writeInt64
                                contentValuesStream.write(ByteUtils.longToBytes(contentValues.getAsLong(key).longValue()));
                                break;
                            case "short":
                                //writeShort
                                contentValuesStream.write(ByteUtils.shortToBytes((short) contentValues.getAsInteger(key).intValue()));
                                break;
                            case "byte":
                                //writeByte
                                contentValuesStream.write((byte) contentValues.getAsShort(key).shortValue());
                                break;
                            case "string":
                                //writeString
                                writeString(contentValuesStream, contentValues.getAsString(key));
                                break;
                            case "binary":
                                //writeBinary
                                byte[] binary;

                                try {
                                    // A raw byte array is preferred; when the value is stored as a
                                    // string, or reading it as bytes throws, the string form is
                                    // converted instead.
                                    binary = contentValues.getAsByteArray(key);
                                    if (binary == null) {
                                        binary = ByteUtils.stringToBytes(contentValues.getAsString(key));
                                    }
                                } catch (Exception e) {
                                    binary = ByteUtils.stringToBytes(contentValues.getAsString(key));
                                }

                                // Binary values get a short length prefix but no XOR, unlike
                                // strings; a missing or empty value writes just a zero length.
                                if (binary == null || binary.length == 0) {
                                    contentValuesStream.write(ByteUtils.shortToBytes((short) 0));
                                } else {
                                    contentValuesStream.write(ByteUtils.shortToBytes((short) binary.length));
                                    contentValuesStream.write(binary);
                                }
                                break;
                            case "bit":
                                //writeBit
                                Object bit = contentValues.get(key);
                                boolean p;

                                try {
                                    // A stored Boolean is used directly; anything else falls back
                                    // to its text, where "true" in any letter case or "1" counts
                                    // as set, so Integer 1 or "TRUE" both set the bit.
                                    p = (boolean) bit;
                                } catch (ClassCastException e) {
                                    p = Boolean.valueOf(bit.toString().trim()) || "1".equals(bit.toString().trim());
                                }

                                if (p) {
                                    // Bits fill each byte from the least significant end: field
                                    // index 9 sets byte 1 with mask 1 << 1 = 0x02. The & 31 leaves
                                    // the values 0 to 7 unchanged.
                                    bitSet[bitIndex / 8] = (byte) (bitSet[bitIndex / 8] | (1 << ((bitIndex % 8) & 31)));
                                }

                                // Unset booleans still take a position; a read that throws skips
                                // this step, so the index stays where it was.
                                bitIndex++;
                                break;
                        }
                    } catch (Exception e) {
                        // A failure for one field, such as a missing key making a getter return
                        // null, writes a zero short in its place and the loop goes on with the
                        // next field.
                        Logger.error(sessionState.pageName + "埋点表中 " + key + "字段类型错误，请对照kfmt.dat文件中修改相应类型");
                        try {
                            contentValuesStream.write(ByteUtils.shortToBytes((short) 0));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            contentValuesStream.flush();
            contentValuesStream.close();
        } catch (IOException e) {
            Logger.logException(e);
        }

        ByteArrayOutputStream newBody = new ByteArrayOutputStream();
        try {
            // Body layout: retry count as a short, then the used bit bytes, then every non-bit
            // field in declared order.
            newBody.write(ByteUtils.shortToBytes((short) sessionState.retryCount));
            // The bit block is left out entirely when there are no bit fields; three bit fields
            // give (3-1)/8+1 = 1 byte.
            if (bitIndex > 0) {
                //这里是写入 boolean值
                newBody.write(Arrays.copyOf(bitSet, (bitIndex - 1) / 8 + 1));
            }
            //这里是写入 除了boolean类型的其他字段
            newBody.write(contentValuesStream.toByteArray());

            newBody.flush();
            newBody.close();
        } catch (IOException e) {
            Logger.logException(e);
        }

        // An IOException while assembling is only logged, so the result holds whatever was written
        // before it.
        return newBody.toByteArray();
    }


    /**
     * 序列化头
     *
     * @return byte[]
     */
    public static byte[] buildHeader() {
        try {
            CommonInfoParams reporter = InfocSdk.getReporter();
            // The static cache is filled only while null, so later changes to reporter values do
            // not reach the cached part.
            if (cachedHeader == null) {
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                // The write order fixes the header layout: a leading short 1, then the reporter
                // fields, each string carrying its own length prefix.
                header.write(ByteUtils.shortToBytes((short) 1));

                writeString(header, reporter.getCmid());
                writeString(header, reporter.getXaid());
                header.write(ByteUtils.shortToBytes(reporter.getMcc()));
                header.write(ByteUtils.shortToBytes(reporter.getMnc()));
                writeString(header, reporter.getSdkVersion());
                header.write(ByteUtils.intToBytes(reporter.getAppVersion()));
                writeString(header, reporter.getChannel());
                writeString(header, reporter.getLanguage());
                writeString(header, reporter.getBrand());
                writeString(header, reporter.getModel());
                writeString(header, reporter.getTimezone());
                writeString(header, reporter.getPackageName());
                writeString(header, reporter.getOsVersion());
                header.write(ByteUtils.byteToBytes(reporter.getOs()));
                header.write(ByteUtils.shortToBytes(reporter.getApiLevel()));
                writeString(header, reporter.getUid());

                header.flush();
                header.close();
                cachedHeader = header.toByteArray();
            }

            //header
            ByteArrayOutputStream oos = new ByteArrayOutputStream();
            oos.write(cachedHeader);
            // Timestamp and session id are read on every call rather than cached.
            oos.write(ByteUtils.intToBytes(reporter.getTimestamp()));
            writeString(oos, reporter.getSessionId());

            return oos.toByteArray();
        } catch (IOException e) {
            Logger.logException(e);
        }
        // Failure yields an empty array, not null.
        return new byte[0];
    }

    /**
     * 写入字符串
     */
    public static void writeString(ByteArrayOutputStream oos, String value) throws IOException {
        // Null and empty strings both become a zero length with no payload.
        if (TextUtils.isEmpty(value)) {
            oos.write(ByteUtils.shortToBytes((short) 0));
            return;
        }

        byte[] binary = encodeSafe(value);
        if (binary == null || binary.length == 0) {
            oos.write(ByteUtils.shortToBytes((short) 0));
        } else {
            // The prefix is the XORed byte count; a count above 32767 does not fit a short and
            // wraps when cast.
            oos.write(ByteUtils.shortToBytes((short) binary.length));
            oos.write(binary);
        }
    }
}
