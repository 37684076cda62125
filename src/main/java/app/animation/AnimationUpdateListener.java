/*
 * Forwards each ValueAnimator frame to an AnimationOwner, passing the current animated value
 * together with the fixed maxValue given at construction.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimationOwner owner;
    public final float maxValue;

    public AnimationUpdateListener(AnimationOwner owner, float maxValue) {
        this.owner = owner;
        this.maxValue = maxValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, as one made with ofFloat does; any other value
        // type makes this cast throw ClassCastException.
        float pos = ((Float) animator.getAnimatedValue()).floatValue();
        this.owner.updateValue(pos, this.maxValue);
    }
}
