/*
 * Expects showError, run later on the event thread, to open a dialog whose title ends with the
 * message.
 */
package eve.util;

import static eve.Finestre.chiudiDialogo;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DialogsTest
{
	@Test
	public void showErrorMostraIlMessaggio() throws Exception
	{
		SwingUtilities.invokeLater(() -> Dialogs.showError("file mancante"));
		chiudiDialogo("Si è verificato un errore: file mancante");
	}
}
