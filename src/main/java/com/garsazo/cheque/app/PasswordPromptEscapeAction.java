package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Class to handle escape action shortcut for escape key.
 *
 */
final class PasswordPromptEscapeAction extends AbstractAction {

  /**
   * The password prompt dialog.
   */
  private PasswordPromptDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog that is being escaped from
   */
  PasswordPromptEscapeAction(PasswordPromptDialog dialog) {
    this.dialog = dialog;
  }


  /**
   * Action to handle shortcut key (i.e., ESC).
   *
   * @param e The event object
   */
  public final void actionPerformed(ActionEvent e) {
    // Escape counts as a cancel, so isAuthorized returns false once the modal dialog returns.
    this.dialog.accepted = false;
    this.dialog.dispose();
  }  // end method actionPerformed

}
