/*
 * Computes two masonry strength values for one element from its fbk value, its mortar class and
 * two type codes: a shear value fvk0 picked from fixed thresholds, and a compression value fbk0
 * interpolated in one of two 5x10 tables built by each constructor. calcola runs both calculations
 * and sets the calcolato flag, and createTextOutput returns an empty string until that flag is
 * set. Setters do not clear the flag or the results, so after changing any input calcola must be
 * called again before reading results or output.
 */
package solsalia.model.calcoli;

import eve.formatter.ScreenFormatter;

public class CalcoloResistenza {
	/**
	 * The codes overlap (0 and 1 are each used twice), so a code only has meaning for its own
	 * field: NATURALI/ARTIFICIALI for tipoElementoCompressione, LATERIZIO/CALCESTRUZZO for
	 * tipoElementoTaglio.
	 */
	public static final int NATURALI=1;
	public static final int ARTIFICIALI=0;
	public static final int LATERIZIO=0;
	public static final int CALCESTRUZZO=1;

	private String nomeElemento;
	private double fbkElemento;
	private double classeMalte;
	private int tipoElementoTaglio;
	private double fvk0;

	private int tipoElementoCompressione;
	private double fbk0;
	
	private double tabellaNaturali[][];
	private double tabellaArtificiali[][];
	/**
	 * Set only by calcola and never cleared afterwards.
	 */
	private boolean calcolato;
	
	/**
	 * With these defaults calcola gives fbk0 = 0, because fbk 0 is below the first table header,
	 * and fvk0 = 0, because mortar 0 is below 2.5.
	 */
	public  CalcoloResistenza(   ) {
		this.nomeElemento="Nome Elemento";
		this.fbkElemento=0;
		this.classeMalte=0;
		this.tipoElementoTaglio=LATERIZIO;
		this.tipoElementoCompressione=ARTIFICIALI;
		
		this.fvk0=0;
		this.fbk0=0;		
		this.inizializzaTabelle();
		this.calcolato=false;
	}
	
	public CalcoloResistenza(String nomeElemento,
			double fbkElemento,
			double classeMalte,
			int tipoElementoTaglio,
			int tipoElementoCompressione) {

		// Type codes are stored unchecked; any code other than NATURALI falls back to the
		// artificial table.
		this.nomeElemento=nomeElemento;
		this.fbkElemento=fbkElemento;
		this.classeMalte=classeMalte;
		this.tipoElementoTaglio=tipoElementoTaglio;
		this.tipoElementoCompressione=tipoElementoCompressione;
		
		this.fvk0=0;
		this.fbk0=0;		
		this.inizializzaTabelle();
		this.calcolato=false;
	}
	
	public String createTextOutput(){
		StringBuffer r= new StringBuffer();
		if (calcolato){
			
			r.append("CALCOLO RESISTENZA");
			r.append(System.getProperty("line.separator"));
			r.append("--------------------------------------------");
			r.append(System.getProperty("line.separator"));
			
			r.append("Nome Elemento:\t");
			r.append(getNomeElemento());
			r.append(System.getProperty("line.separator"));

			r.append("Fbk Elemento N/mm2:\t\t");
			r.append(ScreenFormatter.doubleToScreen(getFbkElemento(),2));		
			r.append(System.getProperty("line.separator"));

			r.append("Classe Malte N/mm2:\t\t");
			r.append(ScreenFormatter.doubleToScreen(getClasseMalte(),2));		
			r.append(System.getProperty("line.separator"));
			r.append(System.getProperty("line.separator"));
			
			r.append("Calcolo resistenza a taglio:");
			r.append(System.getProperty("line.separator"));
			
			r.append("Tipo Elemento:\t\t");
			// Any code other than LATERIZIO prints the second label, including codes outside 0 and
			// 1.
			if (this.getTipoElementoTaglio()==LATERIZIO){
				r.append("Laterizio pieno e semipieno");		
			}
			else{
				r.append("Calcestruzzo; Silicato di calcio; Cemento autoclavato; Pietra naturale squadrata");
			}
			r.append(System.getProperty("line.separator"));
			
			r.append("Resistenza Fvk N/mm2:\t\t");
			r.append(ScreenFormatter.doubleToScreen(getFvk0(),2));		
			r.append(System.getProperty("line.separator"));
			r.append(System.getProperty("line.separator"));

			r.append("Calcolo resistenza a compressione:");
			r.append(System.getProperty("line.separator"));
			
			r.append("Tipo Elemento:\t\t");
			if (this.getTipoElementoCompressione()==ARTIFICIALI){
				r.append("Elementi artificiali pieni o semipieni");		
			}
			else{
				r.append("Elementi naturali di pietra squadrata");
			}
			r.append(System.getProperty("line.separator"));
			
			r.append("Resistenza Fmk N/mm2:\t\t");
			r.append(ScreenFormatter.doubleToScreen(getFbk0(),2));		
			r.append(System.getProperty("line.separator"));
			r.append(System.getProperty("line.separator"));
		}
		return r.toString();
	}
	
	// bilinear interpolation on the table: row 0 holds fbk values, column 0 holds mortar classes
	public double estraiTabella(){
		double malta=classeMalte;
		double fbk=fbkElemento;
		double[][] tabella;
		if(tipoElementoCompressione==NATURALI)
			tabella=tabellaNaturali;
		else tabella=tabellaArtificiali;
		
		// Clamping values at or above the last header (40) to just below it keeps the scan inside
		// the last interval instead of running off the table; for example fbk 50 becomes 39.9999
		// and ends with r = 9.
		if(fbkElemento>=tabella[0][9])
			fbk=tabella[0][9]-0.0001;
		// Mortar is clamped the same way, just below the top class 15.
		if(classeMalte>=tabella[4][0])
			malta=tabella[4][0]-0.0001;
	
		int r=0;
		while(++r<10 && tabella[0][r]<=fbk);
		int c=0;
		while(++c<5 && tabella[c][0]<=malta);
		// Below the first fbk or mortar header (2.0 and 2.5) the table gives no value.
		if (r>9 || c>4 || r<2 || c<2)
			return(0.0D);
		else{
			// Row c is the upper mortar bracket and row c-1 the lower one.
			double va1=tabella[c][r-1], va2=tabella[c][r];
			double vb1=tabella[c-1][r-1], vb2=tabella[c-1][r];
			// Interpolates along fbk on both bracketing mortar rows, then vm interpolates between
			// them by mortar class.
			double vam=va1 + (fbk-tabella[0][r-1])/(tabella[0][r]-tabella[0][r-1]) * (va2-va1);
			double vbm=vb1 + (fbk-tabella[0][r-1])/(tabella[0][r]-tabella[0][r-1]) * (vb2-vb1);
			// Example with the artificial table, fbk 6 and mortar 7: the fbk weight is 0.4, so vam
			// = 3.4 + 0.4*1.1 = 3.84 and vbm = 3.3 + 0.4*0.8 = 3.62, giving vm = 3.62 + 0.4*0.22 =
			// 3.708.
			double vm=vbm + (malta-tabella[c-1][0])/(tabella[c][0]-tabella[c-1][0]) * (vam-vbm);
			return(vm);
		}	
	
	}
	
	/**
	 * The two tables differ only in the fbk 2.0 column (1.0 versus 1.2). Headers must stay
	 * strictly ascending, or the scans and the interpolation divisors break.
	 */
	private void inizializzaTabelle(){
		double[][] naturali={{0,2.0,3.0,5.0,7.5,10.0,15.0,20.0,30.0,40.0},
							{2.5,1.0,2.0,3.0,3.5,4.1,5.1,6.1,7.2,7.2},
							{5,1.0,2.2,3.3,4.1,4.7,6.0,7.0,8.6,10.4},
							{10,1.0,2.2,3.4,4.5,5.3,6.7,8.0,10.0,12.0},
							{15,1.0,2.2,3.5,5.0,6.2,8.2,9.7,12.0,14.3}};
		double[][] artificiali={{0,2.0,3.0,5.0,7.5,10.0,15.0,20.0,30.0,40.0},
				{2.5,1.2,2.0,3.0,3.5,4.1,5.1,6.1,7.2,7.2},
				{5,1.2,2.2,3.3,4.1,4.7,6.0,7.0,8.6,10.4},
				{10,1.2,2.2,3.4,4.5,5.3,6.7,8.0,10.0,12.0},
				{15,1.2,2.2,3.5,5.0,6.2,8.2,9.7,12.0,14.3}};
		tabellaNaturali=naturali;
		tabellaArtificiali=artificiali;
	}	

	public void calcola(){
		this.calcolaCompressione();
		this.calcolaTaglio();
		calcolato=true;
	}
	
	public void calcolaCompressione(){
		this.fbk0=this.estraiTabella();
	}
	
	/**
	 * The fbk bands are above 15, above 7.5 up to 15, and the rest; mortar below 2.5 always gives
	 * 0. The element type matters only when mortar is at least 5 and fbk is above 7.5. For example
	 * fbk 20, mortar 10 and a non-LATERIZIO type give 0.2.
	 */
	public void calcolaTaglio(){
		if (fbkElemento>15){
			if (classeMalte>=10){
				if (tipoElementoTaglio==LATERIZIO){
					fvk0=0.3;
				}
				else{
					fvk0=0.2;
				}
			}
			else if ((classeMalte>=5) && (classeMalte<10)){
				if (tipoElementoTaglio==LATERIZIO){
					fvk0=0.2;
				}
				else{
					fvk0=0.15;
				}				
			}
			else if ((classeMalte>=2.5) && (classeMalte<5)){
					fvk0=0.1;
			}
			else{
				fvk0=0.0;		
			}			
		}else if ((fbkElemento>7.5) && (fbkElemento<=15)){
			// In this band mortar 10 or more is treated like mortar 5, with no higher step.
			if (classeMalte>=5){
				if (tipoElementoTaglio==LATERIZIO){
					fvk0=0.2;
				}
				else{
					fvk0=0.15;
				}
			}
			else if ((classeMalte>=2.5) && (classeMalte<5)){
					fvk0=0.1;
			}
			else{
				fvk0=0.0;		
			}
		}else{
			if (classeMalte>=2.5){
					fvk0=0.1;				
			}
			else{
				fvk0=0.0;		
			}
		}
	}
	
	
	/**
	 * @return the fbkElemento
	 */
	public double getFbkElemento() {
		return fbkElemento;
	}

	/**
	 * @param fbkElemento the fbkElemento to set
	 */
	public void setFbkElemento(double fbkElemento) {
		this.fbkElemento = fbkElemento;
	}

	/**
	 * @return the classeMalte
	 */
	public double getClasseMalte() {
		return classeMalte;
	}
	/**
	 * @param classeMalte the classeMalte to set
	 */
	public void setClasseMalte(double classeMalte) {
		this.classeMalte = classeMalte;
	}
	/**
	 * @return the fvk0
	 */
	public double getFvk0() {
		return fvk0;
	}
	/**
	 * @param fvk0 the fvk0 to set
	 */
	public void setFvk0(double fvk0) {
		// The next calcola overwrites this value.
		this.fvk0 = fvk0;
	}

	/**
	 * @return the nomeElemento
	 */
	public String getNomeElemento() {
		return nomeElemento;
	}

	/**
	 * @param nomeElemento the nomeElemento to set
	 */
	public void setNomeElemento(String nomeElemento) {
		this.nomeElemento = nomeElemento;
	}
	
	/**
	 * @return the tipoElementoTaglio
	 */
	public int getTipoElementoTaglio() {
		return tipoElementoTaglio;
	}

	/**
	 * @param tipoElementoTaglio the tipoElementoTaglio to set
	 */
	public void setTipoElementoTaglio(int tipoElementoTaglio) {
		this.tipoElementoTaglio = tipoElementoTaglio;
	}

	/**
	 * @return the tipoElementoCompressione
	 */
	public int getTipoElementoCompressione() {
		return tipoElementoCompressione;
	}

	/**
	 * @param tipoElementoCompressione the tipoElementoCompressione to set
	 */
	public void setTipoElementoCompressione(int tipoElementoCompressione) {
		this.tipoElementoCompressione = tipoElementoCompressione;
	}

	/**
	 * @return the fbk0
	 */
	public double getFbk0() {
		return fbk0;
	}

	/**
	 * @param fbk0 the fbk0 to set
	 */
	public void setFbk0(double fbk0) {
		// The next calcola overwrites this value with the table result.
		this.fbk0 = fbk0;
	}

}
