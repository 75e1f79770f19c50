/*
 * Escape-key action that records the IssueTemplateDialog's current size through saveSize and then
 * disposes the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction extends AbstractAction {

    private IssueTemplateDialog dialog;

    EscapeAction(IssueTemplateDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.saveSize();
        dialog.dispose();
    }

}
