/*
 * Lets a RelativeLayout be dragged by touch and then snap to the left or right screen edge. It
 * reports each new position through a Move callback instead of moving itself. A press shorter than
 * 300 ms goes to the listener given to setOnClickListener, which replaces the normal View click
 * handling. setMove must be called before the view receives touches.
 */
package com.pelvevo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvevo.sdk.utils.Tool;

public class MoveView extends RelativeLayout {
    private float downX;
    private float downY;
    private Move move;
    private long mDownTime;
    private View.OnClickListener clickListener;
    /**
     * Screen width used for snapping. It is read from the parent by reflection on each release; if
     * that read fails, the last value is kept, which may be the one from setWindowWidth.
     */
    private float width;
    private static final String TAG = "MoveView";

    public MoveView(Context context) {
        this(context, null);
    }

    public MoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch offset inside the view, so the same point of the view stays under the
                // finger while dragging.
                downX = event.getX();
                downY = event.getY();
                mDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen position minus the touch offset gives the new left and top; for
                // example, a raw x of 500 with downX 40 puts the left edge at 460.
                moveX = event.getRawX() - downX;
                float moveY = event.getRawY() - downY;

                move.lay(moveX, moveY, moveX + getWidth(), moveY + getHeight());
                break;

            case MotionEvent.ACTION_UP:
                float finalX = event.getRawX();
                float up = event.getRawY() - downY;
                width = obtainWidth();
                // snap to the nearer screen edge
                if (width / 2 < finalX) {
                    // On release only left and top matter, and right and bottom are passed as 0.
                    // For example, with width 1080 a finger at 700 is past 540, so left becomes
                    // 1080 minus the view's width.
                    move.lay(width - getWidth(), up, 0, 0);
                } else {
                    move.lay(0, up, 0, 0);
                }

                // A click is judged only by time, so a drag finished within 300 ms also counts as
                // a click, after the snap.
                if (System.currentTimeMillis() - mDownTime < 300 && clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    private float obtainWidth() {
        try {
            // Takes the logical display width from the parent's mDisplay, mDisplayInfo and
            // logicalWidth fields through Tool.ClassFloat.
            return Tool.ClassFloat(this.getParent(), new String[]{"mDisplay", "mDisplayInfo", "logicalWidth"});
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return width;
    }

    public interface Move {
        void lay(float l, float t, float r, float b);
    }

    public void setMove(Move move) {
        this.move = move;
    }

    public void setWindowWidth(float width) {
        this.width = width;
    }
}
