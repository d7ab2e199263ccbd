/*
 * Helpers that build session ids and parse a query string into ContentValues.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Random;

public final class ParamUtils {
    //生成6位随机数字
    private static String randomDigits() {
        Random r = new Random();
        StringBuilder builder = new StringBuilder();
        // Each pass appends one digit from 0 to 9, so leading zeros are kept and the result is
        // always six characters.
        while (builder.length() < 6) {
            builder.append(r.nextInt(10));
        }
        return builder.toString();
    }

    //产生sessionid
    public static String generateSessionId() {
        // Joins the millisecond timestamp and six random digits as text. For example, time 123 and
        // digits 042517 give 123042517.
        String sessionId = System.currentTimeMillis() + randomDigits();
        Logger.log("\u4ea7\u751fsessionid:" + sessionId);
        return sessionId;
    }

    //字符串->contextValue
    public static ContentValues parseQuery(String query) {
        // Input that is empty or has no '=' returns null instead of an empty ContentValues.
        if (TextUtils.isEmpty(query) || !query.contains("="))
            return null;

        Logger.log("\u8f6c\u6362\u6570\u636e\uff1a" + query);
        ContentValues contentValues = new ContentValues();
        String[] params = query.split("&");
        for (String p : params) {
            // Only the text between the first and second '=' becomes the value, so a=b=c stores b.
            // A bare key x stores an empty string, and a later duplicate key overwrites the
            // earlier one.
            String[] kv = p.split("=");
            if (kv.length > 1) {
                contentValues.put(kv[0], kv[1]);
            } else {
                contentValues.put(kv[0], "");
            }
        }
        return contentValues;
    }

}
