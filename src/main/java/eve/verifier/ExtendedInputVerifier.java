/*
 * Runs validationCriteria, which subclasses override and which here accepts everything, and shows
 * feedback on failure. The constructors that take a parent build a popup: a failed check turns the
 * component pink and shows a small yellow undecorated window next to it, and a passing check hides
 * it and restores a white background. Without a popup, a failed check opens a modal error dialog
 * instead. Any key pressed in the component hides the popup.
 */
package eve.verifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ExtendedInputVerifier extends InputVerifier implements
		KeyListener {

	private Object parent = null;

	private String message = "Dato non valido";

	private JLabel messageLabel = new JLabel(" ");

	private Point point = new Point();

	private Dimension cDim;

	private JDialog popup = null;

	private Color color = new Color(243, 255, 159);

	public ExtendedInputVerifier() {
	}

	public ExtendedInputVerifier(JComponent c, JDialog parent, String string) {
		this();
		c.addKeyListener(this);
		this.parent = parent;
		this.message = string;
		messageLabel = new JLabel(message + " ");
		popup = new JDialog(parent);
		initComponents();
	}

	public ExtendedInputVerifier(JComponent c, JFrame parent, String string) {
		this();
		c.addKeyListener(this);
		this.parent = parent;
		this.message = string;
		messageLabel = new JLabel(message + " ");
		popup = new JDialog(parent);
		initComponents();
	}

	private void initComponents() {
		popup.getContentPane().setLayout(new FlowLayout());
		popup.setUndecorated(true);
		popup.getContentPane().setBackground(color);
		popup.getContentPane().add(messageLabel);
		// A non-focusable window cannot take keyboard focus away from the component being checked.
		popup.setFocusableWindowState(false);
	}

	public boolean verify(JComponent c) {
		boolean result = true;
		result = validationCriteria(c);
		if (!result) {
			if (popup != null) {
				c.setBackground(Color.PINK);
				// At zero size, centring puts the popup's corner on the component's centre; moving
				// it left by half the width and down by half the height lands it on the
				// component's lower-left corner before pack sizes it.
				popup.setSize(0, 0);
				popup.setLocationRelativeTo(c);
				point = popup.getLocation();
				cDim = c.getSize();
				popup.setLocation(point.x - (int) cDim.getWidth() / 2,
						point.y + (int) cDim.getHeight() / 2);
				popup.pack();
				popup.setVisible(true);
			} else {
				JOptionPane.showMessageDialog(null, message, message,
						JOptionPane.ERROR_MESSAGE);
			}

		} else {
			if (popup != null)
				popup.setVisible(false);
			c.setBackground(Color.WHITE);
		}
		return result;
	}

	protected boolean validationCriteria(JComponent c) {
		return true;
	}

	// gestori eventi per chiusura popup...
	public void keyPressed(KeyEvent e) {
		if (popup != null)
			popup.setVisible(false);
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public boolean isFieldValid(JComponent c) {
		return validationCriteria(c);
	}
}
