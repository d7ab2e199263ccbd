/*
 * Formats and parses dates with SimpleDateFormat instances cached by pattern and locale. Each
 * instance sits in a ThreadLocal so that every thread gets its own formatter, because
 * SimpleDateFormat is not thread-safe. The public format helpers use DAY_PATTERN when given an
 * empty pattern and return an empty string instead of throwing. Two checks compare a date with a
 * fixed reference date, parsed from a decrypted string with DAY_PATTERN.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.zoom.SecureStrings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {

    public static final String DEFAULT_PATTERN = SecureStrings.decrypt("");
    public static final String DAY_PATTERN = SecureStrings.decrypt("");

    /**
     * The key is the pattern joined to the locale's toString. A null locale gives the suffix
     * "null", so it gets a separate entry from the default locale, even though both build a
     * default-locale formatter.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * synchronized protects the shared HashMap; the formatter returned still belongs to the
     * calling thread only.
     */
    private static synchronized SimpleDateFormat getCachedFormat(final String format, final Locale locale) {
        ThreadLocal<SimpleDateFormat> simpleDateFormatThread = formatCache.get(format + locale);
        if (simpleDateFormatThread == null) {
            simpleDateFormatThread = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat simpleDateFormat = null;
                    try {
                        if (locale == null)
                            simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
                        else
                            simpleDateFormat = new SimpleDateFormat(format,locale);
                    } catch (Exception e) { }
                    return simpleDateFormat;
                }
            };
            // The ThreadLocal is cached only when this thread managed to build a formatter, so a
            // bad pattern is retried on every call and keeps returning null.
            if (simpleDateFormatThread.get() != null) {
                formatCache.put(format + locale, simpleDateFormatThread);
            }
        }
        return simpleDateFormatThread.get();
    }

    public static String formatMillis(long date, String format){
        format = TextUtils.isEmpty(format) ? DAY_PATTERN : format;
        SimpleDateFormat simpleDateFormat = getCachedFormat(format, Locale.getDefault());
        // A null formatter means the pattern could not be compiled.
        if (simpleDateFormat == null) {
            return "";
        }
        String formatString = "";
        try {
            // The long is boxed to a Long and formatted as epoch milliseconds; if an
            // IllegalArgumentException is thrown, the empty string is returned.
            formatString = simpleDateFormat.format(date);
        } catch (IllegalArgumentException ignore) {
        }
        return formatString;
    }

    /**
     * Returns true only when date is strictly after the reference date; a ParseException gives
     * false, and date must be non-null.
     */
    public static boolean isAfterReference(Date date) {
        try {
            SimpleDateFormat simpleDateFormat = getCachedFormat(DAY_PATTERN, Locale.getDefault());
            Date referenceDate = simpleDateFormat.parse(SecureStrings.decrypt(""));
            return date.after(referenceDate);
        } catch (ParseException e) {
            return false;
        }
    }

    public static String formatLocalized(Date date, Locale locale) {
        return formatWith(date, DAY_PATTERN, locale);
    }

    /**
     * Shared by formatLocalized, formatWithPattern and format; a null locale ends up with a
     * default-locale formatter inside getCachedFormat.
     */
    public static String formatWith(Date date, String format, Locale locale){
        format = TextUtils.isEmpty(format) ? DAY_PATTERN : format;
        SimpleDateFormat simpleDateFormat = getCachedFormat(format, locale);
        if (simpleDateFormat == null) {
            return "";
        }
        String formatString = "";
        try {
            formatString = simpleDateFormat.format(date);
        } catch (IllegalArgumentException ignore) {
        }
        return formatString;
    }

    public static String formatWithPattern(Date date, String format) {
        return formatWith(date, format, Locale.getDefault());
    }

    public static String format(Date date) {
        return formatWithPattern(date, DAY_PATTERN);
    }

    /**
     * Returns true when the reference instant is earlier than the given epoch millis. For example,
     * a reference of 1000 ms with date 1500 gives true, and with date 1000 gives false. A parse
     * failure or a null parse result gives false.
     */
    public static boolean isDateBefore(long date) {
        try {
            SimpleDateFormat simpleDateFormat = getCachedFormat(DAY_PATTERN, Locale.getDefault());
            Date now = simpleDateFormat.parse(SecureStrings.decrypt(""));
            if (now == null) {
                return false;
            }
            return now.getTime() < date;
        } catch (ParseException e) {
            return false;
        }
    }
}
