/*
 * Starts the whole application, finds its frame named mainFrame, enters the site coordinates,
 * clicks the spectrum button and expects the result area to report a 475-year return period and an
 * Ag line.
 */
package solsalia.view;

import static eve.Finestre.attendi;
import static eve.Finestre.edt;
import static eve.Finestre.trova;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class SolsaLiaViewTest
{
	private static JFrame finestraPrincipale()
	{
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && "mainFrame".equals(f.getName()))
				return (JFrame) f;
		return null;
	}

	@Test
	public void spettroDallaFinestraPrincipale() throws Exception
	{
		// The frame is polled for because it may not be showing yet when main returns.
		SolsaLiaApp.main(new String[0]);
		attendi(() -> finestraPrincipale() != null);
		JFrame frame = finestraPrincipale();
		String[] testo = new String[1];
		// Click, calculation and reading of the text run in one event-thread task, so the text is
		// read after it is set.
		edt(() -> {
			((JTextField) trova(frame.getContentPane(), "latitudine")).setText("41.87");
			((JTextField) trova(frame.getContentPane(), "longitudine")).setText("12.5");
			((JButton) trova(frame.getContentPane(), "spettriButton")).doClick();
			testo[0] = ((JTextArea) trova(frame.getContentPane(), "risultato")).getText();
		});
		assertTrue(testo[0], testo[0].contains("Tempo di ritorno (anni):\t475"));
		assertTrue(testo[0].contains("Ag:\t"));
	}
}
