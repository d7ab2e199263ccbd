/*
 * Holds one secret key string, decrypted once at class load.
 */
package unnamed;

import com.obraren.zoom.SecureStrings;

public class SdkConstants {

    public static final String secretKey = SecureStrings.decrypt("");
}
