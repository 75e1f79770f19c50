package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HideDialogListener implements ActionListener {

    private MainFrame frame; // Reference to the main application window

    // Constructor: Store a reference to the MainFrame
    HideDialogListener(MainFrame mainFrame) {
        frame = mainFrame;
    }

    // Hides the status bar
    public final void actionPerformed(ActionEvent e) {
        // The status bar is only hidden, not removed, so it can be made visible again later.
        frame.statusBar.setVisible(false);
    }
}
