/*
 * Switches an AccountDialog between tracking and not tracking a balance when the toggle check box
 * changes. When checked, it turns balance tracking on for the dialog's account and enables the two
 * buttons and the linked check box. It makes the primary field editable only for an account whose
 * id is -1. When unchecked, it greys both fields and disables the buttons. It also clears and
 * disables the linked check box and resets the linked field to zero in the given format.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import com.garsazo.cheque.ui.TextUtils;

final class ToggleFieldsListener implements ActionListener {
	
	private AccountDialog owner;
	
	private final JCheckBox toggle;
	private final JTextField primaryField;
	private final JTextField secondaryField;
	private final JButton primaryButton;
	private final JButton secondaryButton;
	private final JCheckBox linkedCheckBox;
	private final JTextField linkedField;
	private final DecimalFormat decimalFormat;
	
	ToggleFieldsListener(AccountDialog owner, JCheckBox toggle, 
			JTextField primaryField, JTextField secondaryField,
			JButton primaryButton, JButton secondaryButton,
			JCheckBox linkedCheckBox, JTextField linkedField, DecimalFormat decimalFormat) {
		
		this.owner = owner;
		this.toggle = toggle;
		this.primaryField = primaryField;
		this.secondaryField = secondaryField;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.linkedCheckBox = linkedCheckBox;
		this.linkedField = linkedField;
		this.decimalFormat = decimalFormat;
	}
	
	public final void actionPerformed(ActionEvent e) {
		
		if (toggle.isSelected()) {
			
			owner.account.setBalanceTrack(true);
			
			// Black disabled text keeps values readable in fields that stay disabled, such as the
			// secondary field, which this branch never enables.
			primaryField.setDisabledTextColor(Color.BLACK);
			secondaryField.setDisabledTextColor(Color.BLACK);
			
			primaryButton.setEnabled(true);
			secondaryButton.setEnabled(true);
			
			// Only an id of -1 has its primary field enabled and whitened; for other ids its
			// enabled state and grey background are left as they were.
			if (owner.account.getId() == -1) {
				primaryField.setBackground(TextUtils.decodeColor("#FFFFFF"));
				primaryField.setEnabled(true);
			}
			
			linkedCheckBox.setEnabled(true);
			
			// The linked field stays disabled in both branches; ticking the toggle only makes the
			// linked check box available.
			linkedField.setEnabled(false);
			
			owner.repaint();
			
		} else {
			
			owner.account.setBalanceTrack(false);
			
			primaryField.setBackground(TextUtils.decodeColor("#CCCCCC"));
			secondaryField.setBackground(TextUtils.decodeColor("#CCCCCC"));
			
			primaryField.setDisabledTextColor(Color.GRAY);
			secondaryField.setDisabledTextColor(Color.GRAY);
			
			primaryButton.setEnabled(false);
			secondaryButton.setEnabled(false);
			
			if (owner.account.getId() == -1)
				primaryField.setEnabled(false);
			
			linkedCheckBox.setEnabled(false);
			linkedCheckBox.setSelected(false);
			
			linkedField.setEnabled(false);
			// The linked field shows zero in the caller's format; for example, a pattern of
			// #,##0.00 gives "0.00".
			linkedField.setText(decimalFormat.format(0));
			
			owner.repaint();
		}
	}
}
