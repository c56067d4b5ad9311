/*
 * Corrects a latitude or longitude by adding an offset read from one of two fixed grids of
 * corrections. Each grid is indexed by latitude, then by longitude. The static initializer builds
 * both grids and the coordinate bounds once, at class load. A public call first checks the
 * coordinates against those bounds, throwing CoordinateNonValideException when they fall outside.
 * It then asks trovaCorrezione for the grid cell whose lower-left corner is nearest below the
 * point and adds that cell's value to the raw coordinate. Both grids share the same latitude and
 * longitude keys, so one lookup routine serves both.
 */
package solsalia.model.calcoli;

import eve.util.Converter;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Classe di servizio che, con i metodi statici correggiLatitudine e correggiLongitudine, corregge la latitudine e la longitudine di un punto
 * con i valori delle tabelle di correzione
 *
 */
public class CorrezioneCoordinate
{
    // TreeMap per memorizzare le tabelle delle correzioni
    // La TreeMap esterna mappa i valori di latitudine sulla TreeMap interna, che mappa i valori di longitudine sulla correzione
    private static TreeMap <Double, TreeMap <Double, Double>> tabella_longitudine;
    /**
     * Built with the same row and column keys as tabella_longitudine. It is read only by
     * correggiLatitudine, while tabella_longitudine is read only by correggiLongitudine.
     */
    private static TreeMap <Double, TreeMap <Double, Double>> tabella_latitudine;
    
    // Valori di latitudine minima e massima compresi nella tabella
    private static double min_lat_value;
    /**
     * Filled from the first and last elements of the latitude vector. The bounds feed the range
     * check, and min_lat_value is also the starting value of the lookup when the grid is empty.
     */
    private static double max_lat_value;
    
    // Valori di longitudine minima e massima compresi nella tabella
    private static double min_lon_value;
    /**
     * Both longitude bounds are inclusive in controllaValoriCoordinate, so 7 and 19 are accepted.
     */
    private static double max_lon_value;
    
    // Blocco statico di inizializzazione
    static
    {
        // Runs once when the class loads, before any static method can be called. Until then the
        // bounds are 0 and the tables null.
        inizializzaTabelle ();
    }
    
    /**
     * Metodo statico che cerca una correzione nella tabella specificata, per una certa latitudine e longitudine
     * Cerca la riga della latitudine tabellata immediatamente inferiore a quella richiesta e, in essa, la correzione della longitudine
     * tabellata immediatamente inferiore a quella richiesta; se non la trova usa l'ultimo valore raggiunto
     * @param tabella TreeMap in cui si cerca l'entrata con la correzione delle coordinate
     * @param latitudine Latitudine richiesta per trovare la correzione
     * @param longitudine Longitudine richiesta per trovare la correzione
     * @return Correzione da applicare al parametro
     */
    private static double trovaCorrezione (TreeMap <Double, TreeMap <Double, Double>> tabella, double latitudine, double longitudine)
    {
        // Variabili per memorizzare i valori piu' vicini di latitudine trovati nella tabella
        double value1 = min_lat_value;
        double value2;
        
        // Zero also serves as the "not found" marker of the longitude search further down.
        double correzione = 0;
        
        // Variabili per memorizzare l'iteratore sulle chiavi della tabella
        Iterator <Double> it;
        
        // Mappa delle longitudini per la latitudine selezionata
        TreeMap <Double, Double> map_longitudini = null;
        
        // Si inizializza l'iteratore
        it = tabella.keySet ().iterator ();
        // TreeMap iterates its keys in ascending order, so value1 starts at the smallest stored
        // latitude (36). min_lat_value survives only when the grid has no rows.
        if (it.hasNext ())
        {
            value1 = it.next ().doubleValue ();
        }

        // Walks consecutive key pairs until the pair straddling the latitude is found. For
        // latitude 40 the pairs checked are 36/37.5, 37.5/39 and 39/40.5. The last pair matches,
        // so the row under 39 is chosen. value1 then becomes 40.5, which is not below 40, and the
        // loop stops.
        while (it.hasNext () && latitudine > value1)
        {
            value2 = it.next ().doubleValue ();
            // The comparison is strict, so a latitude equal to a key is not caught here. For 39
            // the loop ends with value1 = 39 and the fallback below selects that row.
            if (latitudine < value2)
            {
                // La latitudine e' compresa tra value1 e value2: si usa la riga di value1
                map_longitudini = tabella.get (new Double (value1));
            }
            // Advancing value1 after a match makes the loop condition fail on the next pass, so
            // the first matching row is kept.
            value1 = value2;
        }
        
        // Covers exact key matches, a latitude equal to the smallest key, and latitudes above the
        // largest stored key. For example, 47 lies above the last key, 46.5, and so uses the 46.5
        // row.
        if (map_longitudini == null)
        {
            // Si usa l'ultima latitudine raggiunta
            map_longitudini = tabella.get (new Double (value1));
        }
        
        // The row is null only when the grid is empty, in which case the correction stays 0.
        if (map_longitudini != null)
        {
            // Si cerca un valore di scarto per la longitudine
            Iterator <Double> it1 = map_longitudini.keySet ().iterator ();
            double value_1 = min_lon_value;
            double value_2;
            
            if (it1.hasNext ())
            {
                value_1 = it1.next ().doubleValue ();
            }

            // Same straddling search over the row's ascending longitude keys. For longitude 12 the
            // pair 11.5/13 matches, so the value stored under 11.5 is taken.
            while (it1.hasNext () && longitudine > value_1)
            {
                value_2 = it1.next ().doubleValue ();
                if (longitudine < value_2)
                {
                    correzione = map_longitudini.get (new Double (value_1)).doubleValue ();
                }
                value_1 = value_2;
            }
            // A correction of exactly 0 is indistinguishable from "no interval found". It is
            // replaced by the value under the last key reached, which for longitude 19 in an
            // eight-column row is the 17.5 column.
            if (correzione == 0)
            {
                // Nessun intervallo trovato: si usa l'ultima longitudine raggiunta
                correzione = map_longitudini.get (new Double (value_1)).doubleValue ();
            }
        }
        
        return correzione;
    }
    
    /**
     * Metodo statico che corregge la latitudine in base ai valori delle tabelle messe a disposizione
     * @param latitudine Latitudine grezza
     * @param longitudine Longitudine grezza
     * @return Latitudine corretta
     */
    public static double correggiLatitudine (double latitudine, double longitudine) throws CoordinateNonValideException
    {
        double correzione = 0;
        
        // Si controllano i valori di latitudine e longitudine
        controllaValoriCoordinate (latitudine, longitudine);
        // The range check runs first, so the lookup only ever sees coordinates within the grid
        // bounds. The result is the raw latitude plus the cell's correction.
        correzione = trovaCorrezione (tabella_latitudine, latitudine, longitudine);
        return (latitudine + correzione);
    }
    
    /**
     * Metodo statico che corregge la longitudine in base ai valori delle tabelle messe a disposizione
     * @param latitudine Latitudine grezza
     * @param longitudine Longitudine grezza
     * @return Longitudine corretta
     */
    public static double correggiLongitudine (double latitudine, double longitudine) throws CoordinateNonValideException
    {
        double correzione = 0;
        
        // Si controllano i valori di latitudine e longitudine
        controllaValoriCoordinate (latitudine, longitudine);
        // The same lookup as correggiLatitudine, but on the longitude grid. The correction is
        // added to the longitude.
        correzione = trovaCorrezione (tabella_longitudine, latitudine, longitudine);
        
        return (longitudine + correzione);
    }
    
    /**
     * Metodo statico per controllare i valori di latitudine e longitudine, che non possono eccedere i limiti previsti
     * Se non si verifica questa condizione viene sollevata un'eccezione di tipo CoordinateNonValideException
     * @param latitudine Latitudine grezza
     * @param longitudine Longitudine grezza
     * @throws solsalia.model.calcoli.CoordinateNonValideException
     */
    private static void controllaValoriCoordinate (double latitudine, double longitudine) throws CoordinateNonValideException
    {
        // The checks run in a fixed order: latitude maximum, latitude minimum, longitude maximum,
        // longitude minimum. Only the first violation is reported. The bounds are inclusive: 48
        // passes and 48.01 throws.
        if (latitudine > max_lat_value)
        {
            // Errore: latitudine maggiore del valore massimo
            throw new CoordinateNonValideException ("Valore di latitudine maggiore del massimo previsto (" + max_lat_value + ")");
        }
        if (latitudine < min_lat_value)
        {
            // Errore: latitudine minore del valore minimo
            throw new CoordinateNonValideException ("Valore di latitudine minore del minimo previsto (" + min_lat_value + ")");
        }
        if (longitudine > max_lon_value)
        {
            // Errore: longitudine maggiore del valore massimo
            throw new CoordinateNonValideException ("Valore di longitudine maggiore del massimo previsto (" + max_lon_value + ")");
        }
        if (longitudine < min_lon_value)
        {
            // Errore: longitudine minore del valore minimo
            throw new CoordinateNonValideException ("Valore di longitudine minore del minimo previsto (" + min_lon_value + ")");
        }
    }
    
    /**
     * Metodo statico privato che inizializza le tabelle dei valori
     */
    private static void inizializzaTabelle()
    {
	// Vettore contenente i valori di latitudine
	Vector <Double> latValues = new Vector<Double>();
        // Latitudes are listed in descending order in steps of 1.5. The bound assignments below
        // depend on this order.
        latValues.add(new Double(48));
        latValues.add(new Double(46.5));
        latValues.add(new Double(45));
        latValues.add(new Double(43.5));
        latValues.add(new Double(42));
        latValues.add(new Double(40.5));
        latValues.add(new Double(39));
        latValues.add(new Double(37.5));
        latValues.add(new Double(36));
        
        // Vettore contenente i valori di longitudine
        Vector<Double> lonValues = new Vector<Double>();
        // Longitudes are listed in ascending order in steps of 1.5, from 7 to 19. They serve as
        // the column keys of every row.
        lonValues.add(new Double(7));
        lonValues.add(new Double(8.5));
        lonValues.add(new Double(10));
        lonValues.add(new Double(11.5));
        lonValues.add(new Double(13));
        lonValues.add(new Double(14.5));
        lonValues.add(new Double(16));
        lonValues.add(new Double(17.5));
        lonValues.add(new Double(19));
        
        // Latitudini in ordine decrescente: il primo valore e' il massimo
        max_lat_value = latValues.firstElement ().doubleValue ();
        min_lat_value = latValues.lastElement ().doubleValue ();
        
        // Longitudini in ordine crescente: il primo valore e' il minimo
        min_lon_value = lonValues.firstElement ().doubleValue ();
        max_lon_value = lonValues.lastElement ().doubleValue ();
        
        // Crea la tabella delle latitudini
        tabella_latitudine = new TreeMap <Double, TreeMap <Double, Double> > ();
        
        //Inserimento righe della tabella
        TreeMap <Double, Double> map_longitudini = new TreeMap <Double, Double> ();
        
        // Each call fills one row. Eight values fill the keys 7 through 17.5 and leave 19 absent,
        // so the lookup falls back to the 17.5 column above that longitude.
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                5.8, 5.7, 5.6, 5.0, 5.0, 5.0, 5.0, 5.0);
        // Rows are stored under vector indices 1 to 8, so the grid keys run from 46.5 down to 36.
        // TreeMap then orders them ascending for the lookup.
        tabella_latitudine.put (latValues.get(1), map_longitudini);
        // A fresh map is needed for every row because put stores the reference. Refilling one map
        // would make every row share the same values.
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                5.9, 5.8, 5.7, 5.6, 5.5, 5.5, 5.5, 5.5);
        tabella_latitudine.put (latValues.get(2), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                5.9, 5.85, 5.8, 5.8, 5.7, 5.6, 5.5, 5.5);
        tabella_latitudine.put (latValues.get(3), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                5.8, 5.9, 5.95, 5.95, 5.9, 5.9, 5.8, 5.7);
        tabella_latitudine.put (latValues.get(4), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                5.9, 5.9, 5.9, 5.95, 6.0, 6.0, 6.0, 6.0);
        tabella_latitudine.put (latValues.get(5), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        // This row receives nine values, so all nine longitude keys, including 19, get an entry.
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                5.8, 5.85, 5.9, 5.9, 5.95, 6.0, 5.0, 6.0, 6.0);
        tabella_latitudine.put (latValues.get(6), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                6.5, 6.5, 6.5, 6.4, 6.3, 6.2, 6.1, 6.0);
        tabella_latitudine.put (latValues.get(7), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                6.5, 6.5, 6.5, 6.5, 6.4, 6.3, 6.2, 6.1);
        tabella_latitudine.put (latValues.get(8), map_longitudini);
        // This empty map becomes the first row of the longitude grid filled just below.
        map_longitudini = new TreeMap<Double, Double> ();
        
        // Creazione della tabella delle longitudini
        tabella_longitudine = new TreeMap <Double, TreeMap <Double, Double> > ();
        
        //Inserimento righe della tabella
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.4, 2.7, 2.7, 2.8, 2.9, 2.9, 2.9, 2.9);
        tabella_longitudine.put (latValues.get(1), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.3, 2.6, 2.6, 2.7, 2.8, 2.8, 2.8, 2.8);
        tabella_longitudine.put (latValues.get(2), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.3, 2.45, 2.55, 2.6, 2.6, 2.6, 2.6, 2.6);
        tabella_longitudine.put (latValues.get(3), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.3, 2.4, 2.45, 2.55, 2.55, 2.55, 2.55, 2.55);
        tabella_longitudine.put (latValues.get(4), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.2, 2.2, 2.4, 2.5, 2.5, 2.6, 2.65, 2.7);
        tabella_longitudine.put (latValues.get(5), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.2, 2.25, 2.3, 2.3, 2.4, 2.45, 2.5, 2.6);
        tabella_longitudine.put (latValues.get(6), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.3, 2.3, 2.5, 2.5, 2.4, 2.3, 2.3, 2.4);
        tabella_longitudine.put (latValues.get(7), map_longitudini);
        map_longitudini = new TreeMap<Double, Double> ();
        // Nine values are supplied, so this row under 36 covers the 19 column as well.
        inserisciValoriPerLongitudini(map_longitudini, lonValues,
                2.3, 2.3, 2.4, 2.4, 2.4, 2.4, 2.3, 2.3, 2.3);
        tabella_longitudine.put (latValues.get(8), map_longitudini);
    }
    
    /**
     * Metodo privato per riempire le entrate di una TreeMap con le correzioni in corrispondenza delle longitudini,
     * convertendo ciascun valore da sessagesimale a decimale
     * @param map TreeMap da completare
     * @param keys Vettore contenente i valori delle longitudini da usare come chiavi
     * @param values Insieme di valori delle correzioni
     */
    private static void inserisciValoriPerLongitudini (TreeMap <Double, Double> map, Vector <Double> keys, double ... values)
    {
        // Stops at the shorter of the two lists: values beyond the ninth are ignored, and keys
        // without a value are left out of the row.
        for (int c = 0; c < values.length && c < keys.size(); c++)
        {
            // Il valore viene diviso per 10^4 e convertito da sessagesimale a decimale
            map.put (keys.get(c), Converter.daSessagesimaleADecimale (values[c] / 10000.0));
        }
        
    }
}
