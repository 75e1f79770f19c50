/*
 * Handles the Save button of PaperSizeDialog. It accepts the dialog only when every paper size,
 * label size and count stored in paperSettings is nonzero; otherwise it shows an information
 * message and leaves the dialog open with confirmed false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Title        : SaveActionListener
 * Description  : Actions to be initialized when save action needs
 *                to be performed.
 */
final class SaveActionListener implements ActionListener {

    private PaperSizeDialog dialog;

    /**
     * Constructor to create this listener
     *
     * @param dialog reference to the parent component
     */
    SaveActionListener(PaperSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The check reads paperSettings, not the text fields, so it sees the values the verifiers
        // stored when focus last left each field. Margins are not checked, so zero margins pass.
        if (dialog.paperSettings.getPaperWidth()==0 || dialog.paperSettings.getPaperHeight()==0 ||
                dialog.paperSettings.getColumns()==0 || dialog.paperSettings.getRows()==0 ||
                dialog.paperSettings.getLabelWidth()==0 || dialog.paperSettings.getLabelHeight()==0) {
            String [] message1 = { dialog.messages.getText("labelPaperFrame.notZero")};
            MessageDialog md=new MessageDialog(dialog.owner, dialog.messages, dialog.messages.getText("labelPaperFrame.addressLabel"), dialog.messages.getText("labelPaperFrame.addressLabel"), message1, null, IconLoader.getIcon("images/info32.png"));
            md.setVisible(true);
            // The dialog is not disposed on this branch, so the user can correct the fields and
            // press Save again.
            dialog.confirmed = false;
        } else {
            // Setting confirmed and disposing lets showDialog's caller, blocked in the modal
            // setVisible, return and read true from isConfirmed.
            dialog.confirmed = true;
            dialog.dispose();
        }
    }
}
