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
    NewWorkspaceListener listener;
    private final JDialog dialog;
    private final NewWorkspaceDialog request;
    private final Workspace workspace;

    CopyWorkspaceThread(NewWorkspaceListener newWorkspaceListener, JDialog jDialog, NewWorkspaceDialog newWorkspaceDialog, Workspace workspace) {
        this.listener = newWorkspaceListener;
        this.dialog = jDialog;
        this.request = newWorkspaceDialog;
        this.workspace = workspace;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        this.dialog.setUndecorated(true);
        JProgressBar jProgressBar = new JProgressBar();
        Dimension preferredSize = jProgressBar.getPreferredSize();
        preferredSize.width = 300;
        preferredSize.height = 60;
        jProgressBar.setPreferredSize(preferredSize);
        jProgressBar.setIndeterminate(true);
        jProgressBar.setStringPainted(true);
        jProgressBar.setString(this.listener.owner.controller.localizer.getString2("workspaceFrame.copyingWorkspace"));
        this.dialog.add(jProgressBar);
        this.dialog.setLocation((this.listener.owner.controller.getToolkit().getScreenSize().width / 2) - (this.listener.owner.controller.getWidth() / 2), (this.listener.owner.controller.getToolkit().getScreenSize().height / 2) - (this.listener.owner.controller.getHeight() / 2));
        this.dialog.pack();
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
