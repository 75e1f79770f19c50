/*
 * Keeps the panel's selected index and its dialog's result in step with the backup list, so other
 * actions can work on the chosen backup.
 */
package com.garsazo.cheque.app;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class BackupSelectionListener implements ListSelectionListener {

  private BackupListPanel  owner;

  BackupSelectionListener(BackupListPanel parent) {
    super();
    this.owner = parent;
  }

  @Override
  public final void valueChanged(ListSelectionEvent e) {
    // When nothing is selected, this stores null.
    this.owner.dialog.result = (DriveFileEntry) this.owner.backupList.getSelectedValue();
    this.owner.selectedIndex = this.owner.backupList.getSelectedIndex();
  }

}
