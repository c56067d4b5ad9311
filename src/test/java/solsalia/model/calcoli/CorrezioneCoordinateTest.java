/*
 * Checks the coordinate correction alone: a point inside the grid, corners taken inclusively, and
 * points a hundredth of a degree outside 36 to 48 N or 7 to 19 E that must throw.
 */
package solsalia.model.calcoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CorrezioneCoordinateTest
{
	@Test
	public void correzioneDentroLaGriglia() throws Exception
	{
		// cella 40.5 N, 11.5 E: 5.95" di latitudine e 2.5" di longitudine
		assertEquals(41.875 + 5.95 / 3600, CorrezioneCoordinate.correggiLatitudine(41.875, 12.5), 1e-9);
		assertEquals(12.5 + 2.5 / 3600, CorrezioneCoordinate.correggiLongitudine(41.875, 12.5), 1e-9);
	}

	@Test
	public void limitiInclusi() throws Exception
	{
		// agli angoli si usano la prima e l'ultima cella raggiunte
		assertEquals(36 + 6.5 / 3600, CorrezioneCoordinate.correggiLatitudine(36, 7), 1e-9);
		assertEquals(48 + 5.0 / 3600, CorrezioneCoordinate.correggiLatitudine(48, 19), 1e-9);
		double[][] fuori = {{48.01, 12}, {35.99, 12}, {42, 19.01}, {42, 6.99}};
		for (double[] punto : fuori)
		{
			try
			{
				// Only the longitude method is called, so its range check must cover latitude as
				// well.
				CorrezioneCoordinate.correggiLongitudine(punto[0], punto[1]);
				fail("accettato " + punto[0] + ", " + punto[1]);
			}
			catch (CoordinateNonValideException e)
			{
			}
		}
	}
}
