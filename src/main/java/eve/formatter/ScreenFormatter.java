package eve.formatter;

import java.text.DecimalFormat;

public class ScreenFormatter {
    public static String doubleToScreen(double n, int nd){
        String r = "";
        
        // When nd is 0 the pattern has no point, so neither separator nor fraction digits are shown.
        String formato = nd > 0 ? "###,##0." : "###,##0";
        for (short i = 0; i < nd; i++)
            formato = formato+ "0";
        // With nd = 2 the pattern is "###,##0.00", so 1234.5 prints as "1,234.50" in the default
        // locale's separators.
        DecimalFormat myFormat = new DecimalFormat(formato);
        r = myFormat.format(n);
        
        return r;
    }
}
