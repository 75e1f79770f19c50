package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.Memo;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

/**
 * Saves the zoom and language choices as Memo rows for the session owner, then shows a restart
 * notice.
 */
final class ZoomDialogSaveListener implements ActionListener {
	  private ZoomDialog dialog;

	  ZoomDialogSaveListener(ZoomDialog dialog) {
		  this.dialog = dialog;
	  }
	  
	  @Override
	  public final void actionPerformed(ActionEvent paramActionEvent)
	  {
	    Connection localConnection = null;
	    try
	    {
	      localConnection = ConnectionManager.getConnection();
	      // One Memo is reused: each change of title before saveOrUpdate writes a separate setting
	      // row.
	      Memo localMemo = new Memo();
	      localMemo.setOwnerId(MainLauncher.sessionStore.getId());

	      localMemo.setTitle("ZOOM_FONT");
	      // The "auto" entry is stored as "0", the same value the dialog reads back as "auto".
	      if (this.dialog.fontCombo.getSelectedIndex() == 0)
	        localMemo.setDescription("0");
	      else {
	        localMemo.setDescription((String)this.dialog.fontCombo.getSelectedItem());
	      }
	      localMemo.saveOrUpdate(localConnection);
	      localMemo.setTitle("ZOOM_ICON");
	      if (this.dialog.iconCombo.getSelectedIndex() == 0)
	        localMemo.setDescription("0");
	      else {
	        localMemo.setDescription((String)this.dialog.iconCombo.getSelectedItem());
	      }
	      localMemo.saveOrUpdate(localConnection);

	      // The language is saved and applied only when it differs from the current one, ignoring
	      // case.
	      if (!this.dialog.language.equalsIgnoreCase(this.dialog.selectedLanguage)) {
	        this.dialog.settings.setLanguage(this.dialog.selectedLanguage);

	        localMemo.setTitle("LANG");
	        localMemo.setDescription(this.dialog.selectedLanguage);
	        localMemo.saveOrUpdate(localConnection);

	        MainFrame.language = this.dialog.selectedLanguage;
	      }
	      localConnection.close();

	      // Accounts are reloaded only after the connection is closed, and only if the language
	      // changed.
	      if (!this.dialog.language.equalsIgnoreCase(this.dialog.selectedLanguage))
	        ((MainFrame)this.dialog.owner).reload(true);
	    } catch (SQLException localSQLException) {
	      localSQLException.printStackTrace();
	      return;
	    } catch (InputException localInputException) {
	      localInputException.printStackTrace();
	      return;
	    } finally {
	      if (localConnection != null) {
	        try {
	          localConnection.close();
	        } catch (SQLException localCloseException) {
	          localCloseException.printStackTrace();
	        }
	      }
	    }
	    // The restart notice and dispose run only when the save succeeded.
	    String[] arrayOfString = new String[1];
	    arrayOfString[0] = this.dialog.settings.getText("zoomFrame.restart");
	    MessageDialog localMessageDialog = new MessageDialog(this.dialog.owner, this.dialog.settings, this.dialog.settings.getText("zoomFrame.zoom"), this.dialog.settings.getText("zoomFrame.zoom"), arrayOfString, null, IconLoader.loadIcon("images/info32.png"));
	    localMessageDialog.setVisible(true);
	    this.dialog.dispose();
	  }
	}
