/*
 * Routes mouse input on the main frame. A double-click acts on the selection of whichever view the
 * frame's currentView string names, and a popup trigger rebuilds and shows the frame's popup menu.
 * It reads and writes MainFrame fields directly, so the views it touches must be populated before
 * clicks arrive.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class FrameMouseListener extends MouseAdapter {
	
	private MainFrame frame;

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.getClickCount() == 2){
			// Single clicks and unrecognised view names do nothing; each branch also needs a
			// non-empty selection before it acts.
			if (frame.currentView.equals("FOLDER")) {
				if (frame.markOpened(frame.currentAccount.getId())) return;
			} else if (frame.currentView.equals("REPORT")) {
				if (frame.reportPanel.names != null && frame.reportPanel.names.length > 0) {
					new DocumentLauncher(frame, frame.strings, frame.reportPanel.names[0], frame.reportPanel.paths[0]);
					return;
				}
			} else if (frame.currentView.equals("USER")) { 
				if (frame.userSearch.selectedUsers != null && frame.userSearch.selectedUsers.length > 0){
					UserEditDialog eitUserDialog = new UserEditDialog(frame.userSearch, frame, frame.strings, frame.userSearch.selectedUsers[0]);
					eitUserDialog.showForm();
					// The result is read only after showForm returns; a saved user replaces the
					// list entry at selectedIndex before the list is refreshed.
					if (eitUserDialog.isSaved()) {
						frame.userSearch.users.set(frame.userSearch.selectedIndex, eitUserDialog.getUser());
						frame.userSearch.refresh();
					}
				}
			} else if (frame.currentView.equals("CUSTOMER")) {
				if (frame.customerSearch.selectedCheques != null && frame.customerSearch.selectedCheques.length > 0) {
					CustomerDialog customerDialog = new CustomerDialog(frame.customerSearch, frame, frame.strings, frame.customerSearch.selectedCheques[0]);
					customerDialog.buildLayout();
					if (customerDialog.isSaved()) {
						frame.customerSearch.cheques.set(frame.customerSearch.selectedIndex, customerDialog.getPayee());
						frame.customerSearch.reloadCheques();
					}
				}
			}
		}
	}
	
	@Override
	public final void mousePressed(MouseEvent event) {
		showPopup(event);
    }
	
	@Override
	public final void mouseReleased(MouseEvent event) {
        showPopup(event);
    }
	
	private void showPopup(MouseEvent event) {
		// Both press and release are checked because platforms differ in which of the two reports
		// the popup trigger.
		if (event.isPopupTrigger()){
			frame.buildPopupMenu();
            frame.popupMenu.show(event.getComponent(),event.getX(), event.getY());
        }
	}
	
	public FrameMouseListener(MainFrame frame) {
		super();
		this.frame = frame;
	}
}
