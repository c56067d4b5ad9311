/*
 * Pairs the spectrum computed for a site with the four nearest entries it came from; both are null
 * when the table has fewer than four entries.
 */
package solsalia.model.accelerazioni;

import java.util.Vector;

public class Risultato
{
	private Spettro spettro = new Spettro();
	private Vector<TabellaAccelerazioniEntry> vicini = new Vector<TabellaAccelerazioniEntry>();

	public Spettro getSpettro() {
		return spettro;
	}

	public void setSpettro(Spettro spettro) {
		this.spettro = spettro;
	}

	public Vector<TabellaAccelerazioniEntry> getVicini() {
		return vicini;
	}

	public void setVicini(Vector<TabellaAccelerazioniEntry> vicini) {
		this.vicini = vicini;
	}
}
