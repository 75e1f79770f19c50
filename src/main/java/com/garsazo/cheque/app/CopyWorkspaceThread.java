/*
 * Shows a modal progress dialog for a template copy and starts the copy worker from it.
 * NewWorkspaceListener builds the modal JDialog and calls start, so run executes on this thread
 * rather than the caller's. run sets up an indeterminate progress bar and places the dialog. It
 * then calls setVisible, which blocks until CopyWorkspaceWorker's done() disposes the dialog, so
 * the thread ends only after the copy has finished.
 */
package com.garsazo.cheque.app;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import com.garsazo.cheque.report.Workspace;

/**
 * Shows an undecorated modal progress dialog while CopyWorkspaceWorker copies the template.
 */
final class CopyWorkspaceThread extends Thread {
    /**
     * Package-visible because the worker reaches the owning panel through it to set and reset the
     * cursor.
     */
    NewWorkspaceListener listener;
    private final JDialog dialog;
    /**
     * Supplies the template whose location the worker copies from.
     */
    private final NewWorkspaceDialog request;
    /**
     * Its location is the copy's destination.
     */
    private final Workspace workspace;

    CopyWorkspaceThread(NewWorkspaceListener newWorkspaceListener, JDialog progressDialog, NewWorkspaceDialog newWorkspaceDialog, Workspace workspace) {
        this.listener = newWorkspaceListener;
        this.dialog = progressDialog;
        this.request = newWorkspaceDialog;
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        // Must come before pack and setVisible, since an undecorated flag cannot be changed once
        // the dialog is displayable.
        this.dialog.setUndecorated(true);
        JProgressBar progressBar = new JProgressBar();
        Dimension preferredSize = progressBar.getPreferredSize();
        // Fixed at 300 by 60 pixels whatever the bar's natural size.
        preferredSize.width = 300;
        preferredSize.height = 60;
        progressBar.setPreferredSize(preferredSize);
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(true);
        progressBar.setString(this.listener.owner.controller.localizer.getString2("workspaceFrame.copyingWorkspace"));
        this.dialog.add(progressBar);
        this.dialog.setLocation((this.listener.owner.controller.getToolkit().getScreenSize().width / 2) - (this.listener.owner.controller.getWidth() / 2), (this.listener.owner.controller.getToolkit().getScreenSize().height / 2) - (this.listener.owner.controller.getHeight() / 2));
        this.dialog.pack();
        // Called after pack so the dialog's final size is used when centring it over the
        // controller.
        this.dialog.setLocationRelativeTo(this.listener.owner.controller);
        // The worker is started once the dialog has opened, because a modal setVisible blocks this thread
        // until the worker's done() disposes the dialog.
        this.dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent windowEvent) {
                new CopyWorkspaceWorker(CopyWorkspaceThread.this, CopyWorkspaceThread.this.request, CopyWorkspaceThread.this.workspace, CopyWorkspaceThread.this.dialog).execute();
            }
        });
        this.dialog.setVisible(true);
    }
}
