/*
 * Opens the template update dialog and reloads the template list after it closes. The dialog is
 * modal, so showUpdateDialog returns only once it is disposed, and the reload sees any templates
 * the update wrote.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateTemplateAction
  implements ActionListener
{
  private TemplateListPanel owner;
  
  UpdateTemplateAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    TemplateUpdateDialog dialog = 
      new TemplateUpdateDialog(this.owner.frame, this.owner.owner.messages);
    
    dialog.showUpdateDialog();
    this.owner.reloadTemplates();
  }
}
