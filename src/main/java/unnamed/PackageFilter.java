package unnamed;

import android.content.Context;

public class PackageFilter extends ActionHandlerBase{


    @Override
    public boolean isSupported(Context context, String pkgName) {
        return false;
    }

}
