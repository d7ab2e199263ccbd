/*
 * Returns NoOpDownloadListener when tag equals one decrypted key and EmptyDownloadCallback
 * otherwise; a null tag throws.
 */
package unnamed;

import com.obraren.zoom.SecureStrings;

public class ComponentFactory {

    public static DownloadCallback create(String tag) {
        if (tag.equals(SecureStrings.decrypt(""))) {
            return new NoOpDownloadListener();
        }
        return new EmptyDownloadCallback();
    }
}
