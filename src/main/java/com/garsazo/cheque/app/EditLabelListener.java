/*
 * Edits the first selected label record. A copy of it is shown in the settings dialog. If the user
 * accepts, the label is checked against the other records, and the record is updated and committed
 * before the panel is reloaded. A duplicate label or a database error is shown in a message dialog
 * instead.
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
 * Listener to handle label Editing.
 */
final class EditLabelListener implements ActionListener {

  /**
   * Reference to host panel.
   */
  private AddressLabelPanel panel;

  /**
   * Create listener instance for host panel.
   * 
   * @param panel the host panel.
   */
  EditLabelListener(final AddressLabelPanel panel) {
    this.panel = panel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void actionPerformed(final ActionEvent evt) {
    // Needs at least one selected row; with several rows selected, only the first is edited.
    if ((panel.selectedRecords != null) && (panel.selectedRecords.length > 0)) {

      // A clone is edited, so cancelling the dialog leaves the listed record untouched.
      PaperSettingsDialog dialog = new PaperSettingsDialog(panel.context,
          panel.frame, panel.context.messages,
          (RegressionStats) panel.selectedRecords[0].clone());
      dialog.buildUi();

      if (dialog.isAccepted()) {

        Connection conn = null;
        try {
          conn = ConnectionFactory.getConnection();

          boolean isOK = true;
          // check that the name is unique.
          if (panel.records != null) {
            Iterator i = panel.records.iterator();

            while (i.hasNext()) {
              RegressionStats layout = (RegressionStats) i.next();

              // A record with the same label counts as a duplicate only when its key differs from
              // the edited record's key. That way, keeping the record's own label passes the
              // check.
              if (layout.getLabel().equals(dialog.getSettings().getLabel())
                  && (layout.getKey() != panel.selectedRecords[0].getKey())) {
                isOK = false;
              }
            }
          }

          if (isOK) {
            RegressionStats layout = dialog.getSettings();
            LabelPaperDao dao = new LabelPaperDao();
            // Writes the edited copy returned by the dialog, which carries the original record's
            // key.
            dao.update(conn, layout);
          } else {
            String message = panel.context.messages
                .getString("ccFrame.duplicateRecord2");

            String[] detail = {message};

            // the dialog
            MessageDialog mDialog = new MessageDialog(panel.frame,
                panel.context.messages, panel.context.messages
                    .getString("labelPaperFrame.addressLabel"),
                panel.context.messages
                    .getString("labelPaperFrame.addressLabel"), detail, null,
                ImageLoader.loadIcon("images/info32.png"));

            mDialog.setVisible(true);
          }

          // Committed on both branches; the duplicate branch has written nothing.
          conn.commit();
        } catch (SQLException sEx) {
          showError(sEx.getMessage());
        } catch (ChequeException cEx) {
          showError(cEx.getMessage());
        } finally {
          if (conn != null) {
            try {
              conn.close();
            } catch (SQLException closeEx) {
              // nothing more can be done with a connection that will not close
            }
          }
        }
        // refresh state
        panel.reload();
      }
    }
  }

  /**
   * Tell the user that saving the edited record did not succeed.
   *
   * @param text the error detail.
   */
  private void showError(final String text) {
    String title = panel.context.messages.getString("labelPaperFrame.addressLabel");
    // String.valueOf shows a null message as the text "null" rather than failing.
    String[] detail = {String.valueOf(text)};
    MessageDialog mDialog = new MessageDialog(panel.frame, panel.context.messages, title,
        title, detail, null, ImageLoader.loadIcon("images/info32.png"));
    mDialog.setVisible(true);
  }
}
