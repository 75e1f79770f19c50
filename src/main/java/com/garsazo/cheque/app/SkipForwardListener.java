package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that raises the cheque's forward skip by five, capped at the format's maximum.
 *
 */
final class SkipForwardListener implements ActionListener {
    /** Parent cheque frame that provides access to the form and data objects. */
    private ChequeEditor frame;

    /**
     * Creates the listener for the forward skip button.
     *
     * @param ownerRef owning cheque frame
     */
    SkipForwardListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Steps five up from the current skip and caps it at the format maximum; e.g. a skip of 12
        // with a maximum of 15 becomes 15, not 17.
        int selValue = frame.cheque.getRecordIndex() + 5;
        if (selValue > frame.chequeTemplate.getWidth())
            selValue = frame.chequeTemplate.getWidth();
        frame.cheque.setRecordIndex(selValue);
        // Redraw the form so the capped value is the one shown.
        frame.renderBack();
    }
}
