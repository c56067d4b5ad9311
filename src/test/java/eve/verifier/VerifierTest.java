/*
 * Exercises the number verifiers on text fields: inclusive range checks, a comma rewritten as a
 * dot, pink marking with a popup owned by the field's dialog, and a message dialog when no field
 * or dialog is given.
 */
package eve.verifier;

import static eve.Finestre.chiudiDialogo;
import static eve.Finestre.edt;
import static eve.Finestre.popupVisibile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VerifierTest
{
	@Test
	public void doubleNumberVerifierConPopupNelDialogo() throws Exception
	{
		// The dialog is shown first so that popupVisibile can find the popup among its showing
		// owned windows.
		edt(() -> {
			JDialog dialogo = new JDialog();
			JTextField campo = new JTextField(10);
			dialogo.add(campo);
			dialogo.pack();
			dialogo.setVisible(true);
			DoubleNumberVerifier verifier = new DoubleNumberVerifier(campo, dialogo, "Fuori intervallo", 1, 10);

			// Bounds 1 and 10 are both accepted, and 10,0 comes back as 10.0.
			campo.setText("10,0");
			assertTrue(verifier.verify(campo));
			assertEquals("10.0", campo.getText());
			campo.setText("1");
			assertTrue(verifier.verify(campo));

			campo.setText("10.01");
			assertFalse(verifier.verify(campo));
			assertEquals(Color.PINK, campo.getBackground());
			assertTrue(popupVisibile(dialogo));
			// A key press, simulated with a null event, must hide the popup.
			verifier.keyPressed(null);
			assertFalse(popupVisibile(dialogo));

			campo.setText("abc");
			assertFalse(verifier.verify(campo));
			campo.setText("5");
			assertTrue(verifier.verify(campo));
			assertEquals(Color.WHITE, campo.getBackground());
			assertFalse(popupVisibile(dialogo));
			dialogo.dispose();
		});
	}

	@Test
	public void intNumberVerifierAccettaSoloInteriNellIntervallo()
	{
		JTextField campo = new JTextField();
		// Bounds 0 and 100 are inclusive, and a comma decimal is rejected for an integer field.
		IntNumberVerifier verifier = new IntNumberVerifier(campo, new JDialog(), "Fuori intervallo", 0, 100);
		campo.setText("100");
		assertTrue(verifier.isFieldValid(campo));
		campo.setText("101");
		assertFalse(verifier.isFieldValid(campo));
		campo.setText("1,5");
		assertFalse(verifier.isFieldValid(campo));
		// un campo vuoto vale zero
		campo.setText("");
		assertTrue(verifier.isFieldValid(campo));
	}

	@Test
	public void senzaDialogoMostraIlMessaggio() throws Exception
	{
		JTextField campo = new JTextField("abc");
		// verify is queued with invokeLater so that this thread stays free to find and close the
		// message dialog.
		SwingUtilities.invokeLater(() -> new DoubleNumberVerifier().verify(campo));
		chiudiDialogo("Dato non valido");
	}
}
