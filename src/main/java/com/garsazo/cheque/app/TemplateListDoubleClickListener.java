/*
 * Turns a double click on a non-empty list with a selection into a click on the shared edit
 * button, so it runs whatever listeners that button has.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TemplateListDoubleClickListener extends MouseAdapter
{
  private TemplateListPanel owner;
  
  TemplateListDoubleClickListener(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void mouseClicked(MouseEvent e)
  {
    if ((this.owner.templates.size() > 0) && 
        (e.getClickCount() == 2) && (
        (this.owner.selectedTemplates.length > 0)))
      this.owner.editButton.doClick();
  }
}
