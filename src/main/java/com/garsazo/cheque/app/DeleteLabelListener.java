/*
 * Deletes the selected label records after the user confirms. All deletions run on one connection
 * and are committed together, and only after that are the records removed from the panel's list.
 * Errors are shown in a message box, and the panel is then reloaded from the database.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.LabelPaperDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.RegressionStats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Listener to handle label deletion.
 */
final class DeleteLabelListener implements ActionListener {

  /**
   * Reference to host panel.
   */
  private AddressLabelPanel panel;

  /**
   * Create listener instance for host panel.
   * 
   * @param panel the host panel.
   */
  DeleteLabelListener(final AddressLabelPanel panel) {
    this.panel = panel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // selectedRecords starts as an empty array rather than null, so with nothing selected the
    // confirmation still appears and the loops below do nothing.
    if (panel.selectedRecords != null) {
      ConfirmDialog diag = new ConfirmDialog(panel.frame, panel.context.messages,
          panel.context.messages.getString("labelPaperFrame.deleteConfirm"), 
          panel.context.messages.getString("labelPaperFrame.confirmation"));

      int result = diag.showDialog();

      if (result == JOptionPane.YES_OPTION) {
        Connection conn = null;
        try {
          conn = ConnectionFactory.getConnection();
          // One DAO delete for each selected record, all before the single commit.
          for (int i = 0; i < panel.selectedRecords.length; i++) {
            RegressionStats layout = panel.selectedRecords[i];
            LabelPaperDao dao = new LabelPaperDao();
            dao.delete(conn, layout);
          }
          conn.commit();
          // Reached only when the commit did not throw, so a failure leaves the in-memory list as
          // it was.
          for (int i = 0; i < panel.selectedRecords.length; i++) {
            panel.records.remove(panel.selectedRecords[i]);
          }
        } catch (SQLException sEx) {
          JOptionPane.showMessageDialog(panel.frame, sEx.getMessage());
        } catch (ChequeException cEx) {
          JOptionPane.showMessageDialog(panel.frame, cEx.getMessage());
        } finally {
          if (conn != null) {
            try {
              conn.close();
            } catch (SQLException closeEx) {
            }
          }
        }
  
        // refresh panel.records.
        if (panel.records.size() == 0) {
          // An emptied list gets a blank placeholder record before reload, as buildList does.
          panel.records.add(new RegressionStats());
        }
  
        panel.reload();
      }
    }
  }
}
