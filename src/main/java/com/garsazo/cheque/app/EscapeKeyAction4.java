/*
 * Closes the options dialog without saving; OptionsDialog binds it to Escape.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeKeyAction4
extends AbstractAction
{
  private OptionsDialog owner;
  
  EscapeKeyAction4(OptionsDialog o)
  {
    this.owner = o;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.owner.dispose();
  }
}
