/*
 * Turns knot points on a 0–255 grid into a 256-entry table of 0–255 ints. buildCurveTable checks
 * the input and picks one of two samplers by platform level. Both samplers get one control point
 * per knot gap from computeControlPoints, which runs solveTangents once for x and once for y. They
 * then draw a path from the origin through the knots as quadratic segments to the far corner and
 * sample it once per input value. Finally they pin the two end entries to the first and last
 * knot's y and pass the result through clampToBytes.
 */
package app.curve;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.view.animation.PathInterpolator;

public final class CurveLookupBuilder {
    // Solves the tridiagonal system for the control point coordinates
    private static float[] solveTangents(float[] xs) {
        // The forward sweep stores each row's reciprocal pivot in d and the partial solution in r;
        // the backward sweep then substitutes from the last row up. Off-diagonals are 1 and the
        // first pivot is 1. A one-element input skips both loops and comes back unchanged.
        float[] r = new float[xs.length];
        float[] d = new float[xs.length];
        r[0] = xs[0] / 1.0f;
        float c = 1.0f;
        for (int i = 1; i < xs.length; i++) {
            d[i] = 1.0f / c;
            // Middle rows have 4 on the diagonal and the last row has 3.5, each reduced by the
            // previous reciprocal pivot.
            c = (i < xs.length - 1 ? 4.0f : 3.5f) - d[i];
            r[i] = (xs[i] - r[i - 1]) / c;
        }
        for (int i = xs.length - 2; i >= 0; i--) {
            r[i] = r[i] - (r[i + 1] * d[i + 1]);
        }
        return r;
    }

    /**
     * Returns one control point per gap between consecutive knots, so n knots give n−1 controls.
     * Example: knots (0,0) and (255,255) take the single-gap branch and yield (85,85), one third
     * of the way along.
     */
    private static CurvePoint[] computeControlPoints(CurvePoint[] points) {
        CurvePoint[] controls = new CurvePoint[(points.length - 1)];
        float[] rhs;
        float[] outX;
        float[] outY;
        int i;
        if (controls.length == 1) {
            controls[0] = new CurvePoint(((points[0].pointX * 2.0f) + points[1].pointX) / 3.0f, ((points[0].pointY * 2.0f) + points[1].pointY) / 3.0f);
        } else {
            // x and y are solved separately. rhs is refilled in full for y before the second
            // solve, and solveTangents returns a new array, so reusing rhs leaves outX untouched.
            rhs = new float[controls.length];
            for (i = 1; i < controls.length - 1; i++) {
                rhs[i] = (points[i].pointX * 4.0f) + (points[i + 1].pointX * 2.0f);
            }
            // The first and last rows are set after the middle loop because their formulas differ;
            // with exactly two gaps the middle loop does nothing and only these two rows exist.
            rhs[0] = points[0].pointX + (2.0f * points[1].pointX);
            rhs[controls.length - 1] = ((points[controls.length - 1].pointX * 8.0f) + points[controls.length].pointX) / 2.0f;
            outX = solveTangents(rhs);
            for (i = 1; i < controls.length - 1; i++) {
                rhs[i] = (points[i].pointY * 4.0f) + (points[i + 1].pointY * 2.0f);
            }
            rhs[0] = points[0].pointY + (2.0f * points[1].pointY);
            rhs[controls.length - 1] = ((points[controls.length - 1].pointY * 8.0f) + points[controls.length].pointY) / 2.0f;
            outY = solveTangents(rhs);
            for (i = 0; i < controls.length; i++) {
                controls[i] = new CurvePoint(outX[i], outY[i]);
            }
        }
        return controls;
    }

    /**
     * Reads only the first 256 entries, so the input must have at least that many. Values above
     * 255 become 255 and values below 0 become 0; the rest round half up, so 254.5 gives 255 and
     * 12.4 gives 12.
     */
    private static int[] clampToBytes(float[] curve) {
        int[] output = new int[256];
        for (int i = 0; i < 256; i++) {
            if (curve[i] > 255.0f) {
                output[i] = 255;
            } else if (curve[i] < 0.0f) {
                output[i] = 0;
            } else {
                output[i] = Math.round(curve[i]);
            }
        }
        return output;
    }

    /**
     * A null array throws NullPointerException, and zero or one knot throws
     * IllegalArgumentException. PathInterpolator exists only from API level 21, so older devices
     * take the PathMeasure walk.
     */
    public static int[] buildCurveTable(CurvePoint[] knots) {
        if (knots == null) {
            throw new NullPointerException("Knots cannot be null");
        } else if (knots.length - 1 < 1) {
            throw new IllegalArgumentException("Atleast two points are required");
        } else if (Build.VERSION.SDK_INT >= 21) {
            return buildCurveTableApi21(knots);
        } else {
            return buildCurveTableLegacy(knots);
        }
    }

    private static int[] buildCurveTableApi21(CurvePoint[] knots) {
        CurvePoint[] controlPoints = computeControlPoints(knots);
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        // Coordinates are divided by 255 because PathInterpolator works on a unit square from
        // (0,0) to (1,1); this opening line joins the origin to the first knot.
        path.lineTo(knots[0].pointX / 255.0f, knots[0].pointY / 255.0f);
        path.moveTo(knots[0].pointX / 255.0f, knots[0].pointY / 255.0f);
        for (int i = 1; i < knots.length; i++) {
            path.quadTo(controlPoints[i - 1].pointX / 255.0f, controlPoints[i - 1].pointY / 255.0f, knots[i].pointX / 255.0f, knots[i].pointY / 255.0f);
            // Each moveTo starts a new contour at the point just reached, so no gap opens between
            // segments.
            path.moveTo(knots[i].pointX / 255.0f, knots[i].pointY / 255.0f);
        }
        path.lineTo(1.0f, 1.0f);
        path.moveTo(1.0f, 1.0f);
        float[] output = new float[256];
        for (int i2 = 0; i2 < 256; i2++) {
            // The input i2/255 spans 0..1 and the fraction returned is scaled back to 0–255.
            // Example: a result of 0.5 becomes 127.5, which clampToBytes rounds to 128.
            output[i2] = new PathInterpolator(path).getInterpolation(((float) i2) / 255.0f) * 255.0f;
        }
        // The end entries are forced to the first and last knot's y, replacing whatever the
        // interpolator returned there.
        output[0] = knots[0].pointY;
        output[255] = knots[knots.length - 1].pointY;
        return clampToBytes(output);
    }

    private static int[] buildCurveTableLegacy(CurvePoint[] knots) {
        CurvePoint[] controlPoints = computeControlPoints(knots);
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        // Works directly in 0–255 units; each moveTo begins a new contour, which PathMeasure
        // visits one at a time through nextContour.
        path.lineTo(knots[0].pointX, knots[0].pointY);
        path.moveTo(knots[0].pointX, knots[0].pointY);
        for (int i = 1; i < knots.length; i++) {
            path.quadTo(controlPoints[i - 1].pointX, controlPoints[i - 1].pointY, knots[i].pointX, knots[i].pointY);
            path.moveTo(knots[i].pointX, knots[i].pointY);
        }
        path.lineTo(255.0f, 255.0f);
        path.moveTo(255.0f, 255.0f);
        float[] output = new float[256];
        PathMeasure measure = new PathMeasure(path, false);
        int index = 0;
        for (int i2 = 0; i2 < 256; i2++) {
            // The value -1 marks entries that no sample has filled yet.
            output[i2] = -1.0f;
        }
        float[] pos = new float[]{0.0f, 0.0f};
        while (true) {
            float pathLength = measure.getLength();
            // The walk steps 0.08 along the current contour. Entry index takes the y of the first
            // sample whose truncated x is above index, so entry 10 gets the y where x first
            // reaches 11.0. index advances at most once per sample.
            for (float distance = 0.0f; distance <= pathLength; distance += 0.08f) {
                measure.getPosTan(distance, pos, null);
                if (((int) pos[0]) > index && index < 256) {
                    output[index] = pos[1];
                    index++;
                }
                // Once all 256 entries are set, the walk of this contour stops, and later contours
                // write nothing because of the index < 256 check.
                if (index > 255) {
                    break;
                }
            }
            if (!measure.nextContour()) {
                // When no contours remain, entry 0 is set before the gap fill, so each unfilled
                // entry copies a defined value from its left neighbour.
                output[0] = knots[0].pointY;
                for (int i3 = 0; i3 < 256; i3++) {
                    if (output[i3] == -1.0f) {
                        output[i3] = output[i3 - 1];
                    }
                }
                output[255] = knots[knots.length - 1].pointY;
                return clampToBytes(output);
            }
        }
    }
}
