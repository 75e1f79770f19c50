/*
 * Escape-key action bound in the template list dialog's root pane; it disposes that dialog, as the
 * Close button does.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TemplateListEscapeAction extends AbstractAction {

    private TemplateListDialog owner;

    TemplateListEscapeAction(TemplateListDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
