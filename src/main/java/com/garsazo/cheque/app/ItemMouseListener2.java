/*
 * Mouse listener for the main frame's item view. A double click acts on the selection according to
 * settings.currentView: in REPORT view each selected file opens in its own ReportViewer with its
 * extension, and in CUSTOMER view the first selected payee opens in a PayeeEditDialog. A
 * right-button popup trigger rebuilds the context menu and shows it at the pointer.
 */
package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.garsazo.cheque.io.StringUtils;

final class ItemMouseListener2 extends MouseAdapter {
	
	private MainFrame settings;

	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			if (this.settings.currentView.equals("FOLDER")) {
				// folders have no double-click action
				;
			} else if (this.settings.currentView.equals("REPORT")) {
				if (this.settings.reportView.selectedFiles != null && this.settings.reportView.selectedFiles.length > 0) {
					for (int i = 0; i < this.settings.reportView.selectedFiles.length; ++i) {
						new ReportViewer(this.settings, this.settings.strings, this.settings.reportView.selectedFiles[i], com.garsazo.cheque.ui.ChequeUtils.getFileExtension(this.settings.reportView.selectedFiles[i]));
					}
				}
			} else if (this.settings.currentView.equals("CUSTOMER") && this.settings.customerView.selectedPayees != null) {
				final PayeeListDialog frame = this.settings.customerView;
				final com.garsazo.cheque.report.Customer payee = this.settings.customerView.selectedPayees[0];
				final PayeeEditDialog dialog = new PayeeEditDialog(frame, this.settings, this.settings.strings, payee);
				dialog.buildDialog();
				// On confirm, the edited payee replaces the entry at customerView.selectedIndex
				// and the list is reloaded.
				if (dialog.isConfirmed()) {
					this.settings.customerView.payees.set(this.settings.customerView.selectedIndex, dialog.getPayee());
					this.settings.customerView.reloadPayees();
				}
			}
		}
	}

	@Override
	public final void mousePressed(final MouseEvent e) {
		this.showPopupIfTrigger(e);
	}

	@Override
	public final void mouseReleased(final MouseEvent e) {
		this.showPopupIfTrigger(e);
	}

	private void showPopupIfTrigger(final MouseEvent e) {
		// Both press and release are checked because platforms differ in which of the two reports
		// the popup trigger; the BUTTON3 test limits the menu to the right button.
		if (e.getButton() == MouseEvent.BUTTON3 && e.isPopupTrigger()) {
			this.settings.buildContextMenu();
			this.settings.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public ItemMouseListener2(MainFrame settings) {
		super();
		this.settings = settings;
	}
}
