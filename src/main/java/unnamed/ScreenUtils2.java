/*
 * Screen metric helpers: screen width in pixels and dip-to-pixel conversion.
 */
package unnamed;

import android.content.Context;

public final class ScreenUtils2 {

    /**
     * 获取屏幕宽度(px/像素)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int dipToPx(Context context, double dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round, so 10 dip at density 2.75 gives 27.5 + 0.5, which
        // is 28.
        return (int) (dip * scale + 0.5);
    }

}
