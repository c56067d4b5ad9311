/*
 * Computes the design seismic parameters for a site. calcola starts from the entered coordinates,
 * converts sexagesimal input to decimal, and passes WGS84 input through CorrezioneCoordinate. It
 * then derives a return period from the limit state, use class and design years, and fetches the
 * site spectrum from TabellaAccelerazioni. From that spectrum it derives the stratigraphic and
 * topographic coefficients, the reduction factors betas and betam, and the horizontal coefficients
 * khs and khm. Setters can be called in any order before calcola, and createTextOutput prints a
 * tab-separated report only after a completed calcola.
 */
package solsalia.model.calcoli;

import eve.formatter.ScreenFormatter;
import eve.util.Converter;

import solsalia.model.accelerazioni.InvalidParameterException;
import solsalia.model.accelerazioni.Risultato;
import solsalia.model.accelerazioni.TabellaAccelerazioni;

/**
 * Questa classe gestisce il calcolo degli spettri ed i relativi parametri di progetto.
 */
public class CalcoloSpettri {

	/**
	 * Codes for tipoCoordinate (WGS84, EDM50) and formatoCoordinate (SESSADECIMALE,
	 * SESSAGESIMALE). Only WGS84 triggers correction and only SESSAGESIMALE triggers conversion;
	 * any other value skips that step.
	 */
	public static final int WGS84 = 1;
	public static final int EDM50 = 2;
	public static final int SESSADECIMALE = 3;
	public static final int SESSAGESIMALE = 4;
	/**
	 * Use-class codes chosen in the cu switch; a value outside 0..3 leaves cu at 1, the same as
	 * CLASSE2.
	 */
	public static final int CLASSE1 = 0;
	public static final int CLASSE2 = 1;
	public static final int CLASSE3 = 2;
	public static final int CLASSE4 = 3;
	/**
	 * Limit-state codes chosen in the pvr switch; an unlisted value keeps the initial 63, the same
	 * as SLD.
	 */
	public final static int SLO = 0;
	public final static int SLD = 1;
	public final static int SLV = 2;
	public final static int SLC = 3;
	/**
	 * Subsoil categories. A value outside 0..4 leaves coeffStratigrafico at 1 but, not being CatA,
	 * still uses the second beta table.
	 */
	public static final int CatA = 0;
	public static final int CatB = 1;
	public static final int CatC = 2;
	public static final int CatD = 3;
	public static final int CatE = 4;
	/**
	 * Topographic categories; an unlisted value leaves coeffTopografico at 1, the same as T1.
	 */
	public static final int T1 = 0;
	public static final int T2 = 1;
	public static final int T3 = 2;
	public static final int T4 = 3;
	
	/**
	 * Working coordinates: after calcola they hold the converted and corrected values, so the
	 * getters return those and not what was entered.
	 */
	private double longitudine = 0.0;
	private double latitudine = 0.0;
	// Coordinate come inserite: calcola riparte da queste, non da quelle gia' convertite
	private double longitudineInserita = 0.0;
	private double latitudineInserita = 0.0;
	/**
	 * Design life in years, default 50, which scales the return period directly.
	 */
	private int anni = 50;
	private int tipoCoordinate = CalcoloSpettri.EDM50;
	private int formatoCoordinate = CalcoloSpettri.SESSADECIMALE;
	private int statoLimite;
	private int classeUso;
	private int tempoRitorno;
	private int indStratigrafico;
	private int indTopografico;
	private double coeffStratigrafico;
	private double coeffTopografico;
	private Risultato risultato;
	/**
	 * Gates createTextOutput; it becomes true only when calcola runs to its end.
	 */
	private boolean calcolato = false;
	private double betas;
	private double betam;
	private double khs;
	private double khm;
	
	/**
	 * indStratigrafico and indTopografico stay at 0, so a new instance means CatA and T1.
	 */
	public CalcoloSpettri() {
		this.statoLimite = SLV;
		this.classeUso = CLASSE2;
	}

	/**
	* Procede al calcolo dei parametri di progetto.
	* @throws CoordinateNonValideException 
	* @throws InvalidParameterException 
	**/
	public void calcola() throws CoordinateNonValideException, InvalidParameterException {
		// Restarting from the entered values lets calcola be called repeatedly; otherwise a second
		// call would convert or correct coordinates that were already converted.
		this.latitudine = this.latitudineInserita;
		this.longitudine = this.longitudineInserita;
		//Converte le coordinate se sono in formato sessagesimale
		if (this.formatoCoordinate == CalcoloSpettri.SESSAGESIMALE) {
			// Conversion runs before correction, so correggiCoordinate always receives decimal
			// degrees.
			this.convertiCoordinate();
		}
		//Se necessario corregge le coordinate
		if (this.tipoCoordinate == CalcoloSpettri.WGS84) {
			this.correggiCoordinate();
		}
		//Calcola la probabilità di eccedenza relativa allo stato limite
		double pvr = 63;
		switch (this.statoLimite) {
			case SLO:
				pvr = 81;
				break;
			case SLD:
				pvr = 63;
				break;
			case SLV:
				pvr = 10;
				break;
			case SLC:
				pvr = 5;
				break;
		}
		//Calcola il coefficiente d'uso in base alla classe d'uso
		double cu = 1;
		switch (this.classeUso) {
			case CalcoloSpettri.CLASSE1:
				cu = 0.7;
				break;
			case CalcoloSpettri.CLASSE2:
				cu = 1;
				break;
			case CalcoloSpettri.CLASSE3:
				cu = 1.5;
				break;
			case CalcoloSpettri.CLASSE4:
				cu = 2;
				break;
		}
		//Calcola il tempo di ritorno
		this.tempoRitorno = -(int) Math.round(this.anni / Math.log(1 - pvr / 100) * cu);
		//Ritorna i dati relativi al calcolo dello spettro al sito
		this.risultato = TabellaAccelerazioni.calcolaSpettro(this.longitudine, this.latitudine, this.tempoRitorno);
		// Reset so that an unlisted category gives 1 instead of the previous run's value.
		coeffStratigrafico = 1;
		//Calcola il coefficiente stratigrafico
		switch (this.indStratigrafico) {
		case CalcoloSpettri.CatA:
			coeffStratigrafico = 1;
			break;
		case CalcoloSpettri.CatB:
			// The value 1.4 - 0.4*F0*Ag/10 is clamped to [1, 1.2]. For example, F0 2.5 and Ag 2.0
			// give 1.4 - 0.2 = 1.2, exactly the upper bound.
			coeffStratigrafico = 1.4 - 0.4 * this.risultato.getSpettro().getF0() * this.risultato.getSpettro().getAg() / 10;
			if (coeffStratigrafico < 1) {
				coeffStratigrafico = 1;
			}
			if (coeffStratigrafico > 1.2) {
				coeffStratigrafico = 1.2;
			}
			break;
		case CalcoloSpettri.CatC:
			// The value 1.7 - 0.6*F0*Ag/10 is clamped to [1, 1.5]. With F0 2.5 and Ag 2.0 this
			// gives 1.7 - 0.3 = 1.4, which is left as it is.
			coeffStratigrafico = 1.7 - 0.6 * this.risultato.getSpettro().getF0() * this.risultato.getSpettro().getAg() / 10;
			if (coeffStratigrafico < 1) {
				coeffStratigrafico = 1;
			}
			if (coeffStratigrafico > 1.5) {
				coeffStratigrafico = 1.5;
			}
			break;
			case CalcoloSpettri.CatD:
				// CatD is the only category whose lower bound falls below 1 (0.9); its upper bound
				// is 1.8.
				coeffStratigrafico = 2.4 - 1.5 * this.risultato.getSpettro().getF0() * this.risultato.getSpettro().getAg() / 10;
				if (coeffStratigrafico < 0.9) {
					coeffStratigrafico = 0.9;
				}
				if (coeffStratigrafico > 1.8) {
					coeffStratigrafico = 1.8;
				}
				break;
			case CalcoloSpettri.CatE:
				// The value 2 - 1.1*F0*Ag/10 is clamped to [1, 1.6].
				coeffStratigrafico = 2 - 1.1 * this.risultato.getSpettro().getF0() * this.risultato.getSpettro().getAg() / 10;
				if (coeffStratigrafico < 1) {
					coeffStratigrafico = 1;
				}
				if (coeffStratigrafico > 1.6) {
					coeffStratigrafico = 1.6;
				}
				break;
		}
		//Calcola il coefficiente topografico
		coeffTopografico = 1;
		switch(this.indTopografico) {
		case T1:
			coeffTopografico = 1;
			break;
		case T2:
			coeffTopografico = 1.2;
			break;
		case T3:
			coeffTopografico = 1.2;
			break;
		case T4:
			coeffTopografico = 1.4;
			break;
		}	
		// ag is Ag divided by 9.8, the same ratio printed as Ag/g. The thresholds 0.1 and 0.2 pick
		// the beta pair, with a separate table for CatA. For example, ag 0.15 on CatB gives betas
		// 0.24 and betam 0.24.
		double ag = this.risultato.getSpettro().getAg() / 9.8;
	    if (this.indStratigrafico == CalcoloSpettri.CatA)  {
	        if (ag < 0.1) {
	            this.betas = 0.2;
	            this.betam = 0.2;
	        } else if (ag < 0.2) {
	            this.betas = 0.27;
	            this.betam = 0.29;
	        } else {
	            this.betas = 0.3;
	            this.betam = 0.31;
	        }
	    } else {
	        if (ag < 0.1) {
	            this.betas = 0.2;
	            this.betam = 0.18;
	        } else if (ag < 0.2) {
	            this.betas = 0.24;
	            this.betam = 0.24;
	        } else {
	            this.betas = 0.28;
	            this.betam = 0.31;
	        }
	    }
	    // Each coefficient is ag*beta*topographic*stratigraphic. For example, ag 0.15, betas 0.24,
	    // T1 (1) and a stratigraphic value of 1.2 give khs = 0.15*0.24*1*1.2 = 0.0432.
	    this.khs = ag * betas * this.coeffTopografico * this.coeffStratigrafico;
	    this.khm = ag * betam * this.coeffTopografico * this.coeffStratigrafico;
	    // Set last, so an exception from the coordinate or spectrum step leaves the flag
	    // unchanged.
	    calcolato = true;
	}
	
	/**
	 * Returns an empty string while calcolato is false. Lines are joined with the platform line
	 * separator, and coordinates use 5 decimals while the other numbers use 3.
	 */
	public String createTextOutput() throws InvalidParameterException {
		StringBuffer s = new StringBuffer();
		if (this.calcolato) {
			s.append("CALCOLO SPETTRI");
			s.append(System.getProperty("line.separator"));
			s.append("----------------");
			s.append(System.getProperty("line.separator"));
			s.append("Dati:");
			s.append(System.getProperty("line.separator"));
			// Prints the working coordinates, which after calcola are the converted and corrected
			// ones.
			s.append("Latitudine:\t" + ScreenFormatter.doubleToScreen(this.latitudine, 5));
			s.append(System.getProperty("line.separator"));
			s.append("Longitudine:\t" + ScreenFormatter.doubleToScreen(this.longitudine, 5));
			s.append(System.getProperty("line.separator"));
			s.append("Anni:\t" + this.anni);
			s.append(System.getProperty("line.separator"));
			// An unlisted code appends no label, but the line break after the switch is still
			// written.
			switch (this.classeUso) {
				case CalcoloSpettri.CLASSE1:
					s.append("Classe d'uso:\t" + "I");
					break;
				case CalcoloSpettri.CLASSE2:
					s.append("Classe d'uso:\t" + "II");
					break;
				case CalcoloSpettri.CLASSE3:
					s.append("Classe d'uso:\t" + "III");
					break;
				case CalcoloSpettri.CLASSE4:
					s.append("Classe d'uso:\t" + "IV");
					break;
			}
			s.append(System.getProperty("line.separator"));
			switch (this.statoLimite) {
				case CalcoloSpettri.SLO:
					s.append("Stato Limite:\tSLO");
					break;
				case CalcoloSpettri.SLD:
					s.append("Stato Limite:\tSLD");
					break;
				case CalcoloSpettri.SLV:
					s.append("Stato Limite:\tSLV");
					break;
				case CalcoloSpettri.SLC:
					s.append("Stato Limite:\tSLC");
					break;
			}
			s.append(System.getProperty("line.separator"));
			switch (this.indStratigrafico) {
			case CalcoloSpettri.CatA:
				s.append("Categoria sottosuolo:\tA");
				break;
			case CalcoloSpettri.CatB:
				s.append("Categoria sottosuolo:\tB");
				break;
			case CalcoloSpettri.CatC:
				s.append("Categoria sottosuolo:\tC");
				break;
			case CalcoloSpettri.CatD:
				s.append("Categoria sottosuolo:\tD");
				break;
			case CalcoloSpettri.CatE:
				s.append("Categoria sottosuolo:\tE");
				break;
			}			s.append(System.getProperty("line.separator"));
			switch(this.indTopografico) {
			case T1:
				s.append("Categoria topografica:\tT1");
				break;
			case T2:
				s.append("Categoria topografica:\tT2");
				break;
			case T3:
				s.append("Categoria topografica:\tT3");
				break;
			case T4:
				s.append("Categoria topografica:\tT4");
				break;
			}
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Risultato:");
			s.append(System.getProperty("line.separator"));
			s.append("Tempo di ritorno (anni):\t" + this.tempoRitorno);
			s.append(System.getProperty("line.separator"));
			s.append("Ag:\t" + ScreenFormatter.doubleToScreen(this.risultato.getSpettro().getAg(), 3));
			s.append(System.getProperty("line.separator"));
			s.append("Ag/g:\t" + ScreenFormatter.doubleToScreen(this.risultato.getSpettro().getAg()/9.8, 3));
			s.append(System.getProperty("line.separator"));
			s.append("F0:\t" + ScreenFormatter.doubleToScreen(this.risultato.getSpettro().getF0(), 3));
			s.append(System.getProperty("line.separator"));
			s.append("T*C (sec):\t" + ScreenFormatter.doubleToScreen(this.risultato.getSpettro().getTc(), 3));
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Vicini nella griglia:");
			s.append(System.getProperty("line.separator"));
			// Reads neighbours 0 to 3 by fixed index, so the neighbour list in risultato needs at
			// least four entries. Each neighbour's spectrum is requested again for the same
			// tempoRitorno.
			s.append("P1 " + "(ID: " + this.risultato.getVicini().get(0).getId() + ", " + "LAT: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(0).getLatitudine(), 5) + ", " + "LON: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(0).getLongitudine(), 5) + ")");
			s.append("\tAg: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(0).getSpettro(this.tempoRitorno).getAg(), 3));
			s.append("\tF0: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(0).getSpettro(this.tempoRitorno).getF0(), 3));
			s.append("\tT*C: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(0).getSpettro(this.tempoRitorno).getTc(), 3));
			s.append(System.getProperty("line.separator"));
			s.append("P2 " + "(ID: " + this.risultato.getVicini().get(1).getId() + ", " + "LAT: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(1).getLatitudine(), 5) + ", " + "LON: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(1).getLongitudine(), 5) + ")");
			s.append("\tAg: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(1).getSpettro(this.tempoRitorno).getAg(), 3));
			s.append("\tF0: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(1).getSpettro(this.tempoRitorno).getF0(), 3));
			s.append("\tT*C: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(1).getSpettro(this.tempoRitorno).getTc(), 3));
			s.append(System.getProperty("line.separator"));				
			s.append("P3 " + "(ID: " + this.risultato.getVicini().get(2).getId() + ", " + "LAT: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(2).getLatitudine(), 5) + ", " + "LON: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(2).getLongitudine(), 5) + ")");
			s.append("\tAg: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(2).getSpettro(this.tempoRitorno).getAg(), 3));
			s.append("\tF0: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(2).getSpettro(this.tempoRitorno).getF0(), 3));
			s.append("\tT*C: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(2).getSpettro(this.tempoRitorno).getTc(), 3));
			s.append(System.getProperty("line.separator"));
			s.append("P4 " + "(ID: " + this.risultato.getVicini().get(3).getId() + ", " + "LAT: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(3).getLatitudine(), 5) + ", " + "LON: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(3).getLongitudine(), 5) + ")");
			s.append("\tAg: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(3).getSpettro(this.tempoRitorno).getAg(), 3));
			s.append("\tF0: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(3).getSpettro(this.tempoRitorno).getF0(), 3));
			s.append("\tT*C: " + ScreenFormatter.doubleToScreen(this.risultato.getVicini().get(3).getSpettro(this.tempoRitorno).getTc(), 3));
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente stratigrafico:\t" + ScreenFormatter.doubleToScreen(this.coeffStratigrafico, 3));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente topografico:\t" + ScreenFormatter.doubleToScreen(this.coeffTopografico, 3));
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente sismico per stabilità dei versanti e per verifica della capacità portante");
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente riduzione accelerazione attesa al sito:\t" + ScreenFormatter.doubleToScreen(this.betas, 3));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente sismico orizzontale Kh:\t" + ScreenFormatter.doubleToScreen(this.khs, 3));
			s.append(System.getProperty("line.separator"));
			// The vertical coefficient is not stored; it is printed as half of khs.
			s.append("Coefficiente sismico verticale kv:\t" + ScreenFormatter.doubleToScreen(this.khs / 2, 3));
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente sismico per muri di sostegno");
			s.append(System.getProperty("line.separator"));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente riduzione accelerazione attesa al sito :\t" + ScreenFormatter.doubleToScreen(this.betam, 3));
			s.append(System.getProperty("line.separator"));
			s.append("Coefficiente sismico orizzontale Kh:\t" + ScreenFormatter.doubleToScreen(this.khm, 3));
			s.append(System.getProperty("line.separator"));
			// As for slopes, the vertical value for retaining walls is khm halved at print time.
			s.append("Coefficiente sismico verticale kv:\t" + ScreenFormatter.doubleToScreen(this.khm / 2, 3));
			s.append(System.getProperty("line.separator"));
		}
		
		return s.toString();
	}
	
	
	public double getBetaS() {
		return betas;
	}

	public double getBetaM() {
		return betam;
	}

	public double getKhs() {
		return khs;
	}

	public double getKhm() {
		return khm;
	}

	/**
	 * Values set through these setters are overwritten by the next calcola.
	 */
	public void setBetaS(double betas) {
		this.betas = betas;
	}

	public void setBetaM(double betam) {
		this.betam = betam;
	}

	public void setKhs(double khs) {
		this.khs = khs;
	}

	public void setKhm(double khm) {
		this.khm = khm;
	}

	public double getCoeffTopografico() {
		return this.coeffTopografico;
	}

	public void setCoeffTopografico(double coeffTopografico) {
		this.coeffTopografico = coeffTopografico;
	}

	/**
	 * There is no matching getter; calcola recomputes this value from indStratigrafico anyway.
	 */
	public void setCoeffStratigrafico(double coeffStratigrafico) {
		this.coeffStratigrafico = coeffStratigrafico;
	}

	public int getIndStratigrafico() {
		return this.indStratigrafico;
	}
	
	public int getIndTopografico() {
		return this.indTopografico;
	}
	
	public void setIndTopografico(int indTopografico) {
		this.indTopografico = indTopografico;
	}
	
	/**
	 * The index must be one of CatA..CatE to get both a computed coefficient and a label in the
	 * report.
	 */
	public void setIndStratigrafico(int indStratigrafico) {
		this.indStratigrafico = indStratigrafico;
	}

	public double getLongitudine() {
		return longitudine;
	}

	/**
	 * Also stores the entered value, because calcola reads longitudineInserita and not the working
	 * field.
	 */
	public void setLongitudine(double longitudine) {
		this.longitudine = longitudine;
		this.longitudineInserita = longitudine;
	}

	public int getClasseUso() {
		return classeUso;
	}

	public void setClasseUso(int classeUso) {
		this.classeUso = classeUso;
	}

	public int getStatoLimite() {
		return statoLimite;
	}

	public void setStatoLimite(int statoLimite) {
		this.statoLimite = statoLimite;
	}

	/**
	 * Stays 0 until calcola has run.
	 */
	public int getTempoRitorno() {
		return tempoRitorno;
	}

	public double getLatitudine() {
		return this.latitudine;
	}

	public void setLatitudine(double latitudine) {
		this.latitudine = latitudine;
		// Like setLongitudine, this keeps the entered copy that calcola restarts from.
		this.latitudineInserita = latitudine;
	}

	public int getAnni() {
		return anni;
	}

	public void setAnni(int anni) {
		this.anni = anni;
	}

	public int getTipoCoordinate() {
		return tipoCoordinate;
	}

	public void setTipoCoordinate(int tipoCoordinate) {
		this.tipoCoordinate = tipoCoordinate;
	}

	public int getFormatoCoordinate() {
		return formatoCoordinate;
	}

	/**
	 * Only SESSAGESIMALE causes conversion; any other value is taken as decimal degrees.
	 */
	public void setFormatoCoordinate(int formatoCoordinate) {
		this.formatoCoordinate = formatoCoordinate;
	}
	
	/**
	* Converte le coordinate dal formato sessagesimale a quello decimale
	*/
	private void convertiCoordinate() {
		this.latitudine = Converter.daSessagesimaleADecimale(this.latitudine);
		this.longitudine = Converter.daSessagesimaleADecimale(this.longitudine);
	}

	/**
	* Effettua la correzione delle coordinate espresse in formato WGS84
	* @throws CoordinateNonValideException 
	*/
	private void correggiCoordinate() throws CoordinateNonValideException {
		// Keeping the uncorrected latitude lets the longitude correction receive the same input as
		// the latitude correction rather than the already corrected latitude.
		double latitudine = this.latitudine;
		this.latitudine = CorrezioneCoordinate.correggiLatitudine(latitudine, this.longitudine);
		this.longitudine = CorrezioneCoordinate.correggiLongitudine(latitudine, this.longitudine);
	}

	public Risultato getRisultato() {
		return risultato;
	}
	
	/**
	 * This does not set calcolato or recompute the coefficients, so the report still needs a
	 * calcola.
	 */
	public void setRisultato(Risultato risultato) {
		this.risultato = risultato;
	}
	
}
