/*
 * Read-only pairing of a text label with a float value.
 */
package app.chart.model;

public class LabelEntry {
	private String label;
	private float value;

	public String getLabel()
	{
		return label;
	}

	public float getValue()
	{
		return value;
	}

}
