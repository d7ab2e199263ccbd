/*
 * Provides shared Charset objects. UTF-8 is looked up when the class loads. The UTF-32 little- and
 * big-endian charsets are looked up on the first getter call and cached in public static fields.
 */
package unnamed;

import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;

/**
 * Utf-32 Charsets (Little Endian / Big Endian)
 */
public final class Utf32Charsets {


    @NotNull
    public static Utf32Charsets INSTANCE = new Utf32Charsets();

    @NotNull
    public static Charset UTF8 = Charset.forName("UTF-8");

    public static Charset utf32LE;

    @NotNull
    public final Charset getUtf32LE() {
        Charset result;
        // This is unsynchronized, so racing first calls may each call Charset.forName before one
        // result is kept.
        if ((result = utf32LE) == null) {
            result = Charset.forName("UTF-32LE");
            utf32LE = result;
        }
        return result;
    }

    public static Charset utf32BE;

    @NotNull
    public final Charset getUtf32BE() {
        Charset result;
        if ((result = utf32BE) == null) {
            result = Charset.forName("UTF-32BE");
            utf32BE = result;
        }
        return result;
    }
}
