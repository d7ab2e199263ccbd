/*
 * AbstractNetController whose request URL is getHostXmsensors applied to one fixed host key,
 * decrypted once when the class loads.
 */
package unnamed;

import android.content.Context;

import com.obraren.zoom.SecureStrings;

public final class XmSensorsHostProvider extends AbstractNetController {

    private static final String hostKey = SecureStrings.decrypt("");

    public XmSensorsHostProvider(Context context) {
        super(context);
    }

    @Override
    protected String getRequestUrl() {
        return getHostXmsensors(hostKey);
    }
}
