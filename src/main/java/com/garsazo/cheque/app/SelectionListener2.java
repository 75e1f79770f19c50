/*
 * Mirrors the list's selection into the panel's selectedTemplates array and selectedIndex.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.garsazo.cheque.model.Template;

final class SelectionListener2 implements ListSelectionListener
{
  private TemplateListPanel owner;
  
  SelectionListener2(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void valueChanged(ListSelectionEvent e)
  {
    // When there are no templates the list holds only the placeholder Template, so selections are
    // ignored and the previous values stay.
    if (this.owner.templates.size() > 0)
    {
      Object sl[] = this.owner.templateList.getSelectedValuesList().toArray();
      this.owner.selectedTemplates = new Template[sl.length];
      for (int i = 0; i < sl.length; i++)
      {
        this.owner.selectedTemplates[i] = ((Template)sl[i]);
      }
      // getSelectedIndex gives the lowest selected index, or -1 when nothing is selected.
      this.owner.selectedIndex = this.owner.templateList.getSelectedIndex();
    }
  }
}
