/*
 * Splits its height into 27 equal rows, one per letter, draws each letter centred in its row and
 * turns touches into letter events. onTouchEvent maps the finger's y to a row index, reports only
 * when that index changes and stores it in touchIndex, which onDraw uses to highlight that letter.
 * Lifting or cancelling clears touchIndex and calls onReset, so touching the same letter again
 * reports it anew.
 */
package com.briridex.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The side index of the contact list: the letters A–Z and # stacked from top to bottom. Touching or
 * sliding over a letter reports it once through onLetterChange; lifting the finger calls onReset.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint;
    /** The letter under the finger, or -1. */
    private int touchIndex = -1;
    private OnLetterChangeListener onLetterChangeListener;

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onReset();
    }

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    private float cellHeight() {
        // Row height, e.g. 810 px / 27 = 30 px.
        return getHeight() * 1f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = cellHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#2D7BF4") : Color.parseColor("#666666"));
            // Centres each glyph in its row: ascent is negative, so subtracting (ascent + descent)
            // / 2 lowers the baseline by half the glyph height; with ascent -11 and descent 3 the
            // baseline sits 4 px below the row centre.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero: with 30 px rows, y = 95 gives 3 ("D"), y = 815
                // gives 27, which is rejected below, and any y from -29 to 29 gives 0.
                int index = (int) (event.getY() / cellHeight());
                // Skipping an unchanged index keeps a finger resting in one row from reporting the
                // same letter again.
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (onLetterChangeListener != null) {
                    onLetterChangeListener.onReset();
                }
                invalidate();
                break;
        }
        // Always true, so the bar keeps the whole gesture, including moves that leave its bounds.
        return true;
    }
}
