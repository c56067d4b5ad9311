package eve;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test helpers for Swing: run on the event thread, wait for a window, find a component by name.
 */
public class Finestre
{
	public static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	public static void attendi(BooleanSupplier condizione) throws Exception
	{
		for (int i = 0; i < 200 && !condizione.getAsBoolean(); i++)
			Thread.sleep(50);
		if (!condizione.getAsBoolean())
			throw new AssertionError("condizione non raggiunta");
	}

	// Attende il dialogo visibile con il titolo dato e lo chiude
	public static void chiudiDialogo(String titolo) throws Exception
	{
		JDialog[] trovato = new JDialog[1];
		attendi(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && titolo.equals(((JDialog) w).getTitle()))
					trovato[0] = (JDialog) w;
			return trovato[0] != null;
		});
		edt(trovato[0]::dispose);
	}

	// Un popup di verifica e' una finestra posseduta dal dialogo del campo
	public static boolean popupVisibile(Window dialogo)
	{
		for (Window w : dialogo.getOwnedWindows())
			if (w.isShowing())
				return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T trova(Container c, String nome)
	{
		for (Component figlio : c.getComponents())
		{
			if (nome.equals(figlio.getName()))
				return (T) figlio;
			if (figlio instanceof Container)
			{
				T t = trova((Container) figlio, nome);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
