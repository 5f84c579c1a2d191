/*
 * Mutable x/y pair that CurveLookupBuilder uses for knots and control points.
 */
package app.curve;

public class CurvePoint {
    public float pointX;
    public float pointY;

    public CurvePoint(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }
}
