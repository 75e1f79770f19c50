package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the cancel button.
 *
 */
final class CancelListener implements ActionListener {

    /**
     * Reference to the frame.
     */
    private LabelRenameFrame labelFrame;

    /**
     * Default constructor.
     *
     * @param labelFrame1
     *                frame which this listener needs to close.
     */
    CancelListener(final LabelRenameFrame labelFrame1) {
        this.labelFrame = labelFrame1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Cancel closes the frame with saved false. Nothing is written to the database, even
        // though edited renames remain on the Label objects.
        labelFrame.dispose();
        labelFrame.saved = false;
    }
}
