/*
 * Read-only holder for one chart series: its float values, a separately stored count, and a
 * visibility flag that starts as true.
 */
package app.chart.model;

import java.util.List;

public class ChartDataSet {
	private List<Float> values;
	private int count;
	private boolean visible = true;

	public int getCount()
	{
		return count;
	}

	public List<Float> getValues()
	{
		return values;
	}

	public boolean isVisible()
	{
		return visible;
	}
}
