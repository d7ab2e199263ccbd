/*
 * Ten string constants, each produced by SecureStrings.decrypt when the interface is first
 * initialized, so every later access reads the value already computed.
 */
package unnamed;

import com.obraren.zoom.SecureStrings;

public interface StringConstants {
    String ENCODED_STRING_1 = SecureStrings.decrypt("");
    String ENCODED_STRING_2 = SecureStrings.decrypt("");
    String ENCODED_STRING_3 = SecureStrings.decrypt("");
    String ENCODED_STRING_4 = SecureStrings.decrypt("");
    String ENCODED_STRING_5 = SecureStrings.decrypt("");
    String ENCODED_STRING_6 = SecureStrings.decrypt("");
    String ENCODED_STRING_7 = SecureStrings.decrypt("");
    String ENCODED_STRING_8 = SecureStrings.decrypt("");
    String ENCODED_STRING_9 = SecureStrings.decrypt("");
    String ENCODED_STRING_10 = SecureStrings.decrypt("");
}
