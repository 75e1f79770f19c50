package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that raises the cheque's back skip by five, capped at the format's maximum.
 *
 */
final class SkipBackListener implements ActionListener {
    /** Parent cheque frame that provides access to the form and data objects. */
    private ChequeEditor frame;

    /**
     * Creates the listener for the back skip button.
     *
     * @param ownerRef owning cheque frame
     */
    SkipBackListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs when the action listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Same five-step rule as the forward skip, bounded by the back-skip maximum; e.g. 8 with a
        // maximum of 10 gives 10.
        int selValue = frame.cheque.getPageOffset() + 5;
        if (selValue > frame.chequeTemplate.getHeight())
            selValue = frame.chequeTemplate.getHeight();
        frame.cheque.setPageOffset(selValue);
        // Redraw the form so the capped value is the one shown.
        frame.renderBack();
    }
}
