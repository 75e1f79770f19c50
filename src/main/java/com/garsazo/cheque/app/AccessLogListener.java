/*
 * Opens a log viewer for the user being edited in a UserEditDialog. On each action it builds a
 * LogViewDialog titled with the localized access-log label and the user's name, fills it with the
 * CSV export of that user's audit entries, and shows it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.AuditLogEntry;

final class AccessLogListener implements ActionListener {
	  private UserEditDialog frame;
	  
	  AccessLogListener(UserEditDialog frame){
		  this.frame = frame;
	  }
	  
	  @Override
	  public final void actionPerformed(ActionEvent event) {
		  LogViewDialog logViewDialog = new LogViewDialog(
		          this.frame.ownerFrame, 
		          this.frame.messages, 
		          this.frame.messages.getText("userFrame.accessLog") + " - " + this.frame.user.getName(), 
		          AuditLogEntry.exportCsv(this.frame.user.getId()));
	      logViewDialog.display();
	   }
}
