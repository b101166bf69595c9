/*
 * Wraps a refreshable view between a header and a footer LoadingLayout and turns vertical drags at
 * its ends into refresh requests. onInterceptTouchEvent starts a drag once a move passes the touch
 * slop, is more vertical than horizontal, and reaches an end that mode permits and the subclass
 * reports ready. onTouchEvent then scrolls through pullEvent, and on release either starts
 * refreshing or resets. state steps from RESET to PULL to RELEASE to REFRESHING, and touches are
 * ignored until onRefreshComplete resets it. currentMode records the end in play and picks the
 * layout, the scroll direction and the listener method.
 */
package com.lanlanix.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view (list, scroll view) that the user pulls down at its top to refresh it and up at its end
 * to load more. The header and footer sit outside the visible area; pulling scrolls them in, and
 * letting go past their height starts the refresh and calls the listener, which calls
 * {@link #onRefreshComplete()} when its data has come.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends the user may pull. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Older names of the two ends. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** One callback for both ends; {@link #isHeaderShown()} tells which end was pulled. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** One callback for each end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The content moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Height of the header and footer in dp, and also the pull distance that arms a refresh.
     */
    private static final int LOADING_HEIGHT_DP = 60;

    /**
     * RESET is idle, PULL has moved less than loadingHeight, RELEASE has moved at least that far,
     * and REFRESHING lasts until onRefreshComplete.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingHeight;
    private final int touchSlop;

    /**
     * Only the header end can be pulled until setMode is called.
     */
    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshing: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private int state = STATE_RESET;

    /**
     * Set once a gesture counts as a pull; cleared on up, cancel and reset.
     */
    private boolean beingDragged;
    /**
     * initialY is measured once at the down, so the pull distance covers the whole gesture, not
     * the last step.
     */
    private float initialY;
    private float lastY;
    private float initialX;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Example: 60 dp at density 2.0 is 120 px, so a pull from the start arms a refresh once
        // the finger has moved 240 px down.
        loadingHeight = (int) (LOADING_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        // Moves shorter than the slop count as taps, not drags.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        // The subclass's view must exist before it is added between the header and the footer.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // Height 0 with weight 1 gives the content all the room the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // header and footer lie just outside the visible area until pulled in
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first content, so that a pull down starts a refresh. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last content, so that a pull up loads more. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Changing the mode clears any pull in progress, but a running refresh is left to finish.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            if (!isRefreshing()) {
                resetState();
            }
        }
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Only one listener kind is kept; setting one clears the other.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Whether the header is pulled in or refreshing. */
    public final boolean isHeaderShown() {
        // currentMode keeps its last end after a reset, so state is checked first.
        return state != STATE_RESET && currentMode == Mode.PULL_FROM_START;
    }

    /** Whether the footer is pulled in or loading. */
    public final boolean isFooterShown() {
        return state != STATE_RESET && currentMode == Mode.PULL_FROM_END;
    }

    /** Ends the refresh or load: the header or footer goes away. */
    public final void onRefreshComplete() {
        // A call while no refresh runs changes nothing.
        if (isRefreshing()) {
            resetState();
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // A new proxy on each call; it holds these layouts themselves, so its setters change this
        // view's header and footer.
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, every touch is left to the content, so no new pull can begin.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down only records the gesture's origin; it is never intercepted.
                initialY = lastY = event.getY();
                initialX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    float dy = event.getY() - initialY;
                    float dx = event.getX() - initialX;
                    // Example: with a 16 px slop, a move of dy 20 and dx 5 can start a pull, but
                    // dy 20 and dx 25 cannot, which leaves sideways scrolls to the content.
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        // Any move that fits neither end leaves beingDragged false, so later moves
                        // are checked again.
                        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                            startDrag(Mode.PULL_FROM_START, event);
                        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            startDrag(Mode.PULL_FROM_END, event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    private void startDrag(Mode end, MotionEvent event) {
        beingDragged = true;
        currentMode = end;
        // initialY is kept, so the slop already crossed counts toward the pull.
        lastY = event.getY();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                initialX = event.getX();
                // Returning true claims a down that no child took, so the moves that follow reach
                // this method.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // Moves that arrive here before a drag began are checked by the same rule as
                    // interception.
                    onInterceptTouchEvent(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    beingDragged = false;
                    // Letting go in RELEASE starts the refresh; in PULL the pull is dropped and
                    // the view scrolls back.
                    if (state == STATE_RELEASE) {
                        startRefreshing();
                    } else {
                        resetState();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int distance;
        if (currentMode == Mode.PULL_FROM_START) {
            // Example: 200 px down gives distance 100, and scrolling to -100 brings 100 px of the
            // header into view; a move back above the start clamps to 0.
            distance = Math.round(Math.max(0, lastY - initialY) / FRICTION);
            scrollTo(0, -distance);
        } else {
            distance = Math.round(Math.max(0, initialY - lastY) / FRICTION);
            scrollTo(0, distance);
        }
        LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        if (distance >= loadingHeight) {
            // The label changes only when the state changes, not on every move.
            if (state != STATE_RELEASE) {
                state = STATE_RELEASE;
                layout.releaseToRefresh();
            }
        } else if (state != STATE_PULL) {
            state = STATE_PULL;
            layout.pullToRefresh();
        }
    }

    /** Refreshes as a pull down from the start would, without the pull. */
    public void autoRefresh() {
        // Ignored while already refreshing; mode is not consulted here.
        if (state != STATE_REFRESHING) {
            currentMode = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    private void startRefreshing() {
        state = STATE_REFRESHING;
        if (currentMode == Mode.PULL_FROM_START) {
            headerLayout.refreshing();
            // Scrolling by exactly loadingHeight keeps the whole header in view while the refresh
            // runs.
            scrollTo(0, -loadingHeight);
        } else {
            footerLayout.refreshing();
            scrollTo(0, loadingHeight);
        }
        // The listener runs after the layout shows its refreshing look; touches stay ignored until
        // it calls onRefreshComplete.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetState() {
        state = STATE_RESET;
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        // Scroll 0 puts the header and footer back behind the negative padding.
        scrollTo(0, 0);
    }
}
