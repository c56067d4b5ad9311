package solsalia.model.accelerazioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class TabellaAccelerazioniTest
{
	// ag per i nove tempi di ritorno 30 ... 2475, moltiplicato per l'id del punto
	private static final double[] AG = {0.3, 0.4, 0.9, 1.0, 1.1, 1.2, 1.5, 2.0, 2.5};

	private static File scriviFile(String... righe) throws Exception
	{
		File file = File.createTempFile("griglia", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), String.join("\n", righe).getBytes());
		return file;
	}

	private static String riga(int id, String lon, String lat)
	{
		StringBuilder riga = new StringBuilder(id + "\t" + lon + "\t" + lat);
		for (double ag : AG)
			riga.append("\t" + ag * id + "\t2.5\t0.3");
		return riga.toString();
	}

	// Un solo caricamento per questa classe: le righe si aggiungono alla tabella statica
	@BeforeClass
	public static void caricaGriglia() throws Exception
	{
		TabellaAccelerazioni.inizializza(scriviFile(riga(1, "9.0", "45.0"), riga(2, "9.1", "45.0"),
				riga(3, "9.0", "45.1"), riga(4, "9.1", "45.1")));
	}

	@Test
	public void spettroDaUnFile() throws Exception
	{
		// su un nodo si prende il suo spettro
		Risultato nodo = TabellaAccelerazioni.calcolaSpettro(9.1, 45.1, 475);
		assertEquals(4, nodo.getVicini().size());
		assertEquals(4 * 1.5, nodo.getSpettro().getAg(), 1e-9);
		// al centro i quattro vicini pesano uguale
		Spettro centro = TabellaAccelerazioni.calcolaSpettro(9.05, 45.05, 475).getSpettro();
		assertEquals(2.5 * 1.5, centro.getAg(), 1e-9);
		assertEquals(2.5, centro.getF0(), 1e-9);
	}

	@Test
	public void spettroTraITempiDiRitorno() throws Exception
	{
		// 60 e' la media geometrica di 50 e 72: sqrt(0.4 * 0.9)
		assertEquals(0.6, TabellaAccelerazioni.calcolaSpettro(9.0, 45.0, 60).getSpettro().getAg(), 1e-9);
		// sotto 30 anni si usa lo spettro di 30
		assertEquals(0.3, TabellaAccelerazioni.calcolaSpettro(9.0, 45.0, 10).getSpettro().getAg(), 1e-9);
		try
		{
			TabellaAccelerazioni.calcolaSpettro(9.0, 45.0, 2476);
			fail();
		}
		catch (InvalidParameterException e)
		{
		}
	}

	@Test
	public void flussoLettoFinoAllaFine() throws Exception
	{
		// un flusso che non dichiara mai dati pronti, come una risorsa in un jar
		InputStream flusso = new FilterInputStream(new FileInputStream(scriviFile(riga(7, "9.0", "46.0"))))
		{
			@Override
			public int available()
			{
				return 0;
			}
		};
		TabellaAccelerazioni.inizializza(flusso);
		assertEquals(7 * 1.5, TabellaAccelerazioni.calcolaSpettro(9.0, 46.0, 475).getSpettro().getAg(), 1e-9);
	}

	@Test
	public void rigaNonValida() throws Exception
	{
		String[] righe = {riga(5, "9.2", "0"), riga(5, "9.2", "a45")};
		for (String riga : righe)
		{
			try
			{
				TabellaAccelerazioni.inizializza(scriviFile(riga));
				fail(riga);
			}
			catch (InvalidFileException e)
			{
			}
		}
	}
}
