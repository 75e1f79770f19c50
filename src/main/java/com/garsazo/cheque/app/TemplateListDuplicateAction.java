/*
 * Copies the first selected template: a new Template is given the source row id, insert is called
 * on it over a short-lived connection, and it then gets row id -1 and a prefixed name before
 * opening in TemplateDialog2.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;

final class TemplateListDuplicateAction implements ActionListener
{
  private TemplateListPanel owner;
  
  TemplateListDuplicateAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    try {
      // Only the first selected template is copied; an empty selection or a null first entry does
      // nothing.
      if ((this.owner.selectedTemplates == null) || (this.owner.selectedTemplates.length == 0) || (this.owner.selectedTemplates[0] == null))
      {
        return;
      }
      Connection connection = ConnectionManager.getConnection();
      Template mt = new Template();
      try {
        mt.setRowId(this.owner.selectedTemplates[0].getRowId());
        mt.insert(connection);
      } finally {
        connection.close();
      }
      // the copy gets a new row when it is saved
      mt.setRowId(-1L);
      // For example, a source named Payroll is offered as (Duplicate) Payroll.
      mt.setName("(Duplicate) " + this.owner.selectedTemplates[0].getName());
      TemplateDialog2 dialog = 
        new TemplateDialog2(this.owner.owner, this.owner.frame, 
        this.owner.owner.messages, mt);
      dialog.build();
      // A cancelled dialog leaves the in-memory list as it was.
      if (!dialog.isSaved())
        return;
      this.owner.templates.add(dialog.getTemplate());
      this.owner.reloadTemplates();
    }
    catch (SQLException se) {
      // Errors are only printed; the user sees no message.
      se.printStackTrace();
    } catch (InputException ie) {
      ie.printStackTrace();
    }
  }
}
