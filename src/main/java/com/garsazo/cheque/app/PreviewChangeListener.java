/*
 * Redraws the owning AddressPrintDialog's preview each time the component it is registered on
 * reports a state change.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PreviewChangeListener
  implements ChangeListener
{
  private AddressPrintDialog owner;

  PreviewChangeListener(AddressPrintDialog owner) { this.owner = owner; }


  public final void stateChanged(ChangeEvent e) {
    owner.refreshPreview();
  }
}
