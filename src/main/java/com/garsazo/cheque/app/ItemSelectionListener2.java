/*
 * Item listener for the dashboard toolbar's account combo box. On every item event it reads the
 * currently selected Account, stores its id on the frame and redraws the dashboard from the
 * frame's settings.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

final class ItemSelectionListener2 implements ItemListener {

	private final JComboBox comboBox;
	private DashboardToolBar owner;

	ItemSelectionListener2(DashboardToolBar owner, JComboBox comboBox) {
		this.owner = owner;
		this.comboBox = comboBox;
	}

	public final void itemStateChanged(ItemEvent evt) {
		Account account = (Account) comboBox.getSelectedItem();
		this.owner.frame.dashboardAccountId = account.getId();
		this.owner.frame.showDashboardFromSettings();
	}
}
