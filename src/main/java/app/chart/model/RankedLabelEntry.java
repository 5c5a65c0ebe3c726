/*
 * A label entry that also carries an integer rank, readable but not settable.
 */
package app.chart.model;

public class RankedLabelEntry extends LabelEntry {
	private int rank;
	public int getRank()
	{
		return rank;
	}
}
