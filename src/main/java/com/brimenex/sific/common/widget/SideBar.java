/*
 * A vertical index strip that splits its height into equal slots, one per entry in LETTERS, draws
 * each letter centred in its slot and maps touch height to a slot. touchedIndex is the shared
 * state. A touch that changes it fires the listener and updates the bound TextView, and onDraw
 * uses it to colour that letter. Up or cancel resets it to -1 and hides the TextView.
 */
package com.brimenex.sific.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条：A-Z and "#" from top to bottom. Touching a letter reports it and shows it in the
 * bound TextView until the finger lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor = Color.parseColor("#666666");
    private final int touchedColor = Color.parseColor("#507FE0");
    /**
     * -1 when no letter is touched; otherwise an index into LETTERS.
     */
    private int touchedIndex = -1;
    private TextView textView;
    private OnLetterTouchedChangeListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        // Baseline that centres the text vertically in its slot.
        float baseline = itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? touchedColor : normalColor);
            canvas.drawText(LETTERS[i], x, itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Slot from touch height: on a view 540 px tall each of the 27 slots is 20 px, so y = 65
        // gives 3, which is "D". Indices outside LETTERS are ignored by the range check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a change of slot notifies, so sliding within one letter reports it once.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchedLetterChange(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true from dispatchTouchEvent takes every event of the gesture here, moves and
        // the final up included, without reaching onTouchEvent.
        return true;
    }

    /**
     * 触摸时显示当前字母的 TextView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnLetterTouchedChangeListener(OnLetterTouchedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnLetterTouchedChangeListener {
        void onTouchedLetterChange(String letter);
    }
}
