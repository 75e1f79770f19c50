/*
 * Exports the note list to an XLS file picked in an export dialog, then reports the result. When
 * the platform supports Desktop, the success dialog offers to open the new file. Otherwise a plain
 * message is shown instead. A write failure shows a message with the path and puts the default
 * cursor back, because the exception skips the normal reset.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

final class ExportNoteListener implements ActionListener
{
    private NoteListPanel owner;
    
    ExportNoteListener(final NoteListPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        ExportDialog exportDialog = null;
        try {
            boolean exported;
            // The wait cursor shows while the dialog and the export run.
            this.owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            exportDialog = new ExportDialog(this.owner.frame, this.owner.owner.session, "XLS");
            exportDialog.buildAndShow();
            // Cancelling the dialog sets exported to false, so no message is shown.
            if (exportDialog.isConfirmed()) {
                exported = this.owner.exportToFile(new File(exportDialog.getPath()));
            }
            else {
                exported = false;
            }
            this.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // exported is false both when the dialog was cancelled and when nothing was written,
            // so no message appears in either case.
            if (exported) {
                if (Desktop.isDesktopSupported()) {
                    final OptionDialog optionDialog;
                    // Option 1 is taken as the open-file choice, the second of the two buttons
                    // passed here, while the OK button just closes.
                    if ((optionDialog = new OptionDialog(this.owner.frame, this.owner.owner.session.getString2("noteFrame.exported"), this.owner.owner.session.getString2("noteFrame.note"), this.owner.owner.session.getString2("button.ok"), this.owner.owner.session.getString2("button.openFile"), IconLoader.loadIcon("images/ok16.png"), IconLoader.loadIcon("images/openFile16.png"))).getSelectedOption() == 1) {
                        try {
                            final Desktop desktop;
                            desktop = Desktop.getDesktop();
                            // The file opens in the platform's default application for its type;
                            // an IOException here is only printed.
                            desktop.open(new File(exportDialog.getPath()));
                        }
                        catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                else {
                    final String[] message = new String[]{this.owner.owner.session.getString2("noteFrame.exported")};
                    ChequeRecord.showDialog(new JFrame(), this.owner.owner.session.getString2("noteFrame.note"), this.owner.owner.session.getString2("noteFrame.note"), message);
                }
            }
        }
        catch (IOException ex) {
            // The message joins two localized fragments around the path of the file that could not
            // be written.
            final String[] message;
            (message = new String[1])[0] = this.owner.owner.session.getString2("documentFrame.fileCannotWrite1") + exportDialog.getPath() + " " + this.owner.owner.session.getString2("documentFrame.fileCannotWrite2");
            ChequeRecord.showDialog(new JFrame(), this.owner.owner.session.getString2("noteFrame.note"), this.owner.owner.session.getString2("noteFrame.note"), message);
            // The default cursor is restored here because the exception skipped the reset that
            // follows a successful export.
            this.owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
