/*
 * Checked error raised when a requested return period exceeds the stored maximum.
 */
package solsalia.model.accelerazioni;

public class InvalidParameterException extends Exception 
{
	InvalidParameterException(String string) 
	{
		super(string);
	}

}
