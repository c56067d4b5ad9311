package eve.formatter;

import java.text.DecimalFormat;

public class ScreenFormatter {
    public static String doubleToScreen(double n, int nd){
        String r = "";
        
        String formato = "###,##0.";
        // When nd is 0 the pattern ends in a bare point, so no fraction digits are shown.
        for (short i = 0; i < nd; i++)
            formato = formato+ "0";
        // With nd = 2 the pattern is "###,##0.00", so 1234.5 prints as "1,234.50" in the default
        // locale's separators.
        DecimalFormat myFormat = new DecimalFormat(formato);
        r = myFormat.format(n);
        
        return r;
    }
}
