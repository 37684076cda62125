/*
 * Returns Interpolation.lerp(0.4, 1, fraction), ignoring its second argument; mode goes unchanged
 * to BaseInterpolator.
 */
package app.animation;

import mathutil.Interpolation;
import motion.BaseInterpolator;

public final class DecelerateEaseInterpolator extends BaseInterpolator {

    @Override
    public final float interpolate(float fraction, float other) {
        return Interpolation.lerp(0.4F, 1F, fraction);
    }

    public DecelerateEaseInterpolator(int mode) {
        super(mode);
    }
}
