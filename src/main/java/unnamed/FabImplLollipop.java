/*
 * Drives a floating action button's background, its elevation shadow and its show and hide
 * animations. updateBackground stacks an optional border, a tinted shape and a ripple mask into a
 * layer drawable and wraps it in a ShadowDrawableWrapper. A state list animator then resizes that
 * shadow when the button is pressed, focused, enabled or in none of these states. Show and hide
 * run view animations and use animState to mark an animation in progress. Most shadow methods need
 * updateBackground to have run first, and getPadding dereferences shadowDrawable without a check.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FabImplLollipop extends FabImpl {
    /**
     * Stays null until updateBackground runs, which is why onElevationsChanged checks it first.
     */
    ShadowDrawableWrapper shadowDrawable;
    private final StateListAnimator stateListAnimator;

    public FabImplLollipop(VisibilityAwareImageButton view,
                    ShadowAnimatorFactory shadowAnimatorFactory,
                    ValueAnimator.ShadowAnimationCallback shadowAnimationListener) {
        super(view, shadowAnimatorFactory, shadowAnimationListener);

        // States go from most specific to the catch-all empty state. Pressed and focused animate
        // the shadow up to elevation plus pressedTranslationZ, enabled animates it to the resting
        // elevation, and the empty state animates it to zero.
        stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(pressedEnabledState, createShadowAnimator(
            new ShadowVisibleAnimation()));
        stateListAnimator.addState(focusedEnabledState, createShadowAnimator(
            new ShadowVisibleAnimation()));
        stateListAnimator.addState(enabledState, createShadowAnimator(
            new ShadowPressedAnimation()));
        stateListAnimator.addState(emptyState, createShadowAnimator(
            new ShadowHiddenAnimation()));
    }

    @Override
    void updateBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode,
                          int rippleColor, int borderWidth) {
        // Tint the shape drawable with the background tint
        shapeDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(shapeDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        }

        // Now we created a mask Drawable which will be used for touch feedback.
        rippleDrawable = DrawableCompat.wrap(createShapeDrawable());
        DrawableCompat.setTintList(rippleDrawable, createColorStateList(rippleColor));

        final Drawable[] layers;
        // The border is drawn beneath the shape and the ripple goes on top. With borderWidth zero
        // or less the border reference is cleared, so later tint changes skip it.
        if (borderWidth > 0) {
            borderDrawable = createBorderDrawable(borderWidth, backgroundTint);
            layers = new Drawable[] {borderDrawable, shapeDrawable, rippleDrawable};
        } else {
            borderDrawable = null;
            layers = new Drawable[] {shapeDrawable, rippleDrawable};
        }

        layerDrawable = new LayerDrawable(layers);
        // The shadow wrapper starts at the resting elevation, and its maximum size allows for the
        // full pressed lift.
        shadowDrawable = new ShadowDrawableWrapper(view.getResources(), layerDrawable,
            shadowViewDelegate.getRadius(), elevation,
            elevation + pressedTranslationZ);
        // The wrapper becomes the view's background through the delegate, and its padding is later
        // read by getPadding.
        shadowDrawable.setAddPaddingForCorners(false);
        shadowViewDelegate.setBackgroundDrawable(shadowDrawable);
    }

    @Override
    void onCompatShadowChanged() {
    }

    @Override
    void setBackgroundTintList(ColorStateList tint) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintList(shapeDrawable, tint);
        }
        if (borderDrawable != null) {
            borderDrawable.setBackgroundTintList(tint);
        }
    }

    @Override
    void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (shapeDrawable != null) {
            DrawableCompat.setTintMode(shapeDrawable, tintMode);
        }
    }

    @Override
    void setRippleColor(int rippleColor) {
        if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, createColorStateList(rippleColor));
        }
    }

    @Override
    float getElevation() {
        return elevation;
    }

    @Override
    void onElevationsChanged(float elevation, float pressedTranslationZ) {
        // Before updateBackground there is no shadow to resize, so the call has no effect.
        // Otherwise the padding is recomputed because the shadow size changes the space around the
        // button.
        if (shadowDrawable != null) {
            shadowDrawable.setShadowSize(elevation, this.pressedTranslationZ + elevation);
            updatePadding();
        }
    }

    @Override
    void onStateChanged(int[] state) {
        stateListAnimator.setState(state);
    }

    @Override
    void jumpDrawableToCurrentState() {
        stateListAnimator.jumpToCurrentState();
    }

    @Override
    void hide(@Nullable final VisibilityListener listener, final boolean fromUser) {
        // A hide that is already running or finished returns early, so repeated calls do not
        // restart the animation.
        if (isOrWillBeHidden()) {
            // We either are or will be hidden, so don't do anything
            return;
        }

        // animState is 1 while hiding and goes back to 0 when the animation ends. The view becomes
        // GONE only at the end, so it stays visible while it animates out.
        animState = 1;
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_fab_out);
        anim.setInterpolator(FabAnimations.hideInterpolator);
        anim.setDuration(200L);
        anim.setAnimationListener(new FabAnimations.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                FabImplLollipop.this.animState = 0;

                FabImplLollipop.this.view.internalSetVisibility(View.GONE, fromUser);
                if (listener != null) {
                    listener.onHidden();
                }
            }
        });
        view.startAnimation(anim);
    }

    @Override
    void show(@Nullable final VisibilityListener listener, final boolean fromUser) {
        if (isOrWillBeShown()) {
            // We either are or will be shown, so don't do anything
            return;
        }

        // animState is 2 while showing. The view is made VISIBLE before the animation starts so
        // the fade-in can be seen, and the listener is told only after it ends.
        animState = 2;

        view.internalSetVisibility(View.VISIBLE, fromUser);

        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_fab_in);
        anim.setDuration(200L);
        anim.setInterpolator(FabAnimations.showInterpolator);
        anim.setAnimationListener(new FabAnimations.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                FabImplLollipop.this.animState = 0;
                if (listener != null) {
                    listener.onShown();
                }
            }
        });
        view.startAnimation(anim);
    }

    @Override
    void getPadding(Rect rect) {
        // Needs updateBackground to have created shadowDrawable.
        shadowDrawable.getPadding(rect);
    }

    /**
     * Each state gets its own 100 ms animator running from 0 to 1. The same object listens to both
     * the lifecycle events and the frame updates, so the animated fraction drives the shadow size.
     */
    private ValueAnimator createShadowAnimator(@NonNull ShadowAnimationBase listener) {
        final ValueAnimator animator = animatorFactory.createAnimator();
        animator.setInterpolator(interpolator);
        animator.setDuration(100L);
        animator.addListener(listener);
        animator.addUpdateListener(listener);
        animator.setFloatValues(0.0F, 1.0F);
        return animator;
    }

    abstract class ShadowAnimationBase extends ValueAnimator.AnimatorListenerAdapter implements
            ValueAnimator.AnimatorUpdateListener {
        private boolean animating;
        private float startShadowSize;
        private float endShadowSize;

        private ShadowAnimationBase() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The start size is captured on the first frame rather than when the animator is
            // built, so each run starts from the current shadow. For example, going from 0 toward
            // 6 at fraction 0.5 gives 3.
            if (!animating) {
                startShadowSize = shadowDrawable.getShadowSize();
                endShadowSize = getTargetShadowSize();
                animating = true;
            }
            FabImplLollipop.this.shadowDrawable.setShadowSize(
                startShadowSize + ((endShadowSize - startShadowSize)
                    * animation.getAnimatedFraction()));
        }

        @Override
        public void onAnimationEnd(ValueAnimator animator) {
            // Snaps to the exact target and clears the flag, so the next run captures a new start
            // size.
            FabImplLollipop.this.shadowDrawable.setShadowSize(endShadowSize);
            animating = false;
        }

        /**
         * @return the shadow size that we're animating towards
         */
        protected abstract float getTargetShadowSize();
    }

    class ShadowHiddenAnimation extends ShadowAnimationBase {
        private ShadowHiddenAnimation() {
            super();
        }

        @Override
        protected float getTargetShadowSize() {
            return 0f;
        }
    }

    class ShadowVisibleAnimation extends ShadowAnimationBase {
        private ShadowVisibleAnimation() {
            super();
        }

        @Override
        protected float getTargetShadowSize() {
            return elevation + pressedTranslationZ;
        }
    }

    class ShadowPressedAnimation extends ShadowAnimationBase {
        private ShadowPressedAnimation() {
            super();
        }

        @Override
        protected float getTargetShadowSize() {
            return elevation;
        }
    }

    /**
     * Builds three entries: focused and pressed get the given colour, and the empty state array
     * matches every other state with transparent. ColorStateList uses the first matching entry, so
     * the catch-all must come last.
     */
    private static ColorStateList createColorStateList(int selectedColor) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];
        int i = 0;

        states[i] = focusedEnabledState;
        colors[i] = selectedColor;
        i++;

        states[i] = pressedEnabledState;
        colors[i] = selectedColor;
        i++;

        // Default state
        states[i] = new int[0];
        colors[i] = Color.TRANSPARENT;
        i++;

        return new ColorStateList(states, colors);
    }
}
