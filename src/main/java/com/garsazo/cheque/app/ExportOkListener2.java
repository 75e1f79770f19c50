/*
 * Handles the export dialog's OK button: it refuses a blank path with an informational message,
 * and otherwise closes the dialog and marks it confirmed for the caller to read.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.IconLoader;

/**
 *  Action listener for the okButton.
 *
 */
final class ExportOkListener2 implements ActionListener {

    private ExportDialog2 dialog;


   /**
    *  Creates a new ExportOkListener2 object.
    *
    * @param  dialog  the parent dialog.
    */
    ExportOkListener2( ExportDialog2 dialog ) {
        this.dialog = dialog;
    }
    
    /*
     *  (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed( ActionEvent e ) {
        // A path of only spaces counts as blank; the message box gets a new frame as its owner,
        // and the export dialog stays open for another try.
        if ( dialog.pathField.getText().trim().length() == 0 ) {
            String[] message = new String[]{dialog.bundle.getText( "tip.exportClickBrowse" )};
            MessageDialog errorBox = new MessageDialog( new JFrame(), dialog.bundle, dialog.bundle.getText( "documentFrame.export" ), dialog.bundle.getText( "documentFrame.export" ),
                       message, null, IconLoader.getIcon( "images/info32.png" ) );
            errorBox.setVisible( true );
            return;
        }
        dialog.dispose();
        dialog.confirmed = true;
    }
}
