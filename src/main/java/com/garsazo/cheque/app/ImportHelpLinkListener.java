package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listens to the click on the help link and shows the import reference dialog
 */
final class ImportHelpLinkListener implements MouseListener {

    private ImportChequeDialog dialog;

    ImportHelpLinkListener(ImportChequeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The reference dialog is modal and owned by the main frame, not this dialog; this call blocks
     * until it closes.
     */
    public void mouseClicked(MouseEvent e) {
        ImportReferenceDialog importDiag = new ImportReferenceDialog(
            this.dialog.owner,this.dialog.messages);
        importDiag.setVisible(true);
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        //Set a hand cursor
        e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    public void mouseExited(MouseEvent e) {
    }
}
