/*
 * Opens the selected payee for editing from PayeeListDialog, after an access-rights check.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.garsazo.cheque.ui.IconLoader;

final class EditSelectedAction extends AbstractAction {

	private PayeeListDialog frame;

	EditSelectedAction(PayeeListDialog frame) {
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		// With access control on, only administrators may edit; anyone else gets a message and
		// nothing else happens.
		if ((MainLauncher.sessionStore.isAccessControlEnabled())
				&& (!MainLauncher.sessionStore.isAdministrator())) {
			String[] message = { this.frame.resources.getText("ccFrame.noRight") };
			MessageDialog dialog = new MessageDialog(
					this.frame.owner,
					this.frame.resources,
					this.frame.resources.getText("ccFrame.functionAccess"),
					this.frame.resources.getText("ccFrame.functionAccess"),
					message, null, IconLoader.loadIcon("images/info32.png"));

			dialog.setVisible(true);
			return;
		}
		if ((this.frame.selectedCheques != null)
				&& (this.frame.selectedCheques.length > 0)) {
			// In select mode the edit command acts like the load button instead of opening the
			// editor.
			if (this.frame.selectMode) {
				this.frame.loadButton.doClick();
				return;
			}
			// Narrows the selection to its lowest row so exactly one payee is edited.
			this.frame.selectionModel
					.setSelectionInterval(
							this.frame.selectionModel.getMinSelectionIndex(),
							this.frame.selectionModel.getMinSelectionIndex());

			CustomerDialog dialog = new CustomerDialog(this.frame,
					this.frame.owner, this.frame.resources,
					this.frame.selectedCheques[0]);
			dialog.buildLayout();
			// buildLayout shows the modal dialog and returns only after it closes, so isSaved
			// reflects the user's choice; the edited payee replaces the entry at selectedIndex
			// before the table reloads.
			if (dialog.isSaved()) {
				this.frame.cheques.set(this.frame.selectedIndex,
						dialog.getPayee());
				this.frame.reloadCheques();
			}
		}
	}

}
