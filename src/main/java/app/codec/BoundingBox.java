/*
 * Holds the four corner points of a barcode region in a bit matrix and the integer extents derived
 * from them. The main constructor accepts one missing side and fills it in from the opposite
 * corners against the image edge, but fails when both sides are missing. The copy constructor
 * shares every reference and value of an existing box.
 */
package app.codec;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class BoundingBox {
    public final BitMatrix matrix;
    public final ResultPoint topLeft;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    public BoundingBox(BitMatrix bitMatrix, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) throws NotFoundException {
        boolean leftMissing = topLeft == null || bottomLeft == null;
        boolean rightMissing = topRight == null || bottomRight == null;
        // At least one complete side (both corners) is required; with neither side complete no box
        // can be formed, so NotFoundException is thrown.
        if (leftMissing && rightMissing) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (leftMissing) {
            // put the missing left corners on the left edge of the image
            topLeft = new ResultPoint(0.0F, topRight.getY());
            bottomLeft = new ResultPoint(0.0F, bottomRight.getY());
        } else if (rightMissing) {
            // put the missing right corners on the right edge of the image
            topRight = new ResultPoint(bitMatrix.getWidth() - 1, topLeft.getY());
            bottomRight = new ResultPoint(bitMatrix.getWidth() - 1, bottomLeft.getY());
        }
        this.matrix = bitMatrix;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        // The int casts truncate the float coordinates toward zero; minX takes the leftmost left
        // corner and maxY the lowest bottom corner.
        this.minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        this.maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        this.minY = (int) Math.min(topLeft.getY(), topRight.getY());
        this.maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    /**
     * The matrix and corner points are shared by reference with the source box, not duplicated.
     */
    public BoundingBox(BoundingBox boundingBox) {
        this.matrix = boundingBox.matrix;
        this.topLeft = boundingBox.topLeft;
        this.bottomLeft = boundingBox.bottomLeft;
        this.topRight = boundingBox.topRight;
        this.bottomRight = boundingBox.bottomRight;
        this.minX = boundingBox.minX;
        this.maxX = boundingBox.maxX;
        this.minY = boundingBox.minY;
        this.maxY = boundingBox.maxY;
    }
}
