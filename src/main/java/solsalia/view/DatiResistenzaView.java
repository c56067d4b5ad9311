/*
 * A modal Swing dialog for editing a CalcoloResistenza. initComponents builds the widgets and
 * copies the object's current values into them. The OK button validates the two numeric fields
 * through their input verifiers, writes the values back into the same object and hides the dialog.
 * The caller then reads the edited object with getCalcoloResistenza. Replacing the object with
 * setCalcoloResistenza reloads the fields from it.
 */
package solsalia.view;

import eve.verifier.DoubleNumberVerifier;
import eve.verifier.ExtendedInputVerifier;

import solsalia.model.calcoli.CalcoloResistenza;

/**
 * Finestra di dialogo per l'inserimento dei dati di resistenza dell'elemento
 */
public class DatiResistenzaView extends javax.swing.JDialog {

    // Variabile per memorizzare l'oggetto CalcoloResistenza a cui si riferisce il dialog
    private CalcoloResistenza calcoloResistenza = new CalcoloResistenza ();
    /** Creates new form Form */
    public DatiResistenzaView(java.awt.Frame parent, boolean modal) {
        // Instance field initializers run right after super returns. So calcoloResistenza already
        // holds its new instance when initComponents reads from it on the next line.
        super(parent, modal);
        // Builds every component and preloads their contents from calcoloResistenza. It must run
        // before the dialog is shown.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        nomeElemento = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        fbkElemento = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        classeMalta = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        laterizio = new javax.swing.JRadioButton();
        altroTipo = new javax.swing.JRadioButton();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();

        // DISPOSE_ON_CLOSE releases the dialog when the window is closed. OK and Cancel only hide
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Label and button texts are looked up in the resource map tied to this class. Each lookup
        // key is the component name followed by ".text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(SolsaLiaApp.class).getContext().getResourceMap(DatiResistenzaView.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setLocationByPlatform(true);
        // Calling setModal(true) here makes the dialog modal whatever value was passed to the
        // constructor.
        setModal(true);
        setName("Form"); // NOI18N
        setResizable(false);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        // Each field starts with the current value of the edited object, so opening the dialog
        // shows the existing data.
        nomeElemento.setText(calcoloResistenza.getNomeElemento());
        nomeElemento.setName("nomeElemento"); // NOI18N

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        // Concatenating with "" turns the number into text. The OK handler parses it back with
        // Double.parseDouble.
        fbkElemento.setText(calcoloResistenza.getFbkElemento() + "");
        // The verifier receives an error message and the bounds 0.0000000001 and 1000.0. The tiny
        // lower bound matches the message's requirement of a value greater than 0.
        fbkElemento.setInputVerifier(new DoubleNumberVerifier (fbkElemento, this, "Dato non valido: inserire un valore numerico maggiore di 0", 0.0000000001, 1000.0));
        fbkElemento.setName("fbkElemento"); // NOI18N

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N

        jLabel4.setText(resourceMap.getString("jLabel4.text")); // NOI18N
        jLabel4.setName("jLabel4"); // NOI18N

        classeMalta.setText(calcoloResistenza.getClasseMalte () + "");
        // formValido later casts this verifier to ExtendedInputVerifier and calls it directly, so
        // the installed verifier must be of that type.
        classeMalta.setInputVerifier(new DoubleNumberVerifier (classeMalta, this, "Dato non valido: inserire un valore numerico maggiore di 0", 0.0000000001, 1000.0));
        classeMalta.setName("classeMalta"); // NOI18N

        jLabel5.setText(resourceMap.getString("jLabel5.text")); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        // buttonGroup1 makes laterizio and altroTipo mutually exclusive.
        buttonGroup1.add(laterizio);
        // laterizio is selected when tipoElementoTaglio is LATERIZIO. altroTipo is selected for any
        // other value, so exactly one of the pair starts selected.
        laterizio.setSelected(calcoloResistenza.getTipoElementoTaglio() == CalcoloResistenza.LATERIZIO);
        laterizio.setText(resourceMap.getString("laterizio.text")); // NOI18N
        laterizio.setName("laterizio"); // NOI18N

        buttonGroup1.add(altroTipo);
        altroTipo.setSelected(calcoloResistenza.getTipoElementoTaglio() != CalcoloResistenza.LATERIZIO);
        altroTipo.setText(resourceMap.getString("altroTipo.text")); // NOI18N
        altroTipo.setName("altroTipo"); // NOI18N

        // The button text comes from the "OKButton.text" key, not from "jButton1.text", because
        // the component's name is "OKButton".
        jButton1.setText(resourceMap.getString("OKButton.text")); // NOI18N
        jButton1.setName("OKButton"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N
        // With input verification disabled on the focus target, clicking this button does not run
        // the focused field's verifier. The user can therefore leave the dialog while a field
        // holds invalid text.
        jButton2.setVerifyInputWhenFocusTarget(false);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabel6.setText(resourceMap.getString("jLabel6.text")); // NOI18N
        jLabel6.setName("jLabel6"); // NOI18N

        buttonGroup2.add(jRadioButton1);
        // The compression radio buttons start selected only for ARTIFICIALI and NATURALI. Any
        // other value leaves both unselected.
        jRadioButton1.setSelected(calcoloResistenza.getTipoElementoCompressione() == CalcoloResistenza.ARTIFICIALI);
        jRadioButton1.setText(resourceMap.getString("elementiArtificiali.text")); // NOI18N
        jRadioButton1.setName("elementiArtificiali"); // NOI18N
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        buttonGroup2.add(jRadioButton2);
        jRadioButton2.setSelected(calcoloResistenza.getTipoElementoCompressione() == CalcoloResistenza.NATURALI);
        jRadioButton2.setText(resourceMap.getString("jRadioButton2.text")); // NOI18N
        jRadioButton2.setName("jRadioButton2"); // NOI18N

        // The layout uses fixed pixel gaps, such as a 68-pixel indent for the radio buttons and
        // 201 pixels before the Cancel button. Flexible container gaps absorb the remaining width.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(68, 68, 68)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jRadioButton1)
                    .add(jRadioButton2)
                    .add(altroTipo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 551, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(laterizio, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 551, Short.MAX_VALUE)))
            .add(layout.createSequentialGroup()
                .add(201, 201, 201)
                .add(jButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(35, 35, 35)
                .add(jButton1)
                .addContainerGap(186, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel6)
                .addContainerGap(314, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5)
                .addContainerGap(366, Short.MAX_VALUE))
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                            .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jLabel2)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)))
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(fbkElemento)
                            .add(nomeElemento, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel3)
                        .add(53, 53, 53)
                        .add(jLabel4)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(classeMalta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 65, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(342, 342, 342))
        );
        // From top to bottom the rows are: name, fbk, the mortar-class row, the shear-type radio
        // pair, the compression-type radio pair, and the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(nomeElemento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(fbkElemento, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(classeMalta, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(laterizio)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(altroTipo)
                .add(11, 11, 11)
                .add(jLabel6)
                .add(10, 10, 10)
                .add(jRadioButton1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jRadioButton2)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton2)
                    .add(jButton1))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the layout's preferred size. Because the dialog is not
        // resizable, that size is kept.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Metodo chiamato alla chiusura del dialogo premendo il tasto OK
     * @param evt
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // If validation fails, nothing is written back and the dialog stays open with focus on the
        // offending field.
        if (formValido())
        {
            // Modifica e setta i valori modificati
            calcoloResistenza.setNomeElemento(nomeElemento.getText());
            // Parsing relies on formValido having just accepted the text of both numeric fields.
            calcoloResistenza.setFbkElemento(Double.parseDouble(fbkElemento.getText()));
            calcoloResistenza.setClasseMalte(Double.parseDouble(classeMalta.getText()));
            if (laterizio.isSelected())
            {
                calcoloResistenza.setTipoElementoTaglio(CalcoloResistenza.LATERIZIO);
            }
            else
            {
                calcoloResistenza.setTipoElementoTaglio(CalcoloResistenza.CALCESTRUZZO);
            }
            calcoloResistenza.setTipoElementoCompressione(jRadioButton1.isSelected() ? CalcoloResistenza.ARTIFICIALI : CalcoloResistenza.NATURALI);
            // Hiding rather than disposing lets setVisible(true) in the caller return with the
            // edited object still readable through getCalcoloResistenza.
            this.setVisible(false);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Pulsante per cancellare i dati inizialmente precaricati ed eventualmente modificati
     * @param evt
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel hides the dialog without writing anything back into calcoloResistenza.
        this.setVisible(false);
        // Rerunning initComponents recreates the widgets and reloads their texts and selections
        // from calcoloResistenza. This discards any edits made in the fields.
        getContentPane().removeAll();
        initComponents();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
    }//GEN-LAST:event_jRadioButton1ActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater runs the dialog creation on the Swing event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // A new, never-shown JFrame serves only as the dialog's owner for this standalone
                // launch.
                DatiResistenzaView dialog = new DatiResistenzaView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window ends the whole process, because this launcher has no
                        // other window to return to.
                        System.exit(0);
                    }
                });
                // Since the dialog is modal, this call blocks until the dialog is hidden.
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Returns the same instance the OK handler modified in place, not a copy made by this dialog.
     */
    public CalcoloResistenza getCalcoloResistenza() {
        return calcoloResistenza;
    }

    public void setCalcoloResistenza(CalcoloResistenza calcoloResistenza) {
        // The fields are rebuilt from the new object, as Cancel does, so OK writes back what it shows.
        this.calcoloResistenza = calcoloResistenza;
        getContentPane().removeAll();
        initComponents();
    }
    
    /**
     * Metodo che conferma la validita' dei dati inseriti nel form
     * @return true se il form e' valido, false in caso contrario
     */
    private boolean formValido ()
    {
        // Verifica della resistenza fbk
        ExtendedInputVerifier ex = (ExtendedInputVerifier) fbkElemento.getInputVerifier();
        // The fbk field is checked before the mortar class. The first field that fails receives
        // focus, and the method returns false at once without checking the rest.
        boolean v = ex.verify (fbkElemento);
        if (v == false)
        {
            fbkElemento.requestFocus ();
            return false;
        }
        
        ex = (ExtendedInputVerifier) classeMalta.getInputVerifier();
        // Runs only after fbk has passed, so at most one verifier reports an error per OK click.
        v = ex.verify (classeMalta);
        if (v == false)
        {
            classeMalta.requestFocus ();
            return false;
        }
        
        // Only the two numeric fields are validated. The name text and the radio selections are
        // accepted as they are.
        return true;
        
    } 

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton altroTipo;
    /**
     * Groups laterizio and altroTipo. Its selection decides the value passed to
     * setTipoElementoTaglio.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Groups jRadioButton1 and jRadioButton2. Their initial state reflects
     * getTipoElementoCompressione.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    /**
     * Holds the mortar class as text. It is parsed with Double.parseDouble on OK.
     */
    private javax.swing.JTextField classeMalta;
    /**
     * Holds the fbk value as text. It is the first field checked by formValido.
     */
    private javax.swing.JTextField fbkElemento;
    /**
     * The OK button. Its component name is "OKButton".
     */
    private javax.swing.JButton jButton1;
    /**
     * The Cancel button. It hides the dialog and reloads the fields.
     */
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * Its component name and resource key are "elementiArtificiali". It is selected when the
     * compression type is ARTIFICIALI.
     */
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton laterizio;
    /**
     * Its text is written unchanged into setNomeElemento on OK.
     */
    private javax.swing.JTextField nomeElemento;
    // End of variables declaration//GEN-END:variables

}
