/*
 * Refresh handler, held in TemplateListPanel.refreshListener, that re-reads the templates from the
 * database into the panel's list.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TemplateRefreshListener
  implements ActionListener
{
  private TemplateListPanel owner;
  
  TemplateRefreshListener(TemplateListPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.reloadTemplates();
  }
}
