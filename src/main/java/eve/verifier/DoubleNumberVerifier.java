/*
 * Checks that a text field holds a decimal number within an inclusive range, giving the popup
 * logic of ExtendedInputVerifier its validationCriteria. Commas become points and are written back
 * into the field before parsing, so "1,5" is shown and read as 1.5. An empty field counts as zero.
 */
package eve.verifier;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;

public class DoubleNumberVerifier extends ExtendedInputVerifier {
	private double minimum;

	private double maximum;

	public DoubleNumberVerifier() {
		init();
	}

	public DoubleNumberVerifier(JComponent c, JDialog parent,
			String message) {
		super(c, parent, message);
		init();
	}

	public DoubleNumberVerifier(JComponent c, JDialog parent,
			String message, double minimum, double maximum) {
		super(c, parent, message);
		init();
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Sets the bounds to ±1E99 so the unbounded constructors accept nearly any finite value; the
	 * ranged constructor calls this first, then overwrites both bounds.
	 */
	private void init() {
		minimum = -1E99;
		maximum = 1E99;
	}

	protected boolean validationCriteria(JComponent c) {
		JTextField textField = (JTextField) c;
		String content = textField.getText();
		content = content.replaceAll(",", ".");
		textField.setText(content);
		
		// se nullo decido di considerarlo come uno zero...
		double value = 0;
		if (content.length() != 0) {
			try {
				value = Double.parseDouble(content);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return validateRange(value);
	}

	public boolean validateRange(double value) {
		if (value < this.minimum)
			return false;
		else if (value > this.maximum)
			return false;
		else
			return true;
	}
}
