package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Class to handle escape action shortcut for escape key.
 *
 */
final class ChangePasswordEscapeAction extends AbstractAction {

  /**
   * The change password dialog.
   */
  private ChangePasswordDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog The dialog that is being escaped from
   */
  ChangePasswordEscapeAction(ChangePasswordDialog dialog) {
    this.dialog = dialog;
  }


  /**
   * Action to handle shortcut key (i.e., ESC).
   *
   * @param e The event object
   */
  public final void actionPerformed(ActionEvent e) {
    // Escape counts as a cancel, so the caller sees saved false once the modal dialog returns.
    this.dialog.saved = false;
    this.dialog.dispose();
  }  // end method actionPerformed

}
