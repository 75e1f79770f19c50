/*
 * Turns mouse input on the main list into actions that depend on mainWindow.currentView. A double
 * click opens every selected report in its own ReportViewer or edits the selected payee. A popup
 * trigger rebuilds the main window's context menu and shows it at the pointer.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.garsazo.cheque.ui.ChequeUtils;

/**
 * Handles double clicks and right-click popups on the main list.
 */
final class ReportListMouseAdapter extends MouseAdapter {

    private MainFrame mainWindow;

    public ReportListMouseAdapter(MainFrame mainWindow) {
        this.mainWindow = mainWindow;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // Folder view takes no double-click action; currentView must be non-null for these
            // equals calls.
            if (mainWindow.currentView.equals("FOLDER")) {

            } else if (mainWindow.currentView.equals("REPORT") && mainWindow.reportView.selectedFiles != null && mainWindow.reportView.selectedFiles.length > 0) {
                for (int i = 0; i < mainWindow.reportView.selectedFiles.length; i++) {
                    // Each selected file gets its own viewer, which is passed the file's
                    // extension.
                    new ReportViewer(mainWindow, mainWindow.strings, mainWindow.reportView.selectedFiles[i], ChequeUtils.getFileExtension(mainWindow.reportView.selectedFiles[i]));
                }
            } else if (mainWindow.currentView.equals("CUSTOMER") && mainWindow.customerView.selectedPayees != null) {
                // Only the first selected payee is edited; if the dialog is confirmed, the result
                // is written back at customerView.selectedIndex and the list reloads.
                PayeeEditDialog dialog = new PayeeEditDialog(mainWindow.customerView, mainWindow, mainWindow.strings, mainWindow.customerView.selectedPayees[0]);
                dialog.buildDialog();
                if (dialog.isConfirmed()) {
                    mainWindow.customerView.payees.set(mainWindow.customerView.selectedIndex, dialog.getPayee());
                    mainWindow.customerView.reloadPayees();
                }
            }
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // The popup check runs on both press and release because platforms differ on which of the
        // two reports isPopupTrigger().
        showPopupIfTriggered(e);
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        showPopupIfTriggered(e);
    }

    /**
     * Shows the appropriate context menu on right-click (popup trigger).
     */
    private void showPopupIfTriggered(MouseEvent e) {
        if (e.isPopupTrigger()) {
            mainWindow.buildContextMenu();
            mainWindow.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
