/*
 * Shows an error dialog whose title and body both carry the given text after a fixed prefix.
 */
package eve.util;

import javax.swing.JOptionPane;

public class Dialogs {

	public static void showError(String errorMessage) {
		String message = "Si è verificato un errore: " + errorMessage;
		JOptionPane.showMessageDialog(null, message, message,
				JOptionPane.ERROR_MESSAGE);
	}
}
