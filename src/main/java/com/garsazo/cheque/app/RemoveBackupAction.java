/*
 * Removes the selected backup once the user confirms, deleting it by id. It then drops the same
 * position from the panel's items and redraws, relying on the index the selection listener stored.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveBackupAction implements ActionListener {

  private BackupListPanel  owner;

  RemoveBackupAction(BackupListPanel parent) {
    super();
    this.owner = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {

    if (owner.dialog.result != null) {

      OptionDialog optionDialog = new OptionDialog(owner.frame, owner.dialog.settings,
          owner.dialog.settings.getString2("backupFrame.removeBackupConfirmation"),
          owner.dialog.settings.getString2("ccFrame.confirmation"));

      int option = optionDialog.show();
      // Option 0 counts as confirmation; any other answer leaves the backup and the list
      // unchanged.
      if (option == 0) {

        /**
         * Delete backup from google drive
         */
        owner.dialog.backupList.deleteFile(owner.dialog.result.getId());

        /**
         * Refresh backup list
         */
        owner.listItems.remove(owner.selectedIndex);
        owner.refreshList();

      }

    }
  }

}
