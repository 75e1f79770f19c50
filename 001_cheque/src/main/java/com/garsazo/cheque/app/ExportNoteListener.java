package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import com.garsazo.cheque.ui.IconLoader;

/**
 * Objects of this class are called when the export button is clicked.
 * Displays the <code>ExportDialog2</code>. If it's confirmed then all note names
 * are written to an Excel file, after which the user is told about it and,
 * where the desktop is supported, may open the file.
 *  
 */
final class ExportNoteListener implements ActionListener {
    /** The <code>NoteListPanel</code> that owns this instance. */
    private NoteListPanel notePanel;

    /**
     * Constructs new <code>ExportNoteListener</code> object.
     * 
     * @param notePanel the <code>NoteListPanel</code> that owns this instance.
     */
    ExportNoteListener(final NoteListPanel notePanel) {
        this.notePanel = notePanel;
    }

    /**
     * Displays the <code>ExportDialog2</code> dialog and, if confirmed, exports
     * all notes to an Excel file.
     * 
     * @param event an <code>ActionEvent</code> object describing the event source and 
     * the event type.
     */
    public final void actionPerformed(final ActionEvent event) {
        // Declared outside the try so the error message in the catch block can show the chosen
        // file path.
        ExportDialog2 exportDialog = null;
        try {
            boolean isSuccess = false;
            // The wait cursor is already shown while the export dialog is open, and it is reset on
            // both the normal path and the IOException path.
            this.notePanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            exportDialog = new ExportDialog2(this.notePanel.frame,
                    this.notePanel.context.messages, "XLS");
            exportDialog.display();
            // If the dialog is cancelled, isSuccess stays false and nothing more is shown.
            if (exportDialog.isConfirmed()) {
                isSuccess = this.notePanel.exportToExcel(
                        new File(exportDialog.getFilePath()));
            }
            this.notePanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (isSuccess) {
                // Without desktop support the file cannot be opened from here, so only an
                // information message is shown.
                if (Desktop.isDesktopSupported()) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(
                            this.notePanel.frame,
                            this.notePanel.context.messages.getText(
                                    "noteFrame.exported"),
                            this.notePanel.context.messages.getText(
                                    "noteFrame.note"),
                            this.notePanel.context.messages.getText("button.ok"),
                            this.notePanel.context.messages.getText("button.openFile"),
                            IconLoader.load("images/ok24.png"),
                            IconLoader.load("images/openFile24.png"),
                            IconLoader.load("images/info32.png"));
                    // The second button opens the exported file
                    if (confirmDialog.showAndGetChoice() == 1) {
                        try {
                            final Desktop desktop = Desktop.getDesktop();
                            // A failure to open the file is only printed, because the export
                            // itself has already succeeded.
                            desktop.open(new File(exportDialog.getFilePath()));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    final String message[] = new String[1];
                    message[0] = this.notePanel.context.messages.getText(
                            "noteFrame.exported");
                    final MessageDialog messageDialog = new MessageDialog(
                            this.notePanel.frame, this.notePanel.context.messages,
                            this.notePanel.context.messages.getText("noteFrame.note"),
                            this.notePanel.context.messages.getText("noteFrame.note"),
                            message, null, IconLoader.load("images/info32.png"));
                    messageDialog.setVisible(true);
                }
            }
        } catch (IOException e) {
            final String message[] = new String[1];
            // The message names the path chosen in the export dialog, placed between the two
            // localized parts of the text.
            message[0] = this.notePanel.context.messages.getText(
                    "documentFrame.fileCannotWrite1") + exportDialog.getFilePath()
                    + " " + this.notePanel.context.messages.getText(
                            "documentFrame.fileCannotWrite2");
            final MessageDialog messageDialog = new MessageDialog(
                    this.notePanel.frame, this.notePanel.context.messages,
                    this.notePanel.context.messages.getText("noteFrame.note"),
                    this.notePanel.context.messages.getText("noteFrame.note"),
                    message, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
            this.notePanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
