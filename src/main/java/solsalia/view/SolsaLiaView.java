/*
 * The main window. Its inputs start from the values of a new CalcoloSpettri; the spectrum button
 * copies them into a new CalcoloSpettri and shows its text output, the resistance button opens
 * DatiResistenzaView and shows the text output of the CalcoloResistenza it edited.
 */
package solsalia.view;

import eve.util.Dialogs;
import eve.verifier.DoubleNumberVerifier;
import eve.verifier.IntNumberVerifier;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

import solsalia.model.accelerazioni.InvalidParameterException;
import solsalia.model.calcoli.CalcoloResistenza;
import solsalia.model.calcoli.CalcoloSpettri;
import solsalia.model.calcoli.CoordinateNonValideException;

/**
 * Finestra principale: dati del sito, calcolo degli spettri e della resistenza
 */
public class SolsaLiaView extends FrameView {

    // Costanti di CalcoloSpettri nell'ordine delle voci di ciascuna lista
    private static final int[] TIPI_COORDINATE = {CalcoloSpettri.WGS84, CalcoloSpettri.EDM50};
    private static final int[] FORMATI_COORDINATE = {CalcoloSpettri.SESSADECIMALE, CalcoloSpettri.SESSAGESIMALE};
    private static final int[] CLASSI_USO = {CalcoloSpettri.CLASSE1, CalcoloSpettri.CLASSE2, CalcoloSpettri.CLASSE3, CalcoloSpettri.CLASSE4};
    private static final int[] STATI_LIMITE = {CalcoloSpettri.SLO, CalcoloSpettri.SLD, CalcoloSpettri.SLV, CalcoloSpettri.SLC};
    private static final int[] CATEGORIE_SOTTOSUOLO = {CalcoloSpettri.CatA, CalcoloSpettri.CatB, CalcoloSpettri.CatC, CalcoloSpettri.CatD, CalcoloSpettri.CatE};
    private static final int[] CATEGORIE_TOPOGRAFICHE = {CalcoloSpettri.T1, CalcoloSpettri.T2, CalcoloSpettri.T3, CalcoloSpettri.T4};

    // Dialogo dei dati di resistenza, mantenuto per riaprirlo sugli ultimi valori
    private DatiResistenzaView datiResistenzaView;

    public SolsaLiaView(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

    private void initComponents() {
        CalcoloSpettri calcoloSpettri = new CalcoloSpettri();
        javax.swing.JPanel datiPanel = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 5, 5));

        latitudine = campo(datiPanel, "latitudine", calcoloSpettri.getLatitudine(), new DoubleNumberVerifier());
        longitudine = campo(datiPanel, "longitudine", calcoloSpettri.getLongitudine(), new DoubleNumberVerifier());
        tipoCoordinate = lista(datiPanel, "tipoCoordinate", TIPI_COORDINATE, calcoloSpettri.getTipoCoordinate());
        formatoCoordinate = lista(datiPanel, "formatoCoordinate", FORMATI_COORDINATE, calcoloSpettri.getFormatoCoordinate());
        anni = campo(datiPanel, "anni", calcoloSpettri.getAnni(), new IntNumberVerifier());
        classeUso = lista(datiPanel, "classeUso", CLASSI_USO, calcoloSpettri.getClasseUso());
        statoLimite = lista(datiPanel, "statoLimite", STATI_LIMITE, calcoloSpettri.getStatoLimite());
        categoriaSottosuolo = lista(datiPanel, "categoriaSottosuolo", CATEGORIE_SOTTOSUOLO, calcoloSpettri.getIndStratigrafico());
        categoriaTopografica = lista(datiPanel, "categoriaTopografica", CATEGORIE_TOPOGRAFICHE, calcoloSpettri.getIndTopografico());

        aggiungiBottone(datiPanel, "spettriButton", evt -> calcolaSpettri());
        aggiungiBottone(datiPanel, "resistenzaButton", evt -> calcolaResistenza());

        risultato = new javax.swing.JTextArea(25, 70);
        risultato.setEditable(false);
        risultato.setName("risultato"); // NOI18N

        javax.swing.JPanel mainPanel = new javax.swing.JPanel(new java.awt.BorderLayout(10, 10));
        mainPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.add(datiPanel, java.awt.BorderLayout.NORTH);
        mainPanel.add(new javax.swing.JScrollPane(risultato), java.awt.BorderLayout.CENTER);
        setComponent(mainPanel);
    }

    // Aggiunge al pannello l'etichetta "nome + Label.text" e il componente di nome nome
    private void aggiungi(javax.swing.JPanel pannello, String nome, javax.swing.JComponent componente) {
        componente.setName(nome);
        pannello.add(new javax.swing.JLabel(getResourceMap().getString(nome + "Label.text")));
        pannello.add(componente);
    }

    // Campo di testo che parte dal valore dato, controllato da verifier
    private javax.swing.JTextField campo(javax.swing.JPanel pannello, String nome, Object valore, javax.swing.InputVerifier verifier) {
        javax.swing.JTextField campo = new javax.swing.JTextField(valore + "");
        campo.setInputVerifier(verifier);
        aggiungi(pannello, nome, campo);
        return campo;
    }

    private void aggiungiBottone(javax.swing.JPanel pannello, String nome, java.awt.event.ActionListener azione) {
        javax.swing.JButton bottone = new javax.swing.JButton(getResourceMap().getString(nome + ".text"));
        bottone.setName(nome);
        bottone.addActionListener(azione);
        pannello.add(bottone);
    }

    // Lista con le voci "nome.items", separate da virgole, selezionata sulla costante valore
    private javax.swing.JComboBox lista(javax.swing.JPanel pannello, String nome, int[] costanti, int valore) {
        javax.swing.JComboBox lista = new javax.swing.JComboBox(getResourceMap().getString(nome + ".items").split(","));
        for (int i = 0; i < costanti.length; i++) {
            if (costanti[i] == valore) {
                lista.setSelectedIndex(i);
            }
        }
        aggiungi(pannello, nome, lista);
        return lista;
    }

    /**
     * Calcola lo spettro con i dati inseriti; gli errori sono mostrati e il risultato resta com'era
     */
    private void calcolaSpettri() {
        CalcoloSpettri calcoloSpettri = new CalcoloSpettri();
        try {
            calcoloSpettri.setLatitudine(Double.parseDouble(latitudine.getText()));
            calcoloSpettri.setLongitudine(Double.parseDouble(longitudine.getText()));
            calcoloSpettri.setAnni(Integer.parseInt(anni.getText()));
            calcoloSpettri.setTipoCoordinate(TIPI_COORDINATE[tipoCoordinate.getSelectedIndex()]);
            calcoloSpettri.setFormatoCoordinate(FORMATI_COORDINATE[formatoCoordinate.getSelectedIndex()]);
            calcoloSpettri.setClasseUso(CLASSI_USO[classeUso.getSelectedIndex()]);
            calcoloSpettri.setStatoLimite(STATI_LIMITE[statoLimite.getSelectedIndex()]);
            calcoloSpettri.setIndStratigrafico(CATEGORIE_SOTTOSUOLO[categoriaSottosuolo.getSelectedIndex()]);
            calcoloSpettri.setIndTopografico(CATEGORIE_TOPOGRAFICHE[categoriaTopografica.getSelectedIndex()]);
            calcoloSpettri.calcola();
            risultato.setText(calcoloSpettri.createTextOutput());
            risultato.setCaretPosition(0);
        } catch (CoordinateNonValideException | InvalidParameterException | NumberFormatException e) {
            Dialogs.showError(e.getMessage());
        }
    }

    /**
     * Apre il dialogo dei dati di resistenza e mostra il risultato del calcolo
     */
    private void calcolaResistenza() {
        if (datiResistenzaView == null) {
            datiResistenzaView = new DatiResistenzaView(getFrame(), true);
            datiResistenzaView.setLocationRelativeTo(getFrame());
        }
        datiResistenzaView.setVisible(true);
        CalcoloResistenza calcoloResistenza = datiResistenzaView.getCalcoloResistenza();
        calcoloResistenza.calcola();
        risultato.setText(calcoloResistenza.createTextOutput());
        risultato.setCaretPosition(0);
    }

    private javax.swing.JTextField latitudine;
    private javax.swing.JTextField longitudine;
    private javax.swing.JComboBox tipoCoordinate;
    private javax.swing.JComboBox formatoCoordinate;
    private javax.swing.JTextField anni;
    private javax.swing.JComboBox classeUso;
    private javax.swing.JComboBox statoLimite;
    private javax.swing.JComboBox categoriaSottosuolo;
    private javax.swing.JComboBox categoriaTopografica;
    /**
     * Testo del risultato dell'ultimo calcolo, in sola lettura.
     */
    private javax.swing.JTextArea risultato;
}
