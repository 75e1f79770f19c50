package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.garsazo.cheque.io.StringUtils;

/**
 * Handles mouse input on the item list. A double-click runs the action for the current
 * settings.viewMode, and the popup trigger shows the context menu.
 */
final class ItemMouseListener2 extends MouseAdapter {
	
	private MainFrame settings;

	@Override
	public final void mouseClicked(final MouseEvent e) {
		if (e.getClickCount() == 2) {
			if (this.settings.viewMode.equals("FOLDER")) {
				// folders have no double-click action
				;
			} else if (this.settings.viewMode.equals("REPORT")) {
				// In REPORT mode, a ReportOpener2 is built for every entry in reports, not just
				// one, each named by its base name.
				if (this.settings.reportListPanel.reports != null && this.settings.reportListPanel.reports.length > 0) {
					for (int i = 0; i < this.settings.reportListPanel.reports.length; ++i) {
						new ReportOpener2(this.settings, this.settings.translator, this.settings.reportListPanel.reports[i], StringUtils.baseName(this.settings.reportListPanel.reports[i]));
					}
				}
			} else if (this.settings.viewMode.equals("CUSTOMER") && this.settings.payeePanel.selectedNames != null) {
				final MainWindow frame = this.settings.payeePanel;
				// Only the first selected payee is edited. The result is stored back at
				// selectedIndex, and only if the editor was confirmed.
				final Payee payee = this.settings.payeePanel.selectedNames[0];
				final PayeeEditor dialog = new PayeeEditor(frame, this.settings, this.settings.translator, payee);
				dialog.buildContent();
				if (dialog.isConfirmed()) {
					this.settings.payeePanel.model.set(this.settings.payeePanel.selectedIndex, dialog.getPayee());
					this.settings.payeePanel.refresh();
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
		// This is called on both press and release because Swing platforms differ on which one
		// reports isPopupTrigger. Button 3 is the right button.
		if (e.getButton() == 3 && e.isPopupTrigger()) {
			// The menu is rebuilt before every show so it reflects the current state.
			this.settings.buildPopupMenu();
			this.settings.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public ItemMouseListener2(MainFrame settings) {
		super();
		this.settings = settings;
	}
}
