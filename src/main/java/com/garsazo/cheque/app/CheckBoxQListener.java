/*
 * Each time the check box fires an action, its selected state is copied into the options dialog's
 * alertEmptyAmount flag, true when ticked and false otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class CheckBoxQListener implements ActionListener{

	private OptionsDialog2 owner;
	private final JCheckBox chkbx; 
	
	CheckBoxQListener(OptionsDialog2 dialog, JCheckBox cb){
		owner = dialog;
		chkbx = cb;
	}

	public final void actionPerformed(ActionEvent e){
		if(chkbx.isSelected()){ 
			owner.alertEmptyAmount = true;
		}else{
			owner.alertEmptyAmount = false;
		}
	}
	
}
