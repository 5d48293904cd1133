/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout, which no registry serves: a frame
 * whose height animates between none (collapsed, then gone) and its content's full height
 * (expanded), telling a listener the fraction and state on each step. Starts collapsed. Written
 * from the app's callers.
 */
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private static final int DURATION_MS = 300;

    private float expansion;
    private int state = State.COLLAPSED;
    private Interpolator interpolator;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to FrameLayout: the library's own XML attributes, such as its
     * starting expansion and its duration, are ignored here, so each layout starts collapsed with
     * a fixed 300 ms animation, whereas the library reads them.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void toggle() {
        setExpanded(!isExpanded());
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    /** Animates to the given state; nothing happens when the layout is already there or going there. */
    public void setExpanded(boolean expand) {
        if (expand == isExpanded()) return;
        if (animator != null) animator.cancel();
        final float target = expand ? 1f : 0f;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION_MS);
        // Without setInterpolator, ValueAnimator's default easing applies here, unlike the
        // library, which defaults to a fast-out-slow-in curve.
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!canceled && expansion != target) setExpansion(target);
            }
        });
        state = expand ? State.EXPANDING : State.COLLAPSING;
        animator.start();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void setExpansion(float fraction) {
        if (fraction == 0f && state == State.COLLAPSING) state = State.COLLAPSED;
        else if (fraction == 1f && state == State.EXPANDING) state = State.EXPANDED;
        expansion = fraction;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(fraction, state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
