package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for the escape key.
 *
 */
final class EscapeKeyAction extends AbstractAction {

    /**
     * Reference to the frame.
     */
    private LabelRenameFrame labelFrame;

    /**
     * Default constructor.
     *
     * @param labelFrame1
     *                frame which this action needs to close.
     */
    EscapeKeyAction(LabelRenameFrame labelFrame1) {
        this.labelFrame = labelFrame1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        // Escape counts as a cancel. Saved is cleared and the frame closes without writing any
        // renames.
        labelFrame.saved = false;
        labelFrame.dispose();
    }
}
