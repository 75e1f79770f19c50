/*
 * Keeps the edited user's USER role in step with a check box. A selected state adds the role and a
 * cleared state removes it on each click.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class UserToggleListener implements ActionListener {
	  private UserEditDialog frame;
		private final JCheckBox checkBox;
		  
		UserToggleListener(UserEditDialog frame, JCheckBox checkBox){
			this.frame = frame;
			this.checkBox = checkBox;
		}
		
		@Override
		public final void actionPerformed(ActionEvent event) {
			if (checkBox.isSelected()) {
				frame.user.addRole("USER");
			}else {
				frame.user.removeRole("USER");
			}
		}
}
