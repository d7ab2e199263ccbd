/*
 * Passes Resources through one shared wrapper whose wrap returns whatever object it is given, null
 * included.
 */
package unnamed;

import android.content.res.Resources;

/**
 * 资源包装，目前直接返回原资源
 */
public class ResourcesWrapper {

    private static final ResourcesWrapper INSTANCE = new ResourcesWrapper();

    public static ResourcesWrapper getInstance() {
        return INSTANCE;
    }

    public Resources wrap(Resources resources) {
        return resources;
    }
}
