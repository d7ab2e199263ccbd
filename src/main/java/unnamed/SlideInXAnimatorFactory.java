package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A instance of {@link AnimatorFactory} used to slide a View in from the left.
 *
 */
public class SlideInXAnimatorFactory implements AnimatorFactory {

    @Override
    public Animator[] createAnimators(View view) {

        // 根视图的width
        float parentWidth = view.getRootView().getWidth();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -parentWidth, 0);

        return new Animator[]{animator};
    }

}
