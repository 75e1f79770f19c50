package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Closes dialog after import task ended with errors, user aggrees to view error log.
 */
final class ViewLogListener implements ActionListener {
    private ProgressTickListener parent;

    ViewLogListener(ProgressTickListener parent) {
        this.parent = parent;
    }

    /**
     * Satisfies action performed event. 
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Both dialogs are disposed before the log viewer opens.
        this.parent.dialog.errorDialog.dispose();
        this.parent.dialog.dispose();
        // Owned by a new JFrame rather than the import dialog, which was disposed on the line
        // before.
        final TemplateViewerDialog logViewer = new TemplateViewerDialog(new JFrame(), this.parent.dialog.messages, this.parent.dialog.importer.getLogFile());
        logViewer.open();
    }
}
