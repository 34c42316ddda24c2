/*
 * Movement method that makes ClickableSpan text in a TextView tappable with visible feedback. On
 * touch down it maps the finger to a character offset; if a clickable span covers that offset, it
 * selects the span and paints it in the highlight color. On touch up it fires the span's onClick
 * and removes the highlight, and any other action except move just clears it. Every event is also
 * passed to Touch so scrolling still works.
 */
package com.brimenex.sific.common.support;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brimenex.sific.R;

/**
 * 点击span
 * <p>
 */
public class ClickSpanMovement extends BaseMovementMethod {

    /**
     * Cleared while a span is under the finger, and set again when a touch lands outside any span;
     * callers read it through isEnabled.
     */
    private boolean          enabled;
    private int              backgroundColor;
    private int              highlightColor;
    /**
     * Spans found on the last ACTION_DOWN; ACTION_UP acts on the first of them.
     */
    private ClickableSpan[]  clickableSpans;
    private BackgroundColorSpan highlightSpan;

    public ClickSpanMovement() {
        this.enabled = true;
        // Both colors come from the application's resources, so the application instance must
        // exist before construction.
        this.backgroundColor = AppHolder.getInstance().getApplication().getResources().getColor(R.color
                .transparent);
        this.highlightColor = AppHolder.getInstance().getApplication().getResources().getColor(R.color
                .default_clickable_color);
    }

    public ClickSpanMovement(int highlightColor) {
        this.enabled = true;
        this.highlightColor = highlightColor;
        this.backgroundColor = AppHolder.getInstance().getApplication().getResources().getColor(R.color
                .transparent);
    }

    public ClickSpanMovement(int highlightColor, int backgroundColor) {
        this.enabled = true;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Converts the touch point to text coordinates by removing padding and adding
                // scroll; e.g. x 120 with 16 left padding and scrollX 0 gives 104 to look up in
                // the layout.
                final int x = ((int) event.getX()) - widget.getTotalPaddingLeft();
                final int y = ((int) event.getY()) - widget.getTotalPaddingTop();
                final int xScrolled = x + widget.getScrollX();
                final int yScrolled = y + widget.getScrollY();
                final Layout layout = widget.getLayout();
                final int line = layout.getLineForVertical(yScrolled);
                final int off = layout.getOffsetForHorizontal(line, xScrolled);
                // A zero-length range at the offset returns the spans that cover that character;
                // when spans overlap, only the first is used.
                clickableSpans = text.getSpans(off, off, ClickableSpan.class);
                if (clickableSpans.length > 0) {
                    setEnabled(false);
                    Selection.setSelection(
                            text,
                            text.getSpanStart(clickableSpans[0]),
                            text.getSpanEnd(clickableSpans[0]));
                    highlightSpan = new BackgroundColorSpan(highlightColor);
                    // The highlight is a separate span, so it can be removed later without
                    // touching the clickable span itself.
                    text.setSpan(highlightSpan,
                            text.getSpanStart(clickableSpans[0]),
                            text.getSpanEnd(clickableSpans[0]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    setEnabled(true);
                    widget.setBackgroundColor(backgroundColor);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (clickableSpans.length > 0) {
                    clickableSpans[0].onClick(widget);
                    if (highlightSpan != null){
                        text.removeSpan(highlightSpan);
                    }
                }
                // Cleared even when no span was hit, so no selection stays behind after the finger
                // lifts.
                Selection.removeSelection(text);
                widget.setBackgroundResource(R.color.transparent);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Covers ACTION_CANCEL and any other action: the highlight is dropped without firing
            // onClick.
            default:
                if (highlightSpan != null){
                    text.removeSpan(highlightSpan);
                }
                widget.setBackgroundResource(R.color.transparent);
                break;
        }
        // Delegating to Touch keeps scrolling working, and its result is what the TextView treats
        // as handled.
        return Touch.onTouchEvent(widget, text, event);
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
