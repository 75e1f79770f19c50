/*
 * Add button handler: opens a template dialog on a new empty Template and, if it was saved,
 * appends it and reloads the list.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Template;

final class AddTemplateAction implements ActionListener
{
  private TemplateListPanel owner;
  
  AddTemplateAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    Template template = new Template();
    TemplateDialog2 templateDlg = new TemplateDialog2(this.owner.owner, this.owner.frame, this.owner.owner.messages, template);
    templateDlg.build();
    if (templateDlg.isSaved())
    {
      // reloadTemplates replaces this list from the database, so the appended entry remains only
      // if that reload fails.
      this.owner.templates.add(templateDlg.getTemplate());
      this.owner.reloadTemplates();
    }
  }
}
