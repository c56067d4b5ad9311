/*
 * Checks that doubleToScreen groups thousands and rounds to the given decimals under the US
 * locale, then restores the previous default.
 */
package eve.formatter;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ScreenFormatterTest
{
	@Test
	public void doubleToScreen()
	{
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try
		{
			assertEquals("1,234.50", ScreenFormatter.doubleToScreen(1234.5, 2));
			assertEquals("0.124", ScreenFormatter.doubleToScreen(0.12351, 3));
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}
}
