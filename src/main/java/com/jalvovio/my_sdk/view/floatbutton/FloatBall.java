package com.jalvovio.my_sdk.view.floatbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.jalvovio.my_sdk.EventMessage;
import com.jalvovio.my_sdk.utils.ResourceUtil;
import com.jalvovio.my_sdk.utils.SdkTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The floating ball: a bitmap, another one while dragged or with its menu open, and a red dot
 * on the side away from the docked edge while there are unread messages.
 */
public class FloatBall extends View {
    // Size in px, known before the view is attached
    int width;
    int height;

    private boolean isRead;
    private boolean isActive;
    private boolean isLeft;
    private final Bitmap ball;
    private final Bitmap ballActive;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dst = new Rect();

    public FloatBall(Context context, boolean isLeft) {
        super(context);
        this.isLeft = isLeft;
        isRead = !SdkTools.getHasUnReadMsg(context);
        width = height = (int) (48 * getResources().getDisplayMetrics().density);
        ball = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(context, "my_float_ball"));
        ballActive = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(context, "my_float_ball_drag"));
        dotPaint.setColor(Color.RED);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    // Type 1: the unread state changed (a message was read)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeUnReadState(EventMessage msg) {
        if (msg.getType() == 1) {
            setMsgReadState(!SdkTools.getHasUnReadMsg(getContext()), isLeft);
        }
    }

    // Shown again after a login: the unread state is the player's now logged in
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            isRead = !SdkTools.getHasUnReadMsg(getContext());
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dst.set(0, 0, width, height);
        canvas.drawBitmap(isActive ? ballActive : ball, null, dst, null);
        if (!isRead) {
            float r = width / 8f;
            canvas.drawCircle(isLeft ? width - r : r, r, r, dotPaint);
        }
    }

    public boolean getIfRead() {
        return isRead;
    }

    public void setDragState(boolean drag) {
        isActive = drag;
        invalidate();
    }

    public void setMsgReadState(boolean read, boolean isLeft) {
        isRead = read;
        this.isLeft = isLeft;
        invalidate();
    }

    // The menu is open; setDragState(false) resets it when the menu closes
    public void setClickState(boolean click, boolean isLeft) {
        isActive = click;
        this.isLeft = isLeft;
        invalidate();
    }
}
