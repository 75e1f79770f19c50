/*
 * Saves the zoom dialog's choices for the session owner as memo rows and then tells the user that
 * a restart is needed. The font and icon choices are written on every save; the language is
 * written only when it differs from the dialog's current one. All writes share one connection and
 * one Memo object, changing only its title and description between saves. A changed language also
 * updates the dialog settings and MainFrame.language and reloads the owner frame. If a database or
 * input error occurs, the stack trace is printed and the method returns, so no notice is shown and
 * the dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.Memo;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class ZoomDialogSaveListener implements ActionListener {
	  private ZoomDialog dialog;

	  ZoomDialogSaveListener(ZoomDialog dialog) {
		  this.dialog = dialog;
	  }
	  
	  @Override
	  public final void actionPerformed(ActionEvent event)
	  {
	    // Declared outside the try so that finally can close it even when a save fails partway.
	    Connection conn = null;
	    try
	    {
	      conn = ConnectionManager.getConnection();
	      // The owner id is set once and carried through all the saves that follow.
	      Memo memo = new Memo();
	      memo.setOwnerId(MainLauncher.sessionStore.getId());

	      memo.setTitle("ZOOM_FONT");
	      // The first combo entry is stored as "0" instead of its text; any other entry is stored
	      // as its shown text.
	      if (this.dialog.fontCombo.getSelectedIndex() == 0)
	        memo.setDescription("0");
	      else {
	        memo.setDescription((String)this.dialog.fontCombo.getSelectedItem());
	      }
	      memo.saveOrUpdate(conn);
	      memo.setTitle("ZOOM_ICON");
	      if (this.dialog.iconCombo.getSelectedIndex() == 0)
	        memo.setDescription("0");
	      else {
	        memo.setDescription((String)this.dialog.iconCombo.getSelectedItem());
	      }
	      memo.saveOrUpdate(conn);

	      // The comparison ignores case, so "en" against "EN" counts as no change and writes no
	      // LANG row.
	      if (!this.dialog.language.equalsIgnoreCase(this.dialog.selectedLanguage)) {
	        this.dialog.settings.setLanguage(this.dialog.selectedLanguage);

	        memo.setTitle("LANG");
	        memo.setDescription(this.dialog.selectedLanguage);
	        memo.saveOrUpdate(conn);

	        MainFrame.language = this.dialog.selectedLanguage;
	      }
	      conn.close();

	      // The reload happens only after the connection is closed.
	      if (!this.dialog.language.equalsIgnoreCase(this.dialog.selectedLanguage))
	        ((MainFrame)this.dialog.owner).reload(true);
	    } catch (SQLException e) {
	      e.printStackTrace();
	      // Returning here skips the restart notice and the dispose below.
	      return;
	    } catch (InputException e) {
	      e.printStackTrace();
	      return;
	    } finally {
	      if (conn != null) {
	        try {
	          conn.close();
	        } catch (SQLException closeEx) {
	          closeEx.printStackTrace();
	        }
	      }
	    }
	    // The restart notice and dispose run only when the save succeeded.
	    String[] lines = new String[1];
	    lines[0] = this.dialog.settings.getText("zoomFrame.restart");
	    MessageDialog messageDialog = new MessageDialog(this.dialog.owner, this.dialog.settings, this.dialog.settings.getText("zoomFrame.zoom"), this.dialog.settings.getText("zoomFrame.zoom"), lines, null, IconLoader.loadIcon("images/info32.png"));
	    messageDialog.setVisible(true);
	    this.dialog.dispose();
	  }
	}
