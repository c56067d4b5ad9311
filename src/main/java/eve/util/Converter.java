package eve.util;

import java.text.DecimalFormat;

public class Converter 
{

	// Converte un double da formato sessagesimale a decimale
	// es. 42.3000 viene convertito in 42.5 esatto
	public static double daSessagesimaleADecimale(double val)
	{
		long parteIntera = (long)val;
		double parteDecimale = val - parteIntera;
		// The small offset keeps binary error such as 0.2999999 at 30 minutes without rounding up
		// seconds of 50 or more.
		long minuti = (long)(parteDecimale*100.+1e-6);
		// The remainder, scaled by 100, gives the seconds digits; binary error can leave it
		// slightly negative.
		double secondi = (parteDecimale * 100. - minuti) * 100.;
		secondi = secondi + (minuti*60.);
		// Example: 42.3000 gives 30 minutes, so 1800 seconds, 0.5 degrees and a result of 42.5.
		parteDecimale = secondi / 3600.;
		return parteIntera + parteDecimale;
	}
	
	// Come sopra, ma lavora sulla rappresentazione testuale del numero
	// (separatore decimale ',')
	public static double daSessagesimaleADecimale2(double val)
	{
		double result = val;

		// Only a ',' separator is searched for, so in a locale that prints '.' the value is
		// returned unchanged.
		DecimalFormat format =  new DecimalFormat("#.######");
		String formatted = format.format(val);
		int length = formatted.length();
		int virgola = formatted.indexOf(',');

		if (virgola != -1)
		{
			long parteIntera = (long) val;
			String minuti = "";
			String secondi = "0";
			if ((virgola + 2) < length)
			{
				minuti = formatted.substring(virgola + 1, virgola + 3);
				if ((virgola + 3) < length)
				{
					secondi = formatted.substring(virgola + 3);
					if (secondi.length() == 1)
						secondi = secondi + "0";
					if (secondi.length() > 2)
						secondi = secondi.substring(0, 2);
				}
			}
			else
				minuti = formatted.substring(virgola + 1) + "0";

			Double min = Double.parseDouble(minuti);
			Double sec = Double.parseDouble(secondi);
			Double parteDecimale = (min*60. + sec) / 3600;

			result = parteIntera + parteDecimale;
		}

		return result;
	}	
}
