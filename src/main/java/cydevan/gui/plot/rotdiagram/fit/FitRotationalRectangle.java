package cydevan.gui.plot.rotdiagram.fit;

import java.awt.Color;

/**
 * A box drawn on the rotational diagram, in data units: Eup from left to right, ln(Nu/gu) from down
 * to up. The static values hold the box bounding all the points displayed.
 */
public class FitRotationalRectangle {

	private static double leftBig;
	private static double rightBig;
	private static double upBig;
	private static double downBig;

	static {
		resetBig();
	}

	private final double left;
	private final double right;
	private final double up;
	private final double down;
	private final Color color;

	/**
	 * Any two corners: the bounds are ordered here.
	 */
	public FitRotationalRectangle(double x1, double y1, double x2, double y2, Color color) {
		left = Math.min(x1, x2);
		right = Math.max(x1, x2);
		down = Math.min(y1, y2);
		up = Math.max(y1, y2);
		this.color = color;
	}

	public double getLeft() {
		return left;
	}

	public double getRight() {
		return right;
	}

	public double getUp() {
		return up;
	}

	public double getDown() {
		return down;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * Empties the bounding box: the next points set it.
	 */
	public static void resetBig() {
		leftBig = Double.MAX_VALUE;
		downBig = Double.MAX_VALUE;
		rightBig = -Double.MAX_VALUE;
		upBig = -Double.MAX_VALUE;
	}

	public static double getLeftBig() {
		return leftBig;
	}

	public static void setLeftBig(double leftBig) {
		FitRotationalRectangle.leftBig = leftBig;
	}

	public static double getRightBig() {
		return rightBig;
	}

	public static void setRightBig(double rightBig) {
		FitRotationalRectangle.rightBig = rightBig;
	}

	public static double getUpBig() {
		return upBig;
	}

	public static void setUpBig(double upBig) {
		FitRotationalRectangle.upBig = upBig;
	}

	public static double getDownBig() {
		return downBig;
	}

	public static void setDownBig(double downBig) {
		FitRotationalRectangle.downBig = downBig;
	}
}
