/*
 * Read-only line segment running from a start coordinate pair to an end coordinate pair, tagged
 * with an integer index.
 */
package app.chart.model;

public class ChartSegment {
	private double startX;
	private double startY;
	private double endX;
	private double endY;
	private int index;

	public double getEndY() {
		return endY;
	}

	public int getIndex() {
		return index;
	}

	public double getStartY() {
		return startY;
	}

	public double getEndX() {
		return endX;
	}

	public double getStartX() {
		return startX;
	}
}
