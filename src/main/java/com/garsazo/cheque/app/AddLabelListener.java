/*
 * Adds a new label paper record. It opens a settings dialog and, if the user accepts, checks the
 * new label against the panel's records, inserts the record under a fresh key, commits and reloads
 * the panel. A duplicate label or a database error is shown in a message dialog instead. The
 * connection is closed whether the steps succeed or fail.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.dao.LabelPaperDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.report.RegressionStats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * Listener to handle label adding.
 */
final class AddLabelListener implements ActionListener {

  /**
   * Reference to host panel.
   */
  private AddressLabelPanel panel;

  /**
   * Create listener instance for host panel.
   * 
   * @param panel the host panel.
   */
  AddLabelListener(final AddressLabelPanel panel) {
    this.panel = panel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // The dialog is built and shown here, and isAccepted is read once buildUi returns.
    PaperSettingsDialog dialog = new PaperSettingsDialog(panel.context,
        panel.frame, panel.context.messages);
    dialog.buildUi();

    if (dialog.isAccepted()) {

      Connection conn = null;
      try {
        conn = ConnectionFactory.getConnection();

        boolean isOK = true;
        // check that the name is unique.
        if (panel.records != null) {
          // Labels are compared with equals, and a single match marks the new record as a
          // duplicate. When records is null, no check is made.
          Iterator i = panel.records.iterator();

          while (i.hasNext()) {
            RegressionStats layout = (RegressionStats) i.next();

            if (layout.getLabel().equals(dialog.getSettings().getLabel())) {
              isOK = false;
            }
          }
        }

        if (isOK) {
          RegressionStats layout = dialog.getSettings();
          // The key comes from PdfUtils.loadRecordId for "LABEL_PAPER" and must be set before the
          // insert writes the record.
          layout.setKey(PdfUtils.loadRecordId(conn, "LABEL_PAPER"));

          LabelPaperDao dao = new LabelPaperDao();
          dao.insert(conn, layout);

          if (panel.records != null) {
            // Keeps the in-memory list in step; reload below replaces it from the database when
            // that load succeeds.
            panel.records.add(layout);
          }
        } else {
          String message = panel.context.messages
              .getString("ccFrame.duplicateRecord1");

          String[] detail = {message};

          // the dialog
          MessageDialog mDialog = new MessageDialog(panel.frame,
              panel.context.messages, panel.context.messages
                  .getString("labelPaperFrame.addressLabel"),
              panel.context.messages.getString("labelPaperFrame.addressLabel"),
              detail, null, ImageLoader.loadIcon("images/info32.png"));

          mDialog.setVisible(true);
        }

        // Runs on both branches; on the duplicate branch nothing has been written, so there is
        // nothing to save.
        conn.commit();
      } catch (SQLException sEx) {
        showError(sEx);
      } catch (ChequeException cEx) {
        showError(cEx);
      } finally {
        if (conn != null) {
          try {
            conn.close();
          } catch (SQLException sEx) {
            // the connection could not be closed; nothing more to do here.
          }
        }
      }

      // Runs after success and failure alike, whenever the dialog was accepted.
      panel.reload();
    }
  }

  /**
   * Show an error that stopped the label from being added.
   *
   * @param ex the error.
   */
  private void showError(final Exception ex) {
    // Falls back to toString when the exception has no message, so the dialog does not show an
    // empty detail.
    String[] detail = {ex.getMessage() != null ? ex.getMessage() : ex.toString()};
    MessageDialog mDialog = new MessageDialog(panel.frame,
        panel.context.messages, panel.context.messages
            .getString("labelPaperFrame.addressLabel"),
        panel.context.messages.getString("labelPaperFrame.addressLabel"),
        detail, null, ImageLoader.loadIcon("images/info32.png"));
    mDialog.setVisible(true);
  }
}
