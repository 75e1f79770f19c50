/*
 * Edits the first selected record of a paper list panel. A clone of the record goes into a paper
 * settings dialog, and if the dialog is accepted, the new label is compared with the labels of the
 * other records. A clash with a record of a different key shows a duplicate message; otherwise
 * LabelPaperDao updates the row. The connection is committed and closed, and the panel reloads
 * from the database.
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

final class EditPaperListener implements ActionListener {
    private PaperListPanel paperPanel;

    EditPaperListener(PaperListPanel paperPanel) {
        this.paperPanel = paperPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        if (this.paperPanel.selectedRecords != null && this.paperPanel.selectedRecords.length > 0) {
            // When several records are selected, only selectedRecords[0] is edited.
            PaperSettingsDialog dialog = new PaperSettingsDialog(this.paperPanel.owner, this.paperPanel.frame, this.paperPanel.owner.messages, (RegressionStats)this.paperPanel.selectedRecords[0].clone());
            dialog.buildUi();
            // If the dialog is not accepted, nothing is written and the panel is not reloaded.
            if (dialog.isAccepted()) {
                Connection conn = null;
                try {
                    conn = DatabaseManager.getConnection();
                    boolean ok = true;
                    // The key test lets a record keep its own label. Example: editing key 7
                    // without renaming it matches only key 7, so ok stays true; renaming it to the
                    // label of key 9 sets ok to false. A null records list skips the check.
                    if (this.paperPanel.records != null) {
                        Iterator iterator = this.paperPanel.records.iterator();

                        while(iterator.hasNext()) {
                            RegressionStats record = (RegressionStats)iterator.next();
                            // Another record with the same description counts as a duplicate
                            if (record.getLabel().equals(dialog.getSettings().getLabel()) && record.getKey() != this.paperPanel.selectedRecords[0].getKey()) {
                                ok = false;
                            }
                        }
                    }

                    if (ok) {
                        RegressionStats settings = dialog.getSettings();
                        LabelPaperDao dao = new LabelPaperDao();
                        dao.update(conn, settings);
                    } else {
                        String[] message = new String[]{this.paperPanel.owner.messages.getString2("ccFrame.duplicateRecord2")};
                        ChequeRecord.showDialog(this.paperPanel.frame, this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel"), this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel"), message);
                    }

                    // Commit also runs on the duplicate branch, where nothing was written.
                    conn.commit();
                } catch (SQLException | AppException e) {
                    // Database errors and AppException both show the exception message under the
                    // address label title.
                    ChequeRecord.showDialog(this.paperPanel.frame, this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel"), this.paperPanel.owner.messages.getString2("labelPaperFrame.addressLabel"), new String[]{e.getMessage()});
                } finally {
                    try { if (conn != null) conn.close(); } catch (SQLException e) { }
                }

                this.paperPanel.reload();
            }
        }

    }
}
