package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class TranslateAnimatorFactory implements AnimatorFactory {

    @Override
    public Animator[] createAnimators(View view) {
        // Slides the view in from the right by the root view's width to its resting position; a
        // 1080-pixel-wide root starts at translationX 1080.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationX", view.getRootView().getWidth(), 0)
        };
    }
}
