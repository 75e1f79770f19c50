/*
 * Escape-key action bound in load mode; it saves the dialog's size through saveSize, then disposes
 * the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LoadEscapeAction extends AbstractAction {

    private IssueTemplateDialog dialog;

    LoadEscapeAction(IssueTemplateDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.saveSize();
        dialog.dispose();
    }

}
