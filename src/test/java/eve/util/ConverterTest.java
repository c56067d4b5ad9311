package eve.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ConverterTest
{
	@Test
	public void daSessagesimaleADecimale()
	{
		assertEquals(42.5, Converter.daSessagesimaleADecimale(42.3000), 1e-9);
		assertEquals(41.875, Converter.daSessagesimaleADecimale(41.5230), 1e-9);
		// 50 secondi o piu' non arrotondano i minuti
		assertEquals(41 + (51 * 60 + 50) / 3600., Converter.daSessagesimaleADecimale(41.5150), 1e-9);
	}

	@Test
	public void daSessagesimaleADecimale2InLocaleItaliano()
	{
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.ITALY);
		try
		{
			// solo i minuti, con una cifra
			assertEquals(42.5, Converter.daSessagesimaleADecimale2(42.3), 1e-9);
			// minuti e una cifra di secondi, letta come decine
			assertEquals(42 + (30 * 60 + 30) / 3600., Converter.daSessagesimaleADecimale2(42.303), 1e-9);
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}
}
