/*
 * Each time the check box fires an action, the options dialog's amountWordsCaps flag is set to the
 * box's selected state, true when ticked and false otherwise.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class CheckBoxNListener implements ActionListener{
	
	private OptionsDialog2 owner;
	private final JCheckBox chkbx; 
	
	CheckBoxNListener(OptionsDialog2 dialog, JCheckBox cb){
		owner = dialog;
		chkbx = cb; 
	}
	
	public final void actionPerformed(ActionEvent e){
		if(chkbx.isSelected()){ 
			owner.amountWordsCaps = true;
		}else{
			owner.amountWordsCaps = false;
		}
	}

}
