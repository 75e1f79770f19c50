/*
 * Deletes the selected records of a paper list panel after the user confirms in an option dialog
 * that has delete enabled. Each record is deleted through LabelPaperDao on one shared connection
 * and removed from the panel's records list. The connection is then committed once and the panel
 * reloads. Errors appear in a plain message box.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.LabelPaperDao;
import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class DeletePaperListener implements ActionListener {
    private PaperListPanel panel;

    DeletePaperListener(PaperListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // A null selection does nothing, while an empty array still shows the confirm dialog but
        // deletes nothing.
        if (this.panel.selectedRecords != null) {
            OptionDialog dialog = new OptionDialog(this.panel.frame, this.panel.owner.messages, this.panel.owner.messages.getString2("labelPaperFrame.deleteConfirm"), this.panel.owner.messages.getString2("labelPaperFrame.remove"));
            dialog.enableDelete();
            int ret = dialog.show();
            // Only a return of 0 counts as confirmation.
            if (ret == 0) {
                Connection conn = null;
                try {
                    conn = DatabaseManager.getConnection();

                    for(int i = 0; i < this.panel.selectedRecords.length; ++i) {
                        RegressionStats record = this.panel.selectedRecords[i];
                        LabelPaperDao dao = new LabelPaperDao();
                        dao.delete(conn, record);
                        // A list entry is removed only after its database delete returns, so a
                        // failure leaves that record and all later ones in the list.
                        this.panel.records.remove(this.panel.selectedRecords[i]);
                    }

                    conn.commit();
                } catch (SQLException | AppException e) {
                    JOptionPane.showMessageDialog(this.panel.frame, e.getMessage());
                } finally {
                    try { if (conn != null) conn.close(); } catch (SQLException e) { }
                }

                if (this.panel.records.size() == 0) {
                    this.panel.records.add(new RegressionStats());
                }

                this.panel.reload();
            }
        }

    }
}
