/*
 * Closes the ContactDialog given at construction when the component it is registered on fires an
 * action.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeButtonListener implements ActionListener {

  private ContactDialog contactDialog;

  DisposeButtonListener(ContactDialog contactDialog) {
    this.contactDialog = contactDialog;
  }

  public final void actionPerformed( ActionEvent e ) {
    contactDialog.dispose();
  }
}
