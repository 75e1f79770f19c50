/*
 * Copies a template's directory tree for a new workspace on a SwingWorker background thread.
 * doInBackground runs copyFiles, which keeps any IOException in failure instead of throwing it.
 * done() then runs on the event thread: it refreshes the owning panel, reports a stored failure,
 * and disposes the progress dialog. Disposing the dialog releases the blocked setVisible in
 * CopyWorkspaceThread.run.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.garsazo.cheque.report.Workspace;
import com.garsazo.cheque.ui.ChequeBook;

/**
 * Copies the chosen template's directory tree into the new workspace location off the event
 * thread, then closes the progress dialog.
 */
final class CopyWorkspaceWorker extends SwingWorker {
    private CopyWorkspaceThread thread;
    private final NewWorkspaceDialog request;
    private final Workspace workspace;
    private final JDialog dialog;
    /**
     * Written by the background thread in copyFiles and read by done() on the event thread.
     */
    private volatile IOException failure;

    CopyWorkspaceWorker(CopyWorkspaceThread copyWorkspaceThread, NewWorkspaceDialog newWorkspaceDialog, Workspace workspace, JDialog progressDialog) {
        this.thread = copyWorkspaceThread;
        this.request = newWorkspaceDialog;
        this.workspace = workspace;
        this.dialog = progressDialog;
    }

    private Void copyFiles() {
        // done() resets the cursor again, so a runtime exception here still ends with the default
        // cursor.
        this.thread.listener.owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Copies the template's location into the new workspace's location, for example a
            // template folder T into the chosen folder W.
            ChequeBook.copyTree(new File(this.request.getTemplate().getLocation()), new File(this.workspace.getLocation()));
        } catch (IOException e) {
            this.failure = e;
            e.printStackTrace();
        }
        this.thread.listener.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return null;
    }

    @Override
    protected final void done() {
        this.thread.listener.owner.validate();
        this.thread.listener.owner.repaint();
        // The error is shown before dispose, so its parent is the still-visible progress dialog.
        if (this.failure != null) {
            JOptionPane.showMessageDialog(this.dialog, "Could not copy the workspace template: " + this.failure.getMessage(), "New Workspace", JOptionPane.ERROR_MESSAGE);
        }
        // This ends the modal setVisible in CopyWorkspaceThread.run.
        this.dialog.dispose();
        this.thread.listener.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    protected final Object doInBackground() {
        // Always returns null; the outcome is carried only by failure.
        return copyFiles();
    }
}
