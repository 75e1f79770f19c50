/*
 * Clears the options dialog's saved flag and then disposes the dialog, so code reading saved after
 * it closes sees false.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OptionsEscapeAction2 extends AbstractAction {
    private OptionsDialog2 parent;

    OptionsEscapeAction2(OptionsDialog2 parent) {
        super();
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.parent.saved = false;
        this.parent.dispose();
    }
}
