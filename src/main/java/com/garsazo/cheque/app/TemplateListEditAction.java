/*
 * Opens the first selected template in TemplateDialog2 for editing and rereads the list only when
 * the dialog reports a save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.model.Template;

final class TemplateListEditAction
  implements ActionListener
{
  private TemplateListPanel owner;
  
  TemplateListEditAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    if ((this.owner.selectedTemplates != null) && (this.owner.selectedTemplates.length > 0))
    {
      // Reselects the stored lowest selected index in the list before the dialog opens.
      this.owner.templateList.setSelectedIndex(this.owner.selectedIndex);
      // The dialog works on a clone, so a cancelled edit leaves the listed object unchanged.
      Template template = (Template)this.owner.selectedTemplates[0].clone();
      TemplateDialog2 templateDlg = new TemplateDialog2(this.owner.owner, this.owner.frame, this.owner.owner.messages, template);
      templateDlg.build();
      if (templateDlg.isSaved())
      {
        this.owner.reloadTemplates();
      }
    }
  }
}
