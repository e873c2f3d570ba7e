package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 gesture pad; the points are numbered 0 to 8 by rows. A finger drawn across it links
 * points into a pattern. In reset mode a pattern of at least four points is drawn twice alike and
 * then handed over (onResetFinish); in check mode a pattern is compared with the one given, with a
 * number of tries: each wrong one tells how many are left, and when none are left the check fails
 * (onCheckFinish(false)). A pad without interaction (setIfAllowInteract(false)) ignores fingers;
 * a pad fed by refreshPwdKeyboard only shows a pattern (a small preview).
 */
public class GesturePwdLayout extends View {
    public static final int MIN_POINTS = 4;
    /** onToast's status: a prompt (1), a confirmation prompt (2), an error (3). */
    public static final int STATUS_TIP = 1;
    public static final int STATUS_CONFIRM = 2;
    public static final int STATUS_ERROR = 3;

    public interface GestureFinishedCallback {
        void onResetFinish(List<Integer> pwds);

        void onToast(String msg, int code, int mode);

        void onCheckFinish(boolean success);

        void onSwipeMore();

        void onSwipeFinish(List<Integer> pwds);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_RESET = 1;
    private static final int MODE_CHECK = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> drawn = new ArrayList<>();
    private GestureFinishedCallback callback;
    private int mode = MODE_NONE;
    private List<Integer> firstPattern;
    private List<Integer> expected;
    private int triesLeft;
    private boolean allowInteract = true;

    public GesturePwdLayout(Context context) {
        super(context);
    }

    public GesturePwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureFinishedCallback(GestureFinishedCallback callback) {
        this.callback = callback;
    }

    public void switchToResetMode() {
        mode = MODE_RESET;
        firstPattern = null;
        drawn.clear();
        invalidate();
    }

    public void switchToCheckMode(List<Integer> pattern, int tries) {
        mode = MODE_CHECK;
        expected = pattern == null ? new ArrayList<>() : new ArrayList<>(pattern);
        triesLeft = tries;
        drawn.clear();
        invalidate();
    }

    public void setIfAllowInteract(boolean allow) {
        allowInteract = allow;
    }

    /** Shows a pattern (the preview pad). */
    public void refreshPwdKeyboard(List<Integer> pattern) {
        drawn.clear();
        if (pattern != null) drawn.addAll(pattern);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_NONE || !allowInteract) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                drawn.clear();
                touch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                touch(event.getX(), event.getY());
                finishPattern(new ArrayList<>(drawn));
                return true;
            default:
                return true;
        }
    }

    /** Links the point under the finger, if it is near one and not linked yet. */
    private void touch(float x, float y) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        int column = (int) (x / cellW);
        int row = (int) (y / cellH);
        if (column < 0 || column > 2 || row < 0 || row > 2) return;
        float dx = x - (column + 0.5f) * cellW;
        float dy = y - (row + 0.5f) * cellH;
        float radius = Math.min(cellW, cellH) / 3f;
        int point = row * 3 + column;
        if (dx * dx + dy * dy <= radius * radius && !drawn.contains(point)) {
            drawn.add(point);
            if (callback != null) callback.onSwipeFinish(new ArrayList<>(drawn));
            invalidate();
        }
    }

    private void finishPattern(List<Integer> pattern) {
        if (callback == null || pattern.isEmpty()) return;
        if (mode == MODE_RESET) {
            if (pattern.size() < MIN_POINTS) {
                callback.onSwipeMore();
                callback.onToast("至少连接" + MIN_POINTS + "个点，请重新绘制", pattern.size(), STATUS_ERROR);
            } else if (firstPattern == null) {
                firstPattern = pattern;
                callback.onToast("请再次绘制解锁图案", pattern.size(), STATUS_CONFIRM);
            } else if (firstPattern.equals(pattern)) {
                mode = MODE_NONE;
                callback.onResetFinish(pattern);
            } else {
                firstPattern = null;
                callback.onToast("与上次绘制不一致，请重新绘制", pattern.size(), STATUS_ERROR);
            }
        } else if (mode == MODE_CHECK) {
            if (expected.equals(pattern)) {
                mode = MODE_NONE;
                callback.onCheckFinish(true);
                return;
            }
            triesLeft--;
            if (triesLeft > 0) {
                callback.onToast("密码错误，还可以再输入" + triesLeft + "次", triesLeft, STATUS_ERROR);
            } else {
                mode = MODE_NONE;
                callback.onCheckFinish(false);
            }
        }
        drawn.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float radius = Math.min(cellW, cellH) / 4f;
        paint.setStrokeWidth(radius / 4f);
        for (int point = 0; point < 9; point++) {
            paint.setStyle(drawn.contains(point) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(drawn.contains(point) ? Color.parseColor("#1E88E5") : Color.GRAY);
            canvas.drawCircle((point % 3 + 0.5f) * cellW, (point / 3 + 0.5f) * cellH, radius, paint);
        }
        paint.setColor(Color.parseColor("#1E88E5"));
        for (int i = 1; i < drawn.size(); i++) {
            int a = drawn.get(i - 1);
            int b = drawn.get(i);
            canvas.drawLine((a % 3 + 0.5f) * cellW, (a / 3 + 0.5f) * cellH, (b % 3 + 0.5f) * cellW, (b / 3 + 0.5f) * cellH, paint);
        }
    }
}
