/*
 * Close button handler that disposes the template list dialog, the same effect
 * TemplateListEscapeAction gives the Escape key.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateListCloseListener implements ActionListener {

    private TemplateListDialog owner;

    TemplateListCloseListener(TemplateListDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
