/*
 * Checked exception declared by calcola for coordinate correction; it carries only a message.
 */
package solsalia.model.calcoli;

public class CoordinateNonValideException extends Exception {
	public CoordinateNonValideException(String mes) {
		super(mes);
	}
}
