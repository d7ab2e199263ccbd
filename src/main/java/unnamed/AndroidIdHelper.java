/*
 * Returns Settings.Secure.ANDROID_ID. On API 26 and later this value differs for each app-signing
 * key and user.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdHelper {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
