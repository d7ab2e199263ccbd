/*
 * Builds a fade-in for a view: each createAnimators call returns one new, unstarted ObjectAnimator
 * that takes the view's alpha from the configured start value up to fully opaque 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 渐现显示的动画
 *
 */
public class AlphaAnimatorProvider implements AnimatorFactory {

    /**
     * The default start is fully transparent, so the view fades in from nothing.
     */
    private static final float DEFAULT_ALPHA = 0f;

    private final float startAlpha;

    public AlphaAnimatorProvider() {
        this(DEFAULT_ALPHA);
    }

    public AlphaAnimatorProvider(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View child) {
        return new Animator[] {
                ObjectAnimator.ofFloat(child, "alpha", startAlpha, 1f)
        };
    }
}
