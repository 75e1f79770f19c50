package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.io.ImageLoader;

final class WindowCloseHandler3
extends WindowAdapter {
  private ChequeFrame owner;

  WindowCloseHandler3(ChequeFrame owner) {
    this.owner = owner;
  }

  /**
   * Unsaved edits exist only when the remembered chequeKey differs from the cheque's current key;
   * case is ignored in this comparison.
   */
  public final void windowClosing(WindowEvent event) {
    if (!this.owner.chequeKey.equalsIgnoreCase(
        this.owner.cheque.getKey())) {
      TripleChoiceDialog dialog = new TripleChoiceDialog(
          new JFrame(),
          this.owner.bundle.getString("chequeFrame.modifiedClose"),
          this.owner.bundle.getString("chequeFrame.cheque"),
          this.owner.bundle.getString("button.save"),
          ImageLoader.loadIcon("images/ok16.png"),
          this.owner.bundle.getString("button.dontSave"),
          ImageLoader.loadIcon("images/exclamation16.png"),
          this.owner.bundle.getString("button.cancel"),
          ImageLoader.loadIcon("images/cancel16.png"));
      int choice = dialog.showDialog();
      // 0 saves first, 1 closes without saving, and any other choice returns and keeps the window
      // open.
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
    // Runs for both save and discard: stores the window size, releases the account in MainFrame,
    // then disposes.
    this.owner.saveWindowSize();
    ((MainFrame) this.owner.owner).removeOpenAccount(
        this.owner.account.getId());
    this.owner.dispose();
  }
}
