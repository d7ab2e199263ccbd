/*
 * Builds the app directory path under external storage once, when Paths is first initialized.
 */
package unnamed;

import android.os.Environment;

import com.obraren.zoom.SecureStrings;

import java.io.File;

public interface StoragePaths {
    interface Paths {
        String externalRoot = Environment.getExternalStorageDirectory().getPath();
        /**
         * Joins the external storage path, the platform separator and a folder name produced by
         * SecureStrings.decrypt.
         */
        String appDir = externalRoot + File.separator + SecureStrings.decrypt("");
    }
}
