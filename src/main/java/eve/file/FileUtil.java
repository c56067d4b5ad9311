package eve.file;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

public class FileUtil
{

	// Legge un file di testo e restituisce un vettore con una stringa per ogni riga
	public Vector<String> fileToVector(String path)
	{
		Vector<String> linee = new Vector<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(path)))
		{
			String linea;
			while ((linea = br.readLine()) != null)
				linee.add(linea);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return linee;
	}
}
