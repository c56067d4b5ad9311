/*
 * Checked error raised when a table line cannot be parsed.
 */
package solsalia.model.accelerazioni;

public class InvalidFileException extends Exception 
{
	InvalidFileException(String string) 
	{
		super(string);
	}

}
