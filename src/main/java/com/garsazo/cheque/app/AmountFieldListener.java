package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener that parses the cheque number field into the cheque data.
 *
 */
final class AmountFieldListener implements DocumentListener {
    /** Parent cheque frame that provides access to the form and data objects. */
    private ChequeEditor frame;

    /**
     * Creates the listener for cheque number field changes.
     *
     * @param ownerRef owning cheque frame
     */
    AmountFieldListener(ChequeEditor ownerRef) {
        frame = ownerRef;
    }

    /**
     * Runs when the document listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void insertUpdate(DocumentEvent evt) {
        parseAmountField();
    }

    /**
     * Runs when the document listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void removeUpdate(DocumentEvent evt) {
        parseAmountField();
    }

    /**
     * Runs when the document listener is invoked.
     *
     * @param evt event that triggered the callback
     */
    @Override
    public void changedUpdate(DocumentEvent evt) {
        parseAmountField();
    }

    /**
     * Parses the number field content into the cheque number.
     */
    private void parseAmountField() {
        // Runs on every keystroke, so partial or non-numeric text is common. Such text leaves the
        // previous cheque number unchanged.
        try {
            // Trimming lets surrounding spaces through. Grouped text such as "1,234" does not
            // parse and is ignored.
            long nv = Long.parseLong(frame.chequeNumberField.getText().trim());
            frame.cheque.setNumber(nv);
        } catch (NumberFormatException e) {
            // Ignore input errors
        }
    }
}
