/*
 * Read-only chart point with x and y coordinates and an integer index.
 */
package app.chart.model;

public class ChartPoint {
	private double x;
	private double y;
	private int index;
	public int getIndex()
	{
		return index;
	}
	public double getX() {
		return x;
	}
	public double getY() {
		return y;
	}
}
