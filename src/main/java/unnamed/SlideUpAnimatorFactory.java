/*
 * Builds one animator that moves the view's translationY from its measured height up to 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 从底部向上升的动画
 */

public class SlideUpAnimatorFactory implements AnimatorFactory {

    @Override
    public Animator[] createAnimators(View targetView) {
        // getMeasuredHeight is 0 before the view is measured, which gives no movement.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(targetView, "translationY", targetView.getMeasuredHeight(), 0);
        return new Animator[]{translationYAnimator};
    }
}
