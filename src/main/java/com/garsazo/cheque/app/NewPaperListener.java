/*
 * Creates a label paper record from a fresh paper settings dialog. If the dialog is accepted and
 * its label is not already in use, the settings get a new key from PdfUtils.loadRecordId for
 * LABEL_PAPER, are inserted through LabelPaperDao and are appended to the panel's records. A
 * duplicate label shows a message instead. The connection is committed and then closed by
 * try-with-resources, and the panel reloads.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.LabelPaperDao;
import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

final class NewPaperListener implements ActionListener {
    private PaperListPanel paperPanel;

    NewPaperListener(PaperListPanel paperPanel) {
        this.paperPanel = paperPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        PaperSettingsDialog dialog = new PaperSettingsDialog(this.paperPanel.owner, this.paperPanel.frame, this.paperPanel.owner.messages);
        dialog.buildUi();
        // If the dialog is not accepted, the database and the list stay untouched.
        if (dialog.isAccepted()) {
            try (Connection conn = DatabaseManager.getConnection()) {
                boolean ok = true;
                // A record whose getLabel() text matches the new settings counts as a duplicate. A
                // null records list skips the check.
                if (this.paperPanel.records != null) {
                    Iterator iterator = this.paperPanel.records.iterator();

                    while(iterator.hasNext()) {
                        RegressionStats record = (RegressionStats)iterator.next();
                        // String.equals is exact and case-sensitive, so two labels that differ
                        // only in case are both allowed.
                        if (record.getLabel().equals(dialog.getSettings().getLabel())) {
                            ok = false;
                        }
                    }
                }

                if (ok) {
                    RegressionStats settings = dialog.getSettings();
                    // The key is set before the insert, so the stored row and the list entry carry
                    // the same key.
                    settings.setKey(PdfUtils.loadRecordId(conn, "LABEL_PAPER"));
                    LabelPaperDao dao = new LabelPaperDao();
                    dao.insert(conn, settings);
                    if (this.paperPanel.records != null) {
                        this.paperPanel.records.add(settings);
                    }
                } else {
                    String[] message = new String[]{this.paperPanel.owner.messages.getString2("ccFrame.duplicateRecord1")};
                    ChequeRecord.showDialog(this.paperPanel.frame, this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel"), this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel"), message);
                }

                // Commit also runs on the duplicate branch, where nothing was inserted.
                conn.commit();
            } catch (SQLException | AppException e) {
                String title = this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel");
                ChequeRecord.showDialog(this.paperPanel.frame, title, title, new String[]{String.valueOf(e.getMessage())});
            }

            // reload replaces records with a fresh load, so the entry appended above survives only
            // if that load fails.
            this.paperPanel.reload();
        }

    }
}
