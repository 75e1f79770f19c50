package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that opens the cheque number dialog from the form panel.
 *
 */
final class AmountSearchListener implements ActionListener {
    /** Parent cheque frame that provides access to the form fields. */
    private ChequeFrame frame;

    /**
     * Creates the listener for cheque number selection actions.
     *
     * @param ownerRef owning cheque frame
     */
    AmountSearchListener(ChequeFrame ownerRef) {
        frame = ownerRef;
    }

    /**
     * Opens the cheque number dialog and applies the selected cheque number.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // The dialog starts from the field's current text and the frame's chequeNumber.
        ChequeNumberDialog cnd = new ChequeNumberDialog(frame, frame.saveWindowSize,
            frame.numberField.getText(), frame.chequeNumber);
        cnd.layoutAndShow();
        // Only a confirmed choice is written back. setText in the frame's number format raises
        // document events on the number field.
        if (cnd.isConfirmed()) {
            long cv = Long.parseLong(cnd.getNumber());
            frame.numberField.setText(frame.numberFormat.format(cv));
        }
    }
}
