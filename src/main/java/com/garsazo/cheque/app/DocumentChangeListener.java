/*
 * Redraws the AddressPrintDialog preview on every change to the watched document, whether text is
 * inserted or removed or attributes change, so the preview follows typing.
 */
package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class DocumentChangeListener
  implements DocumentListener
{
  private AddressPrintDialog owner;

  DocumentChangeListener(AddressPrintDialog dialog) { owner = dialog; }


  public final void insertUpdate(DocumentEvent event) {
    owner.refreshPreview();
  }

  public final void removeUpdate(DocumentEvent event) {
    owner.refreshPreview();
  }

  public final void changedUpdate(DocumentEvent event) {
    owner.refreshPreview();
  }
}
