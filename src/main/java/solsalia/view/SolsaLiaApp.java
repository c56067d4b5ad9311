/*
 * Avvio del programma: carica la tabella delle accelerazioni allegata e mostra la finestra
 * principale.
 */
package solsalia.view;

import eve.util.Dialogs;

import java.io.IOException;

import org.jdesktop.application.SingleFrameApplication;

import solsalia.model.accelerazioni.InvalidFileException;
import solsalia.model.accelerazioni.TabellaAccelerazioni;

/**
 * Classe principale dell'applicazione
 */
public class SolsaLiaApp extends SingleFrameApplication {

    /**
     * Carica la tabella delle accelerazioni e mostra la finestra principale
     */
    @Override protected void startup() {
        try {
            TabellaAccelerazioni.inizializza(SolsaLiaApp.class.getResourceAsStream("tabellaaccelerazioni.txt"));
        } catch (IOException | InvalidFileException e) {
            Dialogs.showError(e.getMessage());
        }
        show(new SolsaLiaView(this));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        launch(SolsaLiaApp.class, args);
    }
}
