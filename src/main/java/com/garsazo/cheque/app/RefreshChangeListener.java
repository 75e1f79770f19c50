/*
 * Redraws the preview of the owning AddressPrintDialog on every state change from the component it
 * listens to.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshChangeListener
  implements ChangeListener
{
  private AddressPrintDialog owner;

  RefreshChangeListener(AddressPrintDialog owner) { this.owner = owner; }


  public final void stateChanged(ChangeEvent e) {
    owner.refreshPreview();
  }
}
