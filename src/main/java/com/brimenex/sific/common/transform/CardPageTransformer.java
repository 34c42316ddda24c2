/*
 * ViewPager transformer that scales, shifts, rotates and fades each page by its signed distance
 * from the centre. All four effects grow linearly and stop growing one page away.
 */
package com.brimenex.sific.common.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片式切换：the centred page is full size, its neighbours shrink, shift, turn and fade in
 * proportion to their distance (up to one page) from the centre.
 */
public class CardPageTransformer implements ViewPager.PageTransformer {
    private final float scaleOffset;
    private final int translationOffset;
    private final float rotationOffset;
    private final float alphaOffset;

    /**
     * @param scaleOffset       scale lost one page away, e.g. 0.3 gives 70%
     * @param translationOffset pixels moved along x one page away, multiplied by the signed
     *                          distance; negative values draw side pages towards the centre
     * @param rotationOffset    degrees turned about the y axis one page away
     * @param alphaOffset       alpha lost one page away
     */
    public CardPageTransformer(float scaleOffset, int translationOffset, float rotationOffset, float alphaOffset) {
        this.scaleOffset = scaleOffset;
        this.translationOffset = translationOffset;
        this.rotationOffset = rotationOffset;
        this.alphaOffset = alphaOffset;
    }

    @Override
    public void transformPage(View page, float position) {
        // Positions beyond one page are clamped, so position -2.5 is treated as -1 and looks the
        // same as an immediate neighbour.
        float distance = Math.max(-1f, Math.min(1f, position));
        float abs = Math.abs(distance);
        // With scaleOffset 0.2, a page at position 0.5 is drawn at 90% size.
        float scale = 1f - scaleOffset * abs;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Signed, so left and right neighbours move in opposite directions; with an offset of -40,
        // the page at position 1 moves -40px.
        page.setTranslationX(translationOffset * distance);
        page.setRotationY(rotationOffset * distance);
        // With alphaOffset 0.5, a neighbour at position ±1 is drawn half transparent.
        page.setAlpha(1f - alphaOffset * abs);
    }
}
