package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Action listener for the cancelButton.
 *
 */
final class ExportFileCancelListener implements ActionListener {

    private ExportDialog2 dialog;


   /**
    *  Creates a new ExportCancelListener2 object.
    *
    * @param  dialog  the parent dialog.
    */
    ExportFileCancelListener (ExportDialog2 dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // Closes without confirming. The flag is also false from the constructor.
        dialog.dispose();
        dialog.confirmed = false;
    }

}
