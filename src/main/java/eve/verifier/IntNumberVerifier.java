/*
 * Checks that a text field holds a whole number within an inclusive range, giving the popup logic
 * of ExtendedInputVerifier its validationCriteria. An empty field counts as zero. Text that
 * Integer.parseInt rejects fails, including decimals and values outside the int range.
 */
package eve.verifier;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class IntNumberVerifier extends ExtendedInputVerifier {
	private int minimum;

	private int maximum;

	public IntNumberVerifier() {
		init();
	}

	public IntNumberVerifier(JComponent c, JDialog parent, String message) {
		super(c, parent, message);
		init();
	}

	public IntNumberVerifier(JComponent c, JDialog parent, String message,
			int minimum, int maximum) {
		super(c, parent, message);
		init();
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Sets the bounds to the full int range; the ranged constructor calls this first, then narrows
	 * them.
	 */
	private void init() {
		minimum = Integer.MIN_VALUE;
		maximum = Integer.MAX_VALUE;
	}

	public boolean validationCriteria(JComponent c) {
		JTextField textField = (JTextField) c;
		String content = textField.getText();
		// se nullo decido di considerarlo come uno zero...
		int value = 0;
		if (content.length() != 0) {
			try {
				value = Integer.parseInt(textField.getText());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return validateRange(value);
	}

	public boolean validateRange(int value) {
		if (value < this.minimum)
			return false;
		else if (value > this.maximum)
			return false;
		else
			return true;
	}
}
