/*
 * Shows a draggable ball as an attached-dialog window over the host activity, docks it to the left
 * or right screen edge after each drag, and opens or closes a menu window beside it on click.
 * Touch events update the ball's window layout directly. On release, the side and the y are saved
 * to shared preferences, and init reads them back when the next instance is built. A handler
 * drives the idle slide: sendAnimMsg queues a hide message three seconds later, and a touch queues
 * a show message that slides the ball back. The flags isUp, isHidden, isMenuShow, isLeft and
 * isBallShow are shared by the touch listener, the handler and the show and hide methods.
 */
package com.jalvovio.my_sdk.view.floatbutton;

import static com.jalvovio.my_sdk.view.floatbutton.FloatWindowConstants.MSGWHAT.FLOATBALL_HIDE_WHAT;
import static com.jalvovio.my_sdk.view.floatbutton.FloatWindowConstants.MSGWHAT.FLOATBALL_SHOW_WHAT;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalvovio.my_sdk.utils.ResourceUtil;

public class FloatBallManager extends FrameLayout {
    /**
     * Runs the slide animations: each message plays a 500 ms translationX tween of 30 px, so the
     * hide and show slides mirror each other only if isLeft is unchanged between them.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLOATBALL_HIDE_WHAT: {
                    // While the menu is open the hide is dropped, not deferred; hideFloatMenu
                    // queues a fresh one when the menu closes.
                    if (isMenuShow) return;
                    // Hides only when no finger is down and the ball is not already hidden, so a
                    // hide queued before a drag began does nothing mid-drag.
                    if (isUp && !isHidden) {
                        if(isLeft){
                            ObjectAnimator.ofFloat(floatBall, "translationX", 0, -30).setDuration(500).start();
                        }else{
                            ObjectAnimator.ofFloat(floatBall, "translationX", 0, 30).setDuration(500).start();
                        }

                        isHidden = true;
                    }
                }
                break;
                case FLOATBALL_SHOW_WHAT: {
                    // Acts only while isUp is false, between ACTION_DOWN and ACTION_UP; a show
                    // message handled after the lift leaves the ball offset and isHidden true.
                    if (!isUp) {
                        if(isLeft){
                            ObjectAnimator.ofFloat(floatBall, "translationX", -30, 0).setDuration(500).start();
                        }else{
                            ObjectAnimator.ofFloat(floatBall, "translationX", 30, 0).setDuration(500).start();
                        }
                        isHidden = false;
                    }
                }
                break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };
    /**
     * The cast in the constructor fails with ClassCastException unless the context is an Activity;
     * its decor view's token parents the ball window.
     */
    Activity mContext;
    /**
     * Params for adding this empty FrameLayout as its own window; it is neither touchable nor
     * focusable, so it takes no input.
     */
    WindowManager.LayoutParams wmParams;
    /**
     * Built on the first showFloatBall and reused afterwards; drags change x and y in place, and
     * showFloatMenu reads them to place the menu.
     */
    WindowManager.LayoutParams floatBallParams;
    WindowManager.LayoutParams floatMenuParams;
    FloatBall floatBall;
    FloatMenu floatMenu;
    WindowManager windowManager;
    /**
     * Saved window y of the ball, 0.1 when nothing is stored; it is cast to int on the first show,
     * so that default becomes 0.
     */
    private float mPosition;
    /**
     * Whether this layout is currently added with wmParams; sendAnimMsg removes it before adding
     * it again.
     */
    private boolean isAddView;
    /**
     * False from ACTION_DOWN until ACTION_UP; the hide slide runs only while this is true.
     */
    private boolean isUp = true;
    private SharedPreferences mSharedPreferences;
    private boolean isLeft = true;
    private boolean isMenuShow = false;
    /**
     * True after the hide slide, false after the show slide; a click while it is true is ignored.
     */
    private boolean isHidden;
    /**
     * Set once the ball window is added and never cleared here; hideFloatBall only sets the view
     * GONE, so a later show just makes it visible again.
     */
    private boolean isBallShow;

    public FloatBallManager(Context context) {
        super(context);
        this.mContext = (Activity) context;
        init();
    }

    private void getFloatBallConfig() {
        // Falls back to the left edge and y 0.1 when the preferences file has no entries.
        isLeft = mSharedPreferences.getBoolean(
                FloatWindowConstants.FloatBallConfig.ALIGN, true);
        mPosition = mSharedPreferences.getFloat(
                FloatWindowConstants.FloatBallConfig.POSITION, 0.1f);
    }

    /**
     * windowY is the ball window's y, which the next show reuses. commit writes synchronously.
     */
    private void savePosition(float windowY) {
        SharedPreferences.Editor preferences = mContext.getSharedPreferences(
                FloatWindowConstants.PREFS_FILE, Context.MODE_PRIVATE)
                .edit();
        preferences.putFloat(FloatWindowConstants.FloatBallConfig.POSITION,
                windowY);
        preferences.putBoolean(FloatWindowConstants.FloatBallConfig.ALIGN,
                isLeft);
        preferences.commit();
    }

    private void init() {
        mSharedPreferences = mContext.getSharedPreferences(
                FloatWindowConstants.PREFS_FILE, Context.MODE_PRIVATE);
        getFloatBallConfig();
        // The ball receives the saved side at construction, before any window exists.
        floatBall = new FloatBall(mContext, isLeft);
        windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        floatBall.setOnTouchListener(onTouchListener);
        floatBall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a slid-out ball does nothing; that tap's ACTION_DOWN has already queued
                // the show slide.
                if (isHidden) return;
                if (isMenuShow) {
                    hideFloatMenu();
                } else {
                    showFloatMenu();
                }
            }
        });

        wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.CENTER;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    public void showFloatBall() {
        Log.e("mainthread", Thread.currentThread() + "xianshi");
        // Built once, so the last dragged position carries over between hide and show calls on the
        // same instance.
        if (floatBallParams == null) {
            floatBallParams = new WindowManager.LayoutParams();
            floatBallParams.format = PixelFormat.RGBA_8888;
            floatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
            floatBallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            // The decor view must already be attached to a window, otherwise getWindowToken
            // returns null.
            IBinder wtoken = mContext.getWindow().getDecorView().getWindowToken();
            floatBallParams.token = wtoken;
            floatBallParams.width = floatBall.width;
            floatBallParams.height = floatBall.height;
            floatBallParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            floatBallParams.format = PixelFormat.RGBA_8888;
            if (isLeft) {
                floatBallParams.x = 0;
            } else {
                // Right-docked position, for example 1080 - 120 = 960 for a 1080 px screen and a
                // 120 px ball.
                floatBallParams.x = getScreenWidth() - floatBall.width;
            }
            floatBallParams.y = (int) mPosition;
        }


        // Adds the window on the first show only; sendAnimMsg then starts the 3 s idle timer.
        if (floatBall != null && !isBallShow) {
            Log.e("mainthread", Thread.currentThread() + "add view");
            windowManager.addView(floatBall, floatBallParams);
            isBallShow = true;
            sendAnimMsg();
        }

        if (isBallShow) {
            floatBall.setVisibility(VISIBLE);
            if (isMenuShow) {
                floatMenu.getMenu().setVisibility(VISIBLE);
            }
        }

        // An open menu is closed at the end, so a call made while the menu is open leaves just the
        // ball visible.
        if (isMenuShow) {
            hideFloatMenu();
        }

    }


    public void hideFloatBall() {
        Log.e("mainthread", Thread.currentThread() + "开始前");
        if (floatBall != null && isBallShow) {
            // The GONE change is posted to the ball's queue, so it runs on the UI thread after
            // this call returns.
            floatBall.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("mainthread", Thread.currentThread() + "开始后");
                    floatBall.setVisibility(GONE);
                }
            });
        }
        if (isMenuShow) {
            hideFloatMenu();
        }
    }


    /**
     * Returns true when no ball exists; otherwise it defers to the ball.
     */
    public boolean getIfRead() {

        if (floatBall == null) {
            return true;
        }
        return floatBall.getIfRead();
    }

    /**
     * startX and startY track the previous event for incremental moves; tempX and tempY keep the
     * down point for tap detection.
     */
    OnTouchListener onTouchListener = new OnTouchListener() {
        float startX;
        float startY;
        float tempX;
        float tempY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isUp = false;
                    // A touch on a slid-out ball queues the show slide, which the handler runs
                    // only while isUp is still false.
                    if (isHidden) {
                        mHandler.sendEmptyMessage(FLOATBALL_SHOW_WHAT);
                    }
                    // 获取点击坐标
                    startX = event.getRawX();
                    startY = event.getRawY();
                    tempX = event.getRawX();
                    tempY = event.getRawY();
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    isUp = false;
                    // Drags are ignored while the menu is open, which keeps the menu next to the
                    // ball.
                    if (isMenuShow) return false;
                    // Adds the step since the previous event, then resets the start point. For
                    // example, raw x 300 then 310 moves the window 10 px. The compound assignment
                    // truncates each float step to an int.
                    float x = event.getRawX() - startX;
                    float y = event.getRawY() - startY;
                    floatBallParams.x += x;
                    floatBallParams.y += y;

                    floatBall.setDragState(true);
                    windowManager.updateViewLayout(floatBall, floatBallParams);
                    startX = event.getRawX();
                    startY = event.getRawY();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    isUp = true;
                    // With the menu open, the lift still sets isUp but skips docking, saving and
                    // the timer; the break falls through to return false.
                    if (isMenuShow) break;
                    // Restarts the 3 s idle timer from this lift.
                    sendAnimMsg();
                    float endX = event.getRawX();
                    float endY = event.getRawY();
                    boolean diffSite = false;
                    // Docks to the nearer edge by the lift point: on a 1080 px screen, a lift at x
                    // 500 (below 540) docks left at x 0, and a lift at x 700 docks right at 1080
                    // minus the ball width.
                    if (endX < getScreenWidth() / 2) {
                        endX = 0;
                        diffSite = !isLeft;
                        isLeft = true;
                    } else {
                        endX = getScreenWidth() - floatBall.width;
                        diffSite = isLeft;
                        isLeft = false;
                    }
                    // The ball's read state is reapplied only when the ball changed sides.
                    if (diffSite) {
                        floatBall.setMsgReadState(floatBall.getIfRead(), isLeft);
                    }
                    floatBallParams.x = (int) endX;
                    floatBall.setDragState(false);

                    windowManager.updateViewLayout(floatBall, floatBallParams);
                    // A later launch places the ball at its current y.
                    savePosition(floatBallParams.y);

                    // Returning false passes the event on to the view, so the click listener can
                    // fire. That happens when the finger lifted within 6 px of the down point on
                    // both axes.
                    if (Math.abs(event.getRawX() - tempX) <= 6
                            && Math.abs(endY - tempY) <= 6) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Builds a new FloatMenu on each open, measures it without constraints, and adds it as a
     * window beside the ball, centred vertically on it.
     */
    private void showFloatMenu() {
        if (isMenuShow) return;
        if (isHidden) {
            mHandler.sendEmptyMessage(FLOATBALL_SHOW_WHAT);
        }
        isMenuShow = true;
        floatMenu = new FloatMenu(mContext);
        floatMenu.getMenu().setBackgroundResource(ResourceUtil.getDrawableId(mContext, "my_floatwindow_menu_bg"));
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        floatMenu.getMenu().measure(w, h);
        int height = floatMenu.getMenu().getMeasuredHeight();
        int width = floatMenu.getMenu().getMeasuredWidth();
        // Size and flags are set on the first open only, so later menus reuse the first measured
        // width and height.
        if (floatMenuParams == null) {
            floatMenuParams = new WindowManager.LayoutParams();
            floatMenuParams.width = width;
            floatMenuParams.height = height;
            floatMenuParams.gravity = Gravity.LEFT | Gravity.TOP;
            floatMenuParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            floatMenuParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            floatMenuParams.format = PixelFormat.RGBA_8888;
        }

        if (isLeft) {
            // The ball sits at x 0 on the left side, so the menu starts right after its width.
            floatMenuParams.x = floatBall.width;
            floatMenuParams.windowAnimations = ResourceUtil.getStyleId(mContext, "MenuLeftIn");

        } else {
            // On the right side the menu's right edge meets the ball's left edge.
            floatMenuParams.x = floatBallParams.x - width;
            floatMenuParams.windowAnimations = ResourceUtil.getStyleId(mContext, "MenuRightIn");
        }



        int floatBallHeight = floatBall.getMeasuredHeight();
        int floatMenuHeight = floatMenu.getMenu().getMeasuredHeight();
        // Centres the menu on the ball: a 200 px menu and a 120 px ball give a margin of 40, so
        // the menu top sits 40 px above the ball top.
        int margin = (floatMenuHeight - floatBallHeight) / 2;
        floatMenuParams.y = floatBallParams.y - margin;
        windowManager.addView(floatMenu.getMenu(), floatMenuParams);

        floatBall.setClickState(true, isLeft);

    }

    /**
     * Re-adds this layout and restarts the 3 s hide timer. When it was already added, the pending
     * hide is cleared first, so repeated calls push the hide back instead of stacking messages. A
     * hidden ball gets no new timer, and exceptions from the window manager are printed and
     * swallowed.
     */
    public void sendAnimMsg() {
        try {
            if (isAddView) {
                windowManager.removeView(this);
                mHandler.removeMessages(FLOATBALL_HIDE_WHAT);
                isAddView = false;
            }
            if (!isHidden) {
                mHandler.sendEmptyMessageDelayed(FLOATBALL_HIDE_WHAT, 3000);
            }

            isAddView = true;
            windowManager.addView(this, wmParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("NewApi")
    public int getScreenWidth() {
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getSize(outPoint);
        return outPoint.x;
    }

    @SuppressLint("NewApi")
    public int getScreenHeight() {
        Point outPoint = new Point();
        windowManager.getDefaultDisplay().getSize(outPoint);
        return outPoint.y;
    }

    /**
     * floatMenu must have been created, since it is dereferenced here. The menu leaves EventBus
     * before its window is removed, then a hide is queued 3 s later.
     */
    public void hideFloatMenu() {
        isMenuShow = false;
        floatMenu.onDestroy();
        windowManager.removeView(floatMenu.getMenu());
        floatBall.setDragState(false);
        mHandler.sendEmptyMessageDelayed(FLOATBALL_HIDE_WHAT, 3000);


    }

}
