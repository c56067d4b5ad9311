/*
 * Drives the resistance dialog through its named components: each test builds it on the event
 * thread with a fresh owner frame, opens it with invokeLater and waits until it shows, edits
 * fields and clicks buttons on the event thread, then reads the CalcoloResistenza it holds. Cases
 * cover OK writing every input, OK keeping an object passed in, an invalid fbk keeping the dialog
 * open with a popup, and Annulla discarding an edit while a later OK still applies.
 */
package solsalia.view;

import static eve.Finestre.attendi;
import static eve.Finestre.edt;
import static eve.Finestre.popupVisibile;
import static eve.Finestre.trova;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import solsalia.model.calcoli.CalcoloResistenza;

public class DatiResistenzaViewTest
{
	private DatiResistenzaView dialogo;

	@Before
	public void crea() throws Exception
	{
		edt(() -> dialogo = new DatiResistenzaView(new JFrame(), true));
	}

	@After
	public void chiudi() throws Exception
	{
		// Disposing the owner frame also disposes the dialog it owns, so no window outlives the
		// test.
		edt(() -> dialogo.getOwner().dispose());
	}

	private void apri() throws Exception
	{
		// setVisible is queued rather than called here, so the test thread is not held while the
		// dialog is open.
		SwingUtilities.invokeLater(() -> dialogo.setVisible(true));
		attendi(dialogo::isShowing);
	}

	private void scrivi(String campo, String testo)
	{
		((JTextField) trova(dialogo.getContentPane(), campo)).setText(testo);
	}

	private void premi(String bottone)
	{
		((AbstractButton) trova(dialogo.getContentPane(), bottone)).doClick();
	}

	@Test
	public void okScriveTuttiIDati() throws Exception
	{
		assertEquals("Annulla", ((AbstractButton) trova(dialogo.getContentPane(), "jButton2")).getText());
		apri();
		edt(() -> {
			scrivi("nomeElemento", "Muro");
			scrivi("fbkElemento", "20");
			scrivi("classeMalta", "10");
			// altroTipo selects concrete for shear and jRadioButton2 natural elements for
			// compression, as the assertions below confirm.
			premi("altroTipo");
			premi("jRadioButton2");
			premi("OKButton");
		});
		assertFalse(dialogo.isVisible());
		CalcoloResistenza calcolo = dialogo.getCalcoloResistenza();
		assertEquals("Muro", calcolo.getNomeElemento());
		assertEquals(20, calcolo.getFbkElemento(), 0);
		assertEquals(10, calcolo.getClasseMalte(), 0);
		assertEquals(CalcoloResistenza.CALCESTRUZZO, calcolo.getTipoElementoTaglio());
		assertEquals(CalcoloResistenza.NATURALI, calcolo.getTipoElementoCompressione());
	}

	@Test
	public void okConservaIDatiDellOggettoDato() throws Exception
	{
		CalcoloResistenza dato = new CalcoloResistenza("Pilastro", 20, 10, CalcoloResistenza.LATERIZIO, CalcoloResistenza.NATURALI);
		// With the object set before opening, OK writes into that same instance, so the values are
		// read from dato itself.
		edt(() -> dialogo.setCalcoloResistenza(dato));
		apri();
		edt(() -> premi("OKButton"));
		assertFalse(dialogo.isVisible());
		assertEquals("Pilastro", dato.getNomeElemento());
		assertEquals(20, dato.getFbkElemento(), 0);
		assertEquals(10, dato.getClasseMalte(), 0);
		assertEquals(CalcoloResistenza.NATURALI, dato.getTipoElementoCompressione());
	}

	@Test
	public void fbkNonValidoTieneApertoIlDialogo() throws Exception
	{
		apri();
		edt(() -> {
			scrivi("nomeElemento", "Muro");
			// fbk 0 is rejected, so OK leaves the dialog visible and the default name Nome
			// Elemento is not overwritten.
			scrivi("fbkElemento", "0");
			premi("OKButton");
		});
		assertTrue(dialogo.isVisible());
		assertEquals("Nome Elemento", dialogo.getCalcoloResistenza().getNomeElemento());
		// un tasto nel campo fbk nasconde il suo popup
		assertTrue(popupVisibile(dialogo));
		edt(() -> {
			// Each key listener of the fbk field is called with a null event, standing for a key
			// press.
			for (KeyListener l : trova(dialogo.getContentPane(), "fbkElemento").getKeyListeners())
				l.keyPressed(null);
		});
		assertFalse(popupVisibile(dialogo));
	}

	@Test
	public void dopoAnnullaLaModificaArrivaAlCalcolo() throws Exception
	{
		apri();
		edt(() -> {
			scrivi("fbkElemento", "99");
			premi("jButton2");
		});
		assertFalse(dialogo.isVisible());
		// The 99 typed before Annulla never reached the calculation, whose fbk stays at 0.
		assertEquals(0, dialogo.getCalcoloResistenza().getFbkElemento(), 0);
		apri();
		edt(() -> {
			// Reopening shows the calculation's 0.0 instead of the discarded 99.
			assertEquals("0.0", ((JTextField) trova(dialogo.getContentPane(), "fbkElemento")).getText());
			scrivi("fbkElemento", "20");
			scrivi("classeMalta", "10");
			premi("OKButton");
		});
		assertEquals(20, dialogo.getCalcoloResistenza().getFbkElemento(), 0);
	}
}
