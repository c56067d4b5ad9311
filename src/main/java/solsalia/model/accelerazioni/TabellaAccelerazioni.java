/*
 * Loads grid points into one static list and estimates a spectrum for any site from its four
 * nearest points. inizializza, from a file or from a stream, turns each tab-separated line into an
 * entry that holds one Spettro per reference year in anni. calcolaSpettro sorts that list by
 * distance and blends the four closest by inverse distance. All state is static and
 * unsynchronized: each inizializza call appends to the same list, and calcolaSpettro reorders it
 * in place.
 */
package solsalia.model.accelerazioni;

import eve.file.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class TabellaAccelerazioni
{
	// intervallo di longitudine tra i punti del reticolo
	public static final double INTERVALLO_LONGITUDINE = 0.025;
	
	// numero massimo di anni
	public static final int MAX_ANNI = 2475;
	
	// lista costituita da un insieme di elementi TabellaAccelerazioniEntry
	private static List<TabellaAccelerazioniEntry> entries;
	
	private static File file;
	
	/**
	 * The reference years in ascending order; their count fixes how many value triples each line
	 * carries.
	 */
	private  static Vector<Integer> anni;
	
	
	/**
	 * Runs once at class load, so the list and the years exist before any other call.
	 */
	static
	{		
		init();
	}
	

	/**
	 * A malformed line aborts with InvalidFileException, and the entries from earlier lines stay
	 * in the list.
	 */
	public static void inizializza (File file) throws InvalidFileException
	{
		TabellaAccelerazioni.file = file;
		
		FileUtil fileUtil = new FileUtil();
		Vector lineeUtil = fileUtil.fileToVector(file.getPath());
		leggiFile(lineeUtil);
	}
	
	public static void inizializza (InputStream is) throws IOException, InvalidFileException
	{
		// Decodes with the platform default charset; closing the reader also closes the stream.
		BufferedReader bf = new BufferedReader(new InputStreamReader(is));
		Vector lineeUtil = new Vector();
	
		// Reads up to the end of the stream, not only while data is ready
		String s;
		while((s = bf.readLine()) != null)
		{
			lineeUtil.add(s);
		}
		bf.close();
		leggiFile(lineeUtil);
	}
	
	// spettro calcolato a partire da latitudine, longitudine e tempo di ritorno
	// Nota: il tempo di ritorno qui' corrisponde al numero di anni
	public static Risultato calcolaSpettro(double longitudine, double latitudine, int tempoRitorno) throws InvalidParameterException
	{
		Spettro spettro =  null;
		Vector<TabellaAccelerazioniEntry> vicini = trovaVicini(entries, latitudine, longitudine);

		// With fewer than four entries, vicini is null and the result carries a null spectrum.
		// getSpettro may interpolate between years, or throw for a tempoRitorno above 2475.
		if (vicini != null && vicini.size() >= 4)
		{
			double d0 = Math.sqrt(Math.pow(vicini.get(0).getLatitudine()-latitudine, 2) + Math.pow(vicini.get(0).getLongitudine()-longitudine, 2));
			double d1 = Math.sqrt(Math.pow(vicini.get(1).getLatitudine()-latitudine, 2) + Math.pow(vicini.get(1).getLongitudine()-longitudine, 2));
			double d2 = Math.sqrt(Math.pow(vicini.get(2).getLatitudine()-latitudine, 2) + Math.pow(vicini.get(2).getLongitudine()-longitudine, 2));
			double d3 = Math.sqrt(Math.pow(vicini.get(3).getLatitudine()-latitudine, 2) + Math.pow(vicini.get(3).getLongitudine()-longitudine, 2));
			
			// The sum of the inverse distances normalises the weighted average; a zero distance
			// makes it infinite, so exact hits are taken first.
			double sd = 1/d0 + 1/d1 + 1/d2 + 1/d3;
			
			if (d0 == 0)
			{
				spettro = vicini.get(0).getSpettro(tempoRitorno);
			}
			else if (d1 == 0)
			{
				spettro = vicini.get(1).getSpettro(tempoRitorno);
			}
			else if (d2 == 0)
			{
				spettro = vicini.get(2).getSpettro(tempoRitorno);
			}
			else if (d3 == 0)
			{
				spettro = vicini.get(3).getSpettro(tempoRitorno);
			}
			else
			{
				// Each parameter is the sum of value/distance over the four points, divided by sd.
				// Example: distances 1, 1, 2, 2 and ag values 0.10, 0.10, 0.20, 0.20 give
				// (0.1+0.1+0.1+0.1)/3 ≈ 0.133.
				spettro = new Spettro();
				spettro.setAg(
						((vicini.get(0).getSpettro(tempoRitorno).getAg() / d0) + 
						(vicini.get(1).getSpettro(tempoRitorno).getAg() / d1) + 
						(vicini.get(2).getSpettro(tempoRitorno).getAg() / d2) + 
						(vicini.get(3).getSpettro(tempoRitorno).getAg() / d3)) / sd);
				spettro.setF0(
						(vicini.get(0).getSpettro(tempoRitorno).getF0() / d0 + 
						vicini.get(1).getSpettro(tempoRitorno).getF0() / d1 + 
						vicini.get(2).getSpettro(tempoRitorno).getF0() / d2 + 
						vicini.get(3).getSpettro(tempoRitorno).getF0() / d3) / sd);
				spettro.setTc(
						(vicini.get(0).getSpettro(tempoRitorno).getTc() / d0 +
								vicini.get(1).getSpettro(tempoRitorno).getTc() / d1 +
								vicini.get(2).getSpettro(tempoRitorno).getTc() / d2 +
								vicini.get(3).getSpettro(tempoRitorno).getTc() / d3) / sd);
			}
		}
		
		Risultato r = new Risultato();
		r.setSpettro(spettro);
		r.setVicini(vicini);
	
		return r;
	}
	
	// ordina l'intera lista per distanza e prende i primi quattro elementi
	private static Vector<TabellaAccelerazioniEntry> trovaVicini(List lista, double latitudine, double longitudine)
	{
		Vector<TabellaAccelerazioniEntry> vicini = null;
		// Sorts the caller's list in place, nearest first; the sort is stable, so ties keep their
		// earlier order. The first four are copied into a new Vector, so later sorts do not
		// reshuffle them.
		Collections.sort(lista, new ComparatoreEntriesPerDistanza(latitudine, longitudine));
		
		if (lista.size() >= 4)
			vicini = new Vector<TabellaAccelerazioniEntry>(lista.subList(0, 4));
		
		return vicini;
	}
	
	/**
	 * Empties the list, clears the file and fills in the nine reference years.
	 */
	private static void init()
	{
		entries = new ArrayList<TabellaAccelerazioniEntry>();
		file = null;
		
		anni = new Vector<Integer>();
		anni.add(30);
		anni.add(50);
		anni.add(72);
		anni.add(101);
		anni.add(140);
		anni.add(201);
		anni.add(475);
		anni.add(975);
		// The last year, MAX_ANNI, is the upper limit that getSpettro reads through lastKey.
		anni.add(MAX_ANNI);
	}
	
	@SuppressWarnings("unused")
	private static void stampaTabella(List tabella)
	{
		Iterator it = tabella.iterator();
		while (it.hasNext())
		{
			TabellaAccelerazioniEntry entry = (TabellaAccelerazioniEntry)it.next();
			System.out.print(entry.getId());
			System.out.print("\t");
			System.out.print(entry.getLongitudine());
			System.out.print("\t");
			System.out.print(entry.getLatitudine());
			System.out.print("\t");
			Map valoriAnni = entry.getAnni();
			Iterator annoIt = valoriAnni.keySet().iterator();
			
			while (annoIt.hasNext())
			{
				Integer anno = (Integer)annoIt.next();
				Spettro s = (Spettro)valoriAnni.get(anno);
				System.out.print(anno);
				System.out.print("("+s.getAg()+","+s.getF0()+","+s.getTc()+")");
				System.out.print("\t");
			}
			System.out.println();
		}
	}
	
	/**
	 * Expects an integer id, then longitude, then latitude, then an ag, F0, Tc triple for each of
	 * the nine years: 30 tokens in all. Extra trailing tokens are ignored. An entry is added only
	 * after its whole line parses.
	 */
	private static boolean leggiFile(Vector lineeUtil) throws InvalidFileException
	{
		Iterator it = lineeUtil.iterator();
		String line = "";
		List<String> tokens = new ArrayList<String>();
		
		String nextToken = "";
		while (it.hasNext())
		{
			TabellaAccelerazioniEntry entry = new TabellaAccelerazioniEntry();

			line = (String)it.next();
			// StringTokenizer merges consecutive tabs, so an empty column shifts later values
			// left. A blank line has no tokens and aborts the load.
			StringTokenizer st = new StringTokenizer (line, "\t");
			
			if (!st.hasMoreTokens())
				throw new InvalidFileException("Errore nella lettura del file");
			
			nextToken = st.nextToken().trim();
			
			int id = 0;
			try
			{
				id = Integer.parseInt(nextToken);
			}
			catch (NumberFormatException ex)
			{
				throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
			}
			// Zero is rejected for the id, both coordinates and every spectrum value alike.
			if (id == 0)
				throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
			entry.setId(id);

			
			if (!st.hasMoreTokens())
				throw new InvalidFileException("Errore nella lettura del file");
			
			nextToken = st.nextToken().trim();
			double lon = 0;
			try
			{
				lon = Double.parseDouble(nextToken);
			}
			catch (NumberFormatException ex)
			{
				throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
			}
			if (lon == 0)
				throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
			entry.setLongitudine(lon);
			

			if (!st.hasMoreTokens())
				throw new InvalidFileException("Errore nella lettura del file");
			
			nextToken = st.nextToken().trim();
			double lat = 0;
			try
			{
				lat = Double.parseDouble(nextToken);
			}
			catch (NumberFormatException ex)
			{
				throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
			}
			if (lat == 0)
				throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
			entry.setLatitudine(lat);			
			
			// Triple c is stored under anni.get(c), so the column groups must follow the ascending
			// year order. Within a triple, the position picks ag, then F0, then Tc.
			for (int c = 0; c < anni.size(); c++)
			{
				Spettro s = new Spettro();
				for (int i = 0; i < 3; i++)
				{
					if (!st.hasMoreTokens())
						throw new InvalidFileException("Errore nella lettura del file");
					
					nextToken = st.nextToken().trim();
					double val = 0;
					try
					{
						val = Double.parseDouble(nextToken);
					}
					catch (NumberFormatException ex)
					{
						throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
					}
					if (val == 0)
						throw new InvalidFileException("Errore nella lettura del file al token: "+nextToken);
	
					switch (i)
					{
					case 0:
						s.setAg(val);
						break;
					case 1:
						s.setF0(val);
						break;
					case 2:
						s.setTc(val);
						break;
					default:
						break;
					}
				}
				entry.addSpettro(s, anni.get(c));
				
			}
			entries.add(entry);
		}
		return true;
	}
}
