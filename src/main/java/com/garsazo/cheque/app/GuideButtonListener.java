/*
 * Handles the welcome dialog's Guide button. It stores the dialog's showWizard flag as
 * SHOW_WIZARD, disposes the dialog and then opens the preview frame.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.PreviewFrame;

final class GuideButtonListener implements ActionListener {
    private WelcomeDialog dialog;

    GuideButtonListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event) {
        // Database errors are ignored, so the dialog still closes and the guide still opens when
        // saving fails.
        try (Connection connection = ConnectionManager.getConnection()) {
            AppSettings settings;
            settings = new AppSettings();
            settings.setKey("SHOW_WIZARD");
            settings.setValue(String.valueOf(this.dialog.showWizard));
            settings.saveOrUpdate(connection);
        } catch (SQLException e) {
        } catch (InputException e) {
        }

        this.dialog.dispose();
        // invokeLater defers building the preview frame until this event has finished and the
        // dialog is already disposed. An IOException from it is printed instead of propagating.
        SwingUtilities.invokeLater(() -> {
            try {
                JFrame owner = this.dialog.owner;
                PreviewFrame previewFrame;
                previewFrame = new PreviewFrame(this.dialog.bundle);
                previewFrame.buildLayout();
            } catch (IOException e) {
                e.printStackTrace();
            }

        });
    }
}
