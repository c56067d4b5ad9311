/*
 * Orders table entries by how far their latitude lies from a reference value, nearest first; the
 * default reference is zero.
 */
package solsalia.model.accelerazioni;

import java.util.Comparator;

public class ComparatoreEntriesPerDifferenzeLat  implements Comparator<TabellaAccelerazioniEntry>
{
	double rif;
	
	public ComparatoreEntriesPerDifferenzeLat()
	{
		rif = 0;
	}
	
	public ComparatoreEntriesPerDifferenzeLat(double rif)
	{
		this.rif = rif;
	}	
	
	public int compareValues(final Double o1, final Double o2)
	{
		// Equal gaps on either side tie: with rif 45, latitudes 44 and 46 compare as 0.
		if (Math.abs(o1 - rif) < Math.abs(o2 - rif))
			return -1;
		else if (Math.abs(o1 - rif) > Math.abs(o2 - rif))
			return 1;
		else
			return 0;
	}

	@Override
	public int compare(TabellaAccelerazioniEntry t, TabellaAccelerazioniEntry t1)
	{
		return compareValues(t.getLatitudine(), t1.getLatitudine());
	}
}
