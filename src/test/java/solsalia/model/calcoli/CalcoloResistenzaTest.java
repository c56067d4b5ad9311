/*
 * Checks how CalcoloResistenza picks fvk0 by bands of fbk and mortar class and element type, how
 * fbk0 is read from two tables by mortar and fbk, and that the text output stays empty until
 * calcola runs. Each case goes through the calcola helper, so every getter is read after
 * computing.
 */
package solsalia.model.calcoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static solsalia.model.calcoli.CalcoloResistenza.ARTIFICIALI;
import static solsalia.model.calcoli.CalcoloResistenza.CALCESTRUZZO;
import static solsalia.model.calcoli.CalcoloResistenza.LATERIZIO;
import static solsalia.model.calcoli.CalcoloResistenza.NATURALI;

import org.junit.Test;

public class CalcoloResistenzaTest
{
	/**
	 * Builds a calculation named Muro and runs calcola, so the returned object already holds
	 * computed values.
	 */
	private static CalcoloResistenza calcola(double fbk, double malta, int taglio, int compressione)
	{
		CalcoloResistenza calcolo = new CalcoloResistenza("Muro", fbk, malta, taglio, compressione);
		calcolo.calcola();
		return calcolo;
	}

	@Test
	public void fvk0PerFasce()
	{
		// fbk just above 15 with mortar 10 is the top band: 0.3 for brick, 0.2 for concrete;
		// mortar 5 drops concrete to 0.15.
		assertEquals(0.3, calcola(15.01, 10, LATERIZIO, ARTIFICIALI).getFvk0(), 0);
		assertEquals(0.2, calcola(15.01, 10, CALCESTRUZZO, ARTIFICIALI).getFvk0(), 0);
		assertEquals(0.15, calcola(15.01, 5, CALCESTRUZZO, ARTIFICIALI).getFvk0(), 0);
		// fbk 15 sta nella fascia di mezzo, 7.5 in quella piu' bassa
		assertEquals(0.2, calcola(15, 10, LATERIZIO, ARTIFICIALI).getFvk0(), 0);
		assertEquals(0.15, calcola(15, 10, CALCESTRUZZO, ARTIFICIALI).getFvk0(), 0);
		assertEquals(0.1, calcola(15, 4.9, LATERIZIO, ARTIFICIALI).getFvk0(), 0);
		assertEquals(0.1, calcola(7.5, 10, LATERIZIO, ARTIFICIALI).getFvk0(), 0);
		// With mortar 2.4 the lowest band is not reached either, so fvk0 is 0.
		assertEquals(0.0, calcola(7.5, 2.4, LATERIZIO, ARTIFICIALI).getFvk0(), 0);
	}

	@Test
	public void fbk0InterpolatoNelleDueTabelle()
	{
		// tra fbk 10 e 15 e tra le malte 5 e 10
		assertEquals(5.675, calcola(12.5, 7.5, LATERIZIO, ARTIFICIALI).getFbk0(), 1e-9);
		// le tabelle differiscono nella colonna fbk 2
		assertEquals(1.7, calcola(2.5, 5, LATERIZIO, ARTIFICIALI).getFbk0(), 1e-9);
		assertEquals(1.6, calcola(2.5, 5, LATERIZIO, NATURALI).getFbk0(), 1e-9);
		// oltre l'ultima riga e colonna si resta sull'ultimo valore
		assertEquals(14.3, calcola(50, 20, LATERIZIO, NATURALI).getFbk0(), 1e-3);
		// sotto la prima malta (2.5) o il primo fbk (2.0) la tabella non da' valori
		assertEquals(0, calcola(10, 2, LATERIZIO, ARTIFICIALI).getFbk0(), 0);
		assertEquals(0, calcola(1.5, 10, LATERIZIO, ARTIFICIALI).getFbk0(), 0);
	}

	@Test
	public void testoSoloDopoCalcola()
	{
		CalcoloResistenza calcolo = new CalcoloResistenza("Muro", 20, 10, CALCESTRUZZO, NATURALI);
		// Before calcola the output is the empty string; afterwards it names both element types in
		// words.
		assertEquals("", calcolo.createTextOutput());
		calcolo.calcola();
		String testo = calcolo.createTextOutput();
		assertTrue(testo.contains("Calcestruzzo; Silicato di calcio"));
		assertTrue(testo.contains("Elementi naturali di pietra squadrata"));
	}
}
