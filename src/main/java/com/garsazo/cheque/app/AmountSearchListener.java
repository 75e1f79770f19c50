package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that opens the cheque number dialog from the form panel.
 *
 */
final class AmountSearchListener implements ActionListener {
    /** Parent cheque frame that provides access to the form fields. */
    private ChequeEditor frame;

    /**
     * Creates the listener for cheque number selection actions.
     *
     * @param ownerRef owning cheque frame
     */
    AmountSearchListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Opens the cheque number dialog and applies the selected cheque number.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The dialog starts from the field's current text.
        ChequeNumberDialog cnd = new ChequeNumberDialog(frame, frame.messages,
            frame.chequeNumberField.getText());
        cnd.display();
        // Only a confirmed choice is written back. setText in the frame's number format raises
        // document events on the number field.
        if (cnd.isConfirmed()) {
            long cv = Long.parseLong(cnd.getNumber());
            frame.chequeNumberField.setText(frame.numberFormat.format(cv));
        }
    }
}
