/*
 * Builds an Android Path for a rectangle whose four corners each have their own radius. Radii are
 * clamped to between zero and half the shorter side. A square whose four radii all reach that
 * limit becomes a circle. Otherwise the outline runs counter-clockwise on screen from the
 * top-right corner, with a quadratic curve for each rounded corner.
 */
package com.evrirex.yummy.app.business.wordcard;

import android.graphics.Path;

final class RoundedRectPaths {

    static Path buildRoundedRect(float left, float top, float right, float bottom, float topLeftRadius,
                                 float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {


        Path path = new Path();
        if (topLeftRadius < 0) topLeftRadius = 0;
        if (topRightRadius < 0) topRightRadius = 0;
        if (bottomRightRadius < 0) bottomRightRadius = 0;
        if (bottomLeftRadius < 0) bottomLeftRadius = 0;

        float width = right - left;
        float height = bottom - top;
        // For a 100 by 60 box, maxRadius is 30, so a requested 40 becomes 30 and -5 becomes 0.
        float maxRadius = Math.min(width, height) / 2;
        if (topLeftRadius > maxRadius) topLeftRadius = maxRadius;
        if (topRightRadius > maxRadius) topRightRadius = maxRadius;
        if (bottomRightRadius > maxRadius) bottomRightRadius = maxRadius;
        if (bottomLeftRadius > maxRadius) bottomLeftRadius = maxRadius;

        // Fast path for a circle

        if (topLeftRadius == topRightRadius && topRightRadius == bottomRightRadius
                && bottomRightRadius == bottomLeftRadius && topLeftRadius == maxRadius
                && width == height) {
            // Equal sides and all radii at maxRadius make the shape a circle centred at the middle
            // of the box.
            path.addCircle(left + maxRadius, top + maxRadius, maxRadius, Path.Direction.CW);
            return path;
        }

        // Edges and corners are drawn starting from the top-right corner,
        // then through top-left, bottom-left and bottom-right
        if (topRightRadius > 0) {
            // The corner point is the curve's control point, so rounded corners are quadratic
            // approximations rather than circular arcs.
            path.moveTo(right, top + topRightRadius);
            path.rQuadTo(0, -topRightRadius, -topRightRadius, -topRightRadius);
        } else {
            // With a zero radius these relative lines have zero length, leaving a sharp corner at
            // (right, top).
            path.moveTo(right, top);
            path.rLineTo(0, -topRightRadius);
            path.rLineTo(-topRightRadius, 0);
        }
        // Each straight edge is its side length minus the two adjoining radii. For example, 100 -
        // 30 - 10 leaves 60 along the top.
        path.rLineTo(-(width - topRightRadius - topLeftRadius), 0);
        if (topLeftRadius > 0) {
            path.rQuadTo(-topLeftRadius, 0, -topLeftRadius, topLeftRadius);
        } else {
            path.rLineTo(-topLeftRadius, 0);
            path.rLineTo(0, topLeftRadius);
        }
        path.rLineTo(0, height - topLeftRadius - bottomLeftRadius);
        if (bottomLeftRadius > 0) {
            path.rQuadTo(0, bottomLeftRadius, bottomLeftRadius, bottomLeftRadius);
        } else {
            path.rLineTo(0, bottomLeftRadius);
            path.rLineTo(bottomLeftRadius, 0);
        }
        path.rLineTo(width - bottomLeftRadius - bottomRightRadius, 0);
        if (bottomRightRadius > 0) {
            path.rQuadTo(bottomRightRadius, 0, bottomRightRadius, -bottomRightRadius);
        } else {
            path.rLineTo(bottomRightRadius, 0);
            path.rLineTo(0, -bottomRightRadius);
        }
        path.rLineTo(0, -(height - bottomRightRadius - topRightRadius));
        // close joins the end of the right edge back to the starting point below the top-right
        // corner.
        path.close();
        return path;
    }
}
