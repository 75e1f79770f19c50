package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles the close box of the account list dialog.
 */
final class WindowCloseListener3 extends WindowAdapter {

    private AccountListDialog dialog; // Reference to the list dialog being closed

    // Constructor: Store a reference to the ListDialog
    WindowCloseListener3(AccountListDialog listDialog) {
        dialog = listDialog;
    }

    // When the window is closing, refresh the parent window and clean up
    public final void windowClosing(WindowEvent windowevent) {
        // Reload folders in the parent window
        ((MainFrame)dialog.owner).reload(true);
        // The owner must be a MainFrame, or the cast above throws and this dispose is never
        // reached.
        dialog.dispose(); // Dispose of the dialog resources
    }
}
