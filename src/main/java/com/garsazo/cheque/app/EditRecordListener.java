package com.garsazo.cheque.app;

import com.garsazo.cheque.model.Payee;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the edit action button.
 */
final class EditRecordListener implements ActionListener {

    /**
     * Owner panel.
     */
    private ParticularsListPanel owner;

    /**
     * Creates a new instance.
     *
     * @param aPanel    the particulars panel
     */
    EditRecordListener(ParticularsListPanel aPanel) {
        owner = aPanel;
    }

    /**
     * Shows the particulars edit dialog.
     *
     * @param event    the event
     */
    public final void actionPerformed(ActionEvent event) {
        if (owner.dialog.selectedPayees != null) {
            if (owner.dialog.selectedPayees[0] != null) {
                // Edits a clone so a cancelled dialog leaves the listed payee untouched; with
                // several rows selected only the first is edited.
                Payee clone = (Payee) owner.dialog.selectedPayees[0].clone();
                ParticularEditDialog dialog = new ParticularEditDialog(owner.dialog, owner.owner,
                    owner.dialog.strings, clone);
                dialog.showEditor();
                // Only a saved edit triggers a reload of the panel.
                if (dialog.isSaved()) {
                    owner.reload();
                }
            }
        }
    }

}
