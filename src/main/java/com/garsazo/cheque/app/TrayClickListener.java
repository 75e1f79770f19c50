/*
 * Restores the startup task's main frame on a double click by making it visible and setting its
 * extended state to NORMAL, which clears an iconified or maximized state; other click counts are
 * ignored.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * Restores the window if the tray icon is double clicked.
 */
final class TrayClickListener extends MouseAdapter {

    private StartupTask task;

    TrayClickListener(final StartupTask task) {
        this.task = task;
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        if (e.getClickCount() == 2) {
            task.frame.setVisible(true);
            task.frame.setExtendedState(JFrame.NORMAL);
        }
    }
}
