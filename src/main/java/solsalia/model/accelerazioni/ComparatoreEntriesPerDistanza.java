/*
 * Orders table entries by straight Euclidean distance in degrees from a reference latitude and
 * longitude, nearest first, weighting both axes alike. TabellaAccelerazioni sorts with it to pick
 * the four nearest grid points.
 */
package solsalia.model.accelerazioni;

import java.util.Comparator;

public class ComparatoreEntriesPerDistanza implements Comparator<TabellaAccelerazioniEntry>
{
	double x;
	double y;
	
	public ComparatoreEntriesPerDistanza()
	{
		x = 0;
		y = 0;
	}
	
	public ComparatoreEntriesPerDistanza(double latitudine, double longitudine)
	{
		this.x = latitudine;
		this.y = longitudine;
	}	
	
	public int compareValues(final double x1, final double y1, final double x2, final double y2)
	{
		// x is the reference latitude and y the longitude, matching the argument order that
		// compare passes.
		double d1 = Math.sqrt(Math.pow(x1-x, 2) + Math.pow(y1-y, 2));
		double d2 = Math.sqrt(Math.pow(x2-x, 2) + Math.pow(y2-y, 2));
		if (d1 < d2)
			return -1;
		else if (d1 > d2)
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(TabellaAccelerazioniEntry t, TabellaAccelerazioniEntry t1)
	{
		return compareValues(t.getLatitudine(), t.getLongitudine(), t1.getLatitudine(), t1.getLongitudine());
	}
}
