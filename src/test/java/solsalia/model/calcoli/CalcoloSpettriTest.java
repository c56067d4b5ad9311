/*
 * Runs CalcoloSpettri against the bundled acceleration grid, loaded once into the static
 * TabellaAccelerazioni as at program start, mostly at 41.87, 12.5. The tests cover the return
 * period, the four neighbouring nodes, khs and khm through betaS, betaM and the stratigraphic and
 * topographic factors, sexagesimal and WGS84 coordinates, and the return period limit.
 */
package solsalia.model.calcoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import solsalia.model.accelerazioni.InvalidParameterException;
import solsalia.model.accelerazioni.TabellaAccelerazioni;
import solsalia.model.accelerazioni.TabellaAccelerazioniEntry;
import solsalia.view.SolsaLiaApp;

public class CalcoloSpettriTest
{
	// La griglia allegata, caricata come all'avvio del programma
	@BeforeClass
	public static void caricaGriglia() throws Exception
	{
		TabellaAccelerazioni.inizializza(SolsaLiaApp.class.getResourceAsStream("tabellaaccelerazioni.txt"));
	}

	private static CalcoloSpettri nuovo(double latitudine, double longitudine)
	{
		CalcoloSpettri calcolo = new CalcoloSpettri();
		calcolo.setLatitudine(latitudine);
		calcolo.setLongitudine(longitudine);
		return calcolo;
	}

	/**
	 * Only years, limit state and subsoil category vary; the site stays fixed.
	 */
	private static CalcoloSpettri calcola(int anni, int statoLimite, int categoria) throws Exception
	{
		CalcoloSpettri calcolo = nuovo(41.87, 12.5);
		calcolo.setAnni(anni);
		calcolo.setStatoLimite(statoLimite);
		calcolo.setIndStratigrafico(categoria);
		calcolo.calcola();
		return calcolo;
	}

	private static double ag(CalcoloSpettri calcolo)
	{
		return calcolo.getRisultato().getSpettro().getAg();
	}

	@Test
	public void spettroAlSito() throws Exception
	{
		// 50 years at SLV give 475, a tabulated period, so each neighbour's own spectrum at 475
		// can bound the interpolated ag.
		CalcoloSpettri calcolo = calcola(50, CalcoloSpettri.SLV, CalcoloSpettri.CatA);
		assertEquals(475, calcolo.getTempoRitorno());
		double min = Double.MAX_VALUE, max = 0;
		Set<Integer> ids = new HashSet<Integer>();
		for (TabellaAccelerazioniEntry vicino : calcolo.getRisultato().getVicini())
		{
			min = Math.min(min, vicino.getSpettro(475).getAg());
			max = Math.max(max, vicino.getSpettro(475).getAg());
			ids.add(vicino.getId());
		}
		assertEquals(Set.of(6, 7, 10, 11), ids);
		assertTrue(min < ag(calcolo) && ag(calcolo) < max);
		// roccia, ag/g tra 0.1 e 0.2
		assertEquals(ag(calcolo) / 9.8 * 0.27, calcolo.getKhs(), 1e-9);
		// Subsoil A with default topography gives factors of 1, leaving khm = ag / 9.8 * betaM.
		assertEquals(ag(calcolo) / 9.8 * 0.29, calcolo.getKhm(), 1e-9);
		assertTrue(calcolo.createTextOutput().contains("Tempo di ritorno (anni):\t475"));
	}

	@Test
	public void coordinateSessagesimali() throws Exception
	{
		// 41.5230 reads as 41 degrees 52 minutes 30 seconds, that is 41.875, and 12.3000 as 12.5;
		// after calcola the getters return the decimal degrees.
		CalcoloSpettri calcolo = nuovo(41.5230, 12.3000);
		calcolo.setFormatoCoordinate(CalcoloSpettri.SESSAGESIMALE);
		calcolo.calcola();
		assertEquals(41.875, calcolo.getLatitudine(), 1e-9);
		assertEquals(12.5, calcolo.getLongitudine(), 1e-9);
		// un secondo calcolo riparte dalle coordinate inserite
		calcolo.setTipoCoordinate(CalcoloSpettri.WGS84);
		// Two calls must not shift twice: the latitude carries a single WGS84 correction of 5.95
		// seconds on 41.875.
		calcolo.calcola();
		calcolo.calcola();
		assertEquals(41.875 + 5.95 / 3600, calcolo.getLatitudine(), 1e-9);
	}

	@Test
	public void coordinateWgs84() throws Exception
	{
		CalcoloSpettri calcolo = nuovo(41.875, 12.5);
		calcolo.setTipoCoordinate(CalcoloSpettri.WGS84);
		calcolo.calcola();
		assertEquals(41.875 + 5.95 / 3600, calcolo.getLatitudine(), 1e-9);
		assertEquals(12.5 + 2.5 / 3600, calcolo.getLongitudine(), 1e-9);

		// Latitude 50 lies beyond the correction grid, so calcola throws.
		calcolo.setLatitudine(50);
		try
		{
			calcolo.calcola();
			fail();
		}
		catch (CoordinateNonValideException e)
		{
		}
	}

	@Test(expected = InvalidParameterException.class)
	public void tempoDiRitornoOltreIlMassimo() throws Exception
	{
		// Class IV with SLC at 100 years gives a return period above the largest tabulated one.
		CalcoloSpettri calcolo = nuovo(41.87, 12.5);
		calcolo.setAnni(100);
		calcolo.setClasseUso(CalcoloSpettri.CLASSE4);
		calcolo.setStatoLimite(CalcoloSpettri.SLC);
		calcolo.calcola();
	}

	@Test
	public void coefficientiStratigraficoETopografico() throws Exception
	{
		// a 475 anni F0 * ag vale circa 3.4: B, D ed E si fermano al massimo, C no
		double[] attesi = {1, 1.2, -1, 1.8, 1.6};
		// attesi is indexed by the category constant, so the loop relies on CatA to CatE being 0
		// to 4; the -1 slot is C, whose factor depends on F0 * ag.
		for (int categoria = CalcoloSpettri.CatA; categoria <= CalcoloSpettri.CatE; categoria++)
		{
			CalcoloSpettri calcolo = calcola(50, CalcoloSpettri.SLV, categoria);
			double f0ag = calcolo.getRisultato().getSpettro().getF0() * ag(calcolo);
			double atteso = categoria == CalcoloSpettri.CatC ? 1.7 - 0.6 * f0ag / 10 : attesi[categoria];
			// The stratigraphic factor is recovered by dividing khs by ag / 9.8, betaS and the
			// topographic factor.
			double ss = calcolo.getKhs() / (ag(calcolo) / 9.8 * calcolo.getBetaS() * calcolo.getCoeffTopografico());
			assertEquals(atteso, ss, 1e-9);
		}
		CalcoloSpettri calcolo = nuovo(41.87, 12.5);
		calcolo.setIndTopografico(CalcoloSpettri.T4);
		calcolo.calcola();
		assertEquals(1.4, calcolo.getCoeffTopografico(), 0);
	}

	@Test
	public void betaPerRocciaESuolo() throws Exception
	{
		// 30, 475 e 1950 anni: ag/g sotto 0.1, tra 0.1 e 0.2, oltre 0.2
		int[][] casi = {{50, CalcoloSpettri.SLO}, {50, CalcoloSpettri.SLV}, {100, CalcoloSpettri.SLC}};
		// Each pair is betaS then betaM for the matching case; rock is category A, soil category
		// B.
		double[][] roccia = {{0.2, 0.2}, {0.27, 0.29}, {0.3, 0.31}};
		double[][] suolo = {{0.2, 0.18}, {0.24, 0.24}, {0.28, 0.31}};
		for (int i = 0; i < casi.length; i++)
		{
			CalcoloSpettri calcolo = calcola(casi[i][0], casi[i][1], CalcoloSpettri.CatA);
			assertEquals(roccia[i][0], calcolo.getBetaS(), 0);
			assertEquals(roccia[i][1], calcolo.getBetaM(), 0);
			calcolo = calcola(casi[i][0], casi[i][1], CalcoloSpettri.CatB);
			assertEquals(suolo[i][0], calcolo.getBetaS(), 0);
			assertEquals(suolo[i][1], calcolo.getBetaM(), 0);
		}
	}
}
