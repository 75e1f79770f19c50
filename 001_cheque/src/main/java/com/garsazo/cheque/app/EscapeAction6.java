/*
 * Action bound to the Escape key in the template update dialog's root pane; it disposes the
 * dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction6 extends AbstractAction
{
  private TemplateUpdateDialog dialog;
  
  EscapeAction6(TemplateUpdateDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.dialog.dispose();
  }
}
