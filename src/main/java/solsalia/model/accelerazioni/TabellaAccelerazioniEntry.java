package solsalia.model.accelerazioni;

import java.util.Map;
import java.util.TreeMap;

// Le accelerazioni di riferimento sono espresse come un'unica struttura 
// chiamata spettro costituita da 3 parametri: ag (accelerazione orizzontale
// massima al sito), Fo (fattore che quantifica l'amplificazione spettrale 
// massima) e Tc (periodo di inizio del tratto a velocita' costante dello spettro 
// di risposta orizzontale).

public class TabellaAccelerazioniEntry
{			// questi sono gli anni di riferimento
	/**
	 * The TreeMap keeps the years sorted, which getSpettro relies on for firstKey, lastKey,
	 * headMap and tailMap.
	 */
	private TreeMap<Integer,Spettro> anni;
	private int id;
	private double longitudine;
	private double latitudine;	
	
	public TabellaAccelerazioniEntry()
	{
		anni = new TreeMap<Integer,Spettro>();
	}
	
	public void addSpettro(Spettro s, int anno)
	{
		getAnni().put(anno, s);
	}
	
	/**
	 * An empty map makes lastKey throw NoSuchElementException, so at least one spettro must be
	 * added first.
	 */
	public Spettro getSpettro(Integer anno) throws InvalidParameterException
	{
		// Nota bene: il tempo di ritorno qui' corrisponde al numero di anni.
		// Viene restituito lo spettro se esiste. Altrimenti se ne restituisce uno
		// calcolato per interpolazione. Se l'anno e' inferiore all'anno di riferimento piu' piccolo
		// allora si restituira' lo spettro con l'anno di riferimento piu' piccolo.
		Spettro spettro = null;
		
		if (anni.containsKey(anno))
			return anni.get(anno);
		else if (anno > anni.lastKey())
			throw new InvalidParameterException("Valore troppo grande per il tempo di ritorno (massimo valore: "+anni.lastKey()+")");
		else if (anno < anni.firstKey())
			return anni.get(anni.firstKey());
		
		spettro = new Spettro();
		
		// Here anno lies strictly between two stored keys, so headMap and tailMap are both
		// non-empty.
		Integer t1 = anni.headMap(anno).lastKey();
		Integer t2 = anni.tailMap(anno).firstKey();
			
		Spettro s1 = anni.get(t1), s2 = anni.get(t2);
		
		if (t1 != null && t2 != null)
		{
			spettro.setAg(interpolaValore(anno, t1, t2, s1.getAg(), s2.getAg()));
			spettro.setF0(interpolaValore(anno, t1, t2, s1.getF0(), s2.getF0()));
			spettro.setTc(interpolaValore(anno, t1, t2, s1.getTc(), s2.getTc()));
		}
		return spettro;
	}
	
	// interpolazione logaritmica tra i valori p1 (anno t1) e p2 (anno t2)
	private double interpolaValore(Integer anno, Integer t1, Integer t2, double p1, double p2)
	{
		double result;
		
		// p1 and p2 must be positive for the logarithms; the loader rejects only zero, not
		// negative values.
		double tr1 = t1.doubleValue();
		double tr2 = t2.doubleValue(); 
		
		// This is linear in log-log space: log p = log p1 + log(p2/p1) * log(T/T1) / log(T2/T1).
		// Example: T = 100 between 50 and 200 is halfway, so p1 = 0.1 and p2 = 0.4 give 0.2.
		double esp = Math.log10(p1) + Math.log10(p2/p1) * Math.log10(anno/tr1) / Math.log10(tr2/tr1);
		result = Math.pow(10.0, esp);
		
		return result;				
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public double getLongitudine() {
		return longitudine;
	}


	public void setLongitudine(double longitudine) {
		this.longitudine = longitudine;
	}


	public double getLatitudine() {
		return latitudine;
	}


	public void setLatitudine(double latitudine) {
		this.latitudine = latitudine;
	}


	public Map getAnni() {
		return anni;
	}

	/**
	 * This replaces the map without a check, so the sorted-key assumption depends on the caller.
	 */
	public void setAnni(TreeMap anni) {
		this.anni = anni;
	}	
}
