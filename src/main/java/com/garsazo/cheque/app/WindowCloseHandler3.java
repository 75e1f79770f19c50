/*
 * Handles the editor window closing: if the cheque has unsaved changes it asks whether to save,
 * close without saving, or cancel, and unless cancelled it stores the window size, removes the
 * account from the main frame's open list and disposes the editor.
 */
package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

final class WindowCloseHandler3
extends WindowAdapter {
  private ChequeEditor owner;

  WindowCloseHandler3(ChequeEditor owner) {
    this.owner = owner;
  }

  /**
   * Unsaved edits exist only when the remembered lastSavedText differs from the cheque's current XML;
   * case is ignored in this comparison.
   */
  public final void windowClosing(WindowEvent event) {
    if (!this.owner.lastSavedText.equalsIgnoreCase(
        this.owner.cheque.toXml())) {
      // The three-way dialog gets a new, unshown JFrame as its owner rather than the editor
      // window.
      TripleChoiceDialog dialog = new TripleChoiceDialog(
          new JFrame(),
          this.owner.messages.getString("chequeFrame.modifiedClose"),
          this.owner.messages.getString("chequeFrame.cheque"),
          this.owner.messages.getString("button.save"),
          ImageLoader.loadIcon("images/ok16.png"),
          this.owner.messages.getString("button.dontSave"),
          ImageLoader.loadIcon("images/exclamation16.png"),
          this.owner.messages.getString("button.cancel"),
          ImageLoader.loadIcon("images/cancel16.png"));
      int choice = dialog.showDialog();
      // Choice 0 saves, 1 closes without saving, and any other value returns early so the window
      // stays open.
      if (choice == 0) {
        this.owner.saveCheque();
      }
      else if (choice == 1) {
        // Do nothing.
      }
      else {
        return;
      }
    }
    // These steps run after saving, after declining to save, and when nothing was modified.
    this.owner.saveWindowSize();
    ((MainFrame) this.owner.parentFrame).removeOpenAccount(
        this.owner.account.getId());
    this.owner.dispose();
  }
}
