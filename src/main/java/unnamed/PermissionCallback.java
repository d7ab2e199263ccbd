/*
 * Single-method callback receiving a u1e84, a list of granted entries and an all-granted flag.
 */
package unnamed;

import com.permissionx.guolindev.request.u1e84;

import java.util.List;

public interface PermissionCallback {
    void onResult(u1e84 request, List<String> grantedList, boolean allGranted);
}
