/*
 * Clickable span base that draws its text in a fixed link color with no underline or shadow.
 * Subclasses supply onClick(View), which serves both ClickableSpan and View.OnClickListener.
 */
package com.brimenex.sific.common.support;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * <p>
 * 下划线,超链接
 * 点击事件颜色
 */
public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {
    private int linkColor;

    protected ColorClickableSpan(int color) {
        super();
        this.linkColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link look first, and the lines below override it.
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
