/*
 * Builds three report buttons whose visibility and wording follow LockableLayer's lock state. The
 * new-report button opens a popup through ToolsPopupAdapter, the edit or view button sends
 * VIEW_REPORT to the given listener, and the delete button sends DELETE_REPORT to it.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

final class ReportToolBar extends ToolBarBase {

	private AppSettings settings;

	@Override
	protected final void buildButtons(final Messages translator, final ActionListener listener) {

		new JButton();
		this.toolBar.setFloatable(true);
		this.toolBar.setAlignmentX(0.0f);
		// No command or listener is passed here, so this button acts only through the popup mouse
		// listener added below, and it is hidden while locked.
		final ToolButton2 b2 = this.addButton(ImageLoader.loadIcon("images/newReport32.png"), null, translator.getString("tip.newReport"), null);
		b2.setText(this.tipBundle.getString("tip2.newReport"));
		final ToolsPopupAdapter menuAdapter = new ToolsPopupAdapter(this.settings);
		b2.addMouseListener(menuAdapter);
		b2.setVisible(LockableLayer.isUnlocked());
		this.toolBar.add(b2);
		
		ToolButton2 b = this.addButton(ImageLoader.loadIcon("images/editReport32.png"), "VIEW_REPORT", translator.getString("tip.editReport"), listener);
		b.setText(this.tipBundle.getString("tip2.editReport"));
		// When locked, b is replaced by a button with the view-report tip and text but the same
		// VIEW_REPORT command.
		if (LockableLayer.isLocked()) {
			b = this.addButton(ImageLoader.loadIcon("images/editReport32.png"), "VIEW_REPORT", translator.getString("tip.viewReport"), listener);
			b.setText(this.tipBundle.getString("tip2.viewReport"));
		}
		this.toolBar.add(b);
		
		b = this.addButton(ImageLoader.loadIcon("images/deleteReport32.png"), "DELETE_REPORT", translator.getString("tip.deleteReport"), listener);
		b.setText(this.tipBundle.getString("tip2.deleteReport"));
		b.setVisible(LockableLayer.isUnlocked());
		this.toolBar.add(b);
		
	}
	
	ReportToolBar(AppSettings settings) {
		super();
		this.settings = settings;
	}
}
