package com.google.zxing.common.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * <p>
 * A somewhat generic detector that looks for a barcode-like rectangular region within an image. It starts with a
 * small square around the search center and pushes its right, bottom, left and top borders outward as long as they
 * still run over black pixels. If a border walks off the image, detection fails.
 *
 * <p>
 * Once the region is known, each corner is located by scanning short diagonal segments next to it until a black
 * pixel is hit.
 * </p>
 */
public final class WhiteRectangleDetector {
    /**
     * Image size and the starting square are fixed at construction. detect() works on local
     * copies, so it can be called again with the same start.
     */
    private final BitMatrix image;
    private final int height;
    private final int width;
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
        // The default start is a square of half-size 5 around the image centre. For a 100x80 image
        // it spans x 45..55 and y 35..45.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    /**
     * @param image       barcode image to find a rectangle in
     * @param init        initial size of search area around center
     * @param x           x position of search center
     * @param y           y position of search center
     */
    public WhiteRectangleDetector(BitMatrix image, int init, int x, int y) throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // This is integer division, so init 9 gives the same halfsize 4 as init 8. The square is
        // 2*halfsize+1 pixels wide.
        int halfsize = (init / 2);
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // Every side of the starting square must be a valid pixel index, so bottom equal to height
        // or right equal to width is also rejected.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Detects a candidate barcode-like rectangular region within an image. It starts around the search
     * center and increases the size of the candidate region until its borders no longer contain black pixels.
     *
     * @return {@link ResultPoint}[] describing the four corners of the rectangular region.
     */
    public ResultPoint[] detect() throws NotFoundException {
        int tmpLeft = left;
        int tmpRight = right;
        int tmpTop = top;
        int tmpBottom = bottom;

        boolean stop = false;
        boolean needStop = false;
        // Starts true so the outer loop runs at least once.
        boolean borderExpanded = true;
        boolean found;
        boolean foundTop = false;
        boolean foundBottom = false;
        boolean foundLeft = false;
        boolean foundRight = false;

        // Repeat the four border passes as long as one of them moved over black pixels
        while (borderExpanded) {
            // Reset on each pass. Starting found as true makes each border loop test its line at
            // least once.
            found = true;
            borderExpanded = false;
            // Until a side has met black, it steps outward over white lines to reach the symbol.
            // After that it moves only while its line still holds black, so it stops on the first
            // clear line past the symbol. The found flags carry over between outer passes.
            while ((found || !foundRight) && tmpRight < width) {
                // Move the right border outward until it has crossed black pixels and is clear again
                found = hasBlackPixelInLine(tmpTop, tmpBottom, tmpRight, false);
                if (found) {
                    tmpRight += 1;
                    foundRight = true;
                    borderExpanded = true;
                } else {
                    if (!foundRight) {
                        tmpRight += 1;
                    }
                }
            }
            // A border that reached the image edge ends the search, and stop turns the result into
            // a failure.
            if (tmpRight < width) {
                found = true;
                while ((found || !foundBottom) && tmpBottom < height) {
                    // Move the bottom border outward until it has crossed black pixels and is clear again
                    found = hasBlackPixelInLine(tmpLeft, tmpRight, tmpBottom, true);
                    if (found) {
                        tmpBottom += 1;
                        foundBottom = true;
                        borderExpanded = true;
                    } else {
                        if (!foundBottom) {
                            tmpBottom += 1;
                        }
                    }
                }
                if (tmpBottom < height) {
                    found = true;
                    while ((found || !foundLeft) && tmpLeft >= 0) {
                        // Move the left border outward until it has crossed black pixels and is clear again
                        found = hasBlackPixelInLine(tmpTop, tmpBottom, tmpLeft, false);
                        if (found) {
                            tmpLeft -= 1;
                            foundLeft = true;
                            borderExpanded = true;
                        } else {
                            if (!foundLeft) {
                                tmpLeft -= 1;
                            }
                        }
                    }
                    if (tmpLeft >= 0) {
                        found = true;
                        while ((found || !foundTop) && tmpTop >= 0) {
                            // Move the top border outward until it has crossed black pixels and is clear again
                            found = hasBlackPixelInLine(tmpLeft, tmpRight, tmpTop, true);
                            if (found) {
                                tmpTop -= 1;
                                foundTop = true;
                                borderExpanded = true;
                            } else {
                                if (!foundTop) {
                                    tmpTop -= 1;
                                }
                            }
                        }
                        if (tmpTop >= 0) {
                            // needStop records that some pass kept all four borders inside the
                            // image and moved a border over black. It is never reset.
                            if (borderExpanded) {
                                needStop = true;
                            }
                        } else {
                            stop = true;
                            break;
                        }
                    } else {
                        stop = true;
                        break;
                    }
                } else {
                    stop = true;
                    break;
                }
            } else {
                stop = true;
                break;
            }
        }
        // Fails if any border left the image, or if no border ever crossed a black pixel.
        if (stop || !needStop) {
            throw NotFoundException.getNotFoundInstance();
        }

        // This is the horizontal extent of the region. It bounds the length of the corner segments
        // below.
        int maxSize = tmpRight - tmpLeft;

        ResultPoint z = null;

        // find a black point near the bottom-left corner
        int i = 1;
        // Each pass tests a diagonal segment that cuts off the corner at distance i, and i grows
        // by one each time. So the first black pixel found is the one nearest the corner along
        // that diagonal. Both ends of the segment lie on the two borders that meet at the corner.
        while (z == null && i < maxSize) {
            z = findBlackPointOnSegment(tmpLeft, tmpBottom - i, tmpLeft + i, tmpBottom);
            i++;
        }
        if (z == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint t = null;
        // find a black point near the top-left corner
        i = 1;
        while (t == null && i < maxSize) {
            t = findBlackPointOnSegment(tmpLeft, tmpTop + i, tmpLeft + i, tmpTop);
            i++;
        }
        if (t == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint x = null;
        // find a black point near the top-right corner
        i = 1;
        while (x == null && i < maxSize) {
            x = findBlackPointOnSegment(tmpRight, tmpTop + i, tmpRight - i, tmpTop);
            i++;
        }
        if (x == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint y = null;
        // find a black point near the bottom-right corner
        i = 1;
        while (y == null && i < maxSize) {
            y = findBlackPointOnSegment(tmpRight, tmpBottom - i, tmpRight - i, tmpBottom);
            i++;
        }
        if (y == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The points are passed in the order bottom-right, bottom-left, top-right, top-left.
        return buildCorners(y, z, x, t);
    }

    /**
     * Attempts to locate a black point that is on the segment between two points.
     *
     * @param x1 x-coordinate of the segment start
     * @param y1 y-coordinate of the segment start
     * @param x2 x-coordinate of the segment end
     * @param y2 y-coordinate of the segment end
     * @return {@link ResultPoint} on the segment between the two points, or null if there is none.
     */
    private ResultPoint findBlackPointOnSegment(float x1, float y1, float x2, float y2) {
        float distance = MathUtils.distance(x1, y1, x2, y2);
        int finDistance = MathUtils.round(distance);
        // A finDistance of 0 would give infinite or NaN steps, but then the loop does not run and
        // null is returned. Callers here pass i >= 1, whose diagonal length of about 1.41*i rounds
        // to at least 1.
        float xStep = (x2 - x1) / finDistance;
        float yStep = (y2 - y1) / finDistance;

        // Samples finDistance points starting at the first end, and the second end itself is never
        // tested. For i = 3 the length 4.24 rounds to 4, each step is 0.75 per axis, and the
        // offsets before rounding are 0, 0.75, 1.5 and 2.25.
        for (int i = 0; i < finDistance; i++) {
            int x = MathUtils.round(x1 + (xStep * i));
            int y = MathUtils.round(y1 + (yStep * i));
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;
    }

    /**
     * Rebuild the corner of the rectangle
     *
     * @param a {@link ResultPoint}
     * @param b {@link ResultPoint}
     * @param c {@link ResultPoint}
     * @param d {@link ResultPoint}
     */
    private ResultPoint[] buildCorners(ResultPoint a, ResultPoint b, ResultPoint c, ResultPoint d) {
        float ax = a.getX();
        float ay = a.getY();
        float bx = b.getX();
        float by = b.getY();
        float cx = c.getX();
        float cy = c.getY();
        float dx = d.getX();
        float dy = d.getY();
        ResultPoint[] resultPoints;
        // The float cast keeps the half-width exact, so width 101 gives 50.5. The branch chosen
        // sets the sign of the one-pixel nudge applied to each corner.
        if (ax < ((float) width / 2)) {
            // With the argument order used by detect(), the result is top-left, bottom-left,
            // top-right, bottom-right.
            resultPoints = new ResultPoint[]{
                    new ResultPoint(dx - 1, dy + 1),
                    new ResultPoint(bx + 1, by + 1),
                    new ResultPoint(cx - 1, cy - 1),
                    new ResultPoint(ax + 1, ay - 1),
            };
        } else {
            resultPoints = new ResultPoint[]{
                    new ResultPoint(dx + 1, dy + 1),
                    new ResultPoint(bx + 1, by - 1),
                    new ResultPoint(cx - 1, cy + 1),
                    new ResultPoint(ax - 1, ay - 1),
            };
        }
        return resultPoints;
    }

    /**
     * Determines whether a segment contains a black point
     *
     * @param aVal       min value of the scanned coordinate
     * @param bVal       max value of the scanned coordinate
     * @param fixVal     value of fixed coordinate
     * @param horizontal set to true if scan must be horizontal, false if vertical
     */
    private boolean hasBlackPixelInLine(int aVal, int bVal, int fixVal, boolean horizontal) {
        // Both bounds are inclusive. Returns at the first black pixel, and returns false when aVal
        // > bVal.
        int x;
        int y;
        if (horizontal) {
            y = fixVal;
            for (x = aVal; x <= bVal; x++) {
                if (image.get(x, y)) {
                    return true;
                }
            }
        } else {
            x = fixVal;
            for (y = aVal; y <= bVal; y++) {
                if (image.get(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

}
