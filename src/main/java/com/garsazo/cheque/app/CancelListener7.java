/*
 * Closes the column chooser dialog without saving when its cancel button fires, so the shared
 * column setting stays unchanged.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener7 implements ActionListener{
	  private ColumnChooserDialog2 dialog;
	  
   CancelListener7(final ColumnChooserDialog2 dialog){
	   this.dialog =dialog;
   }
	public final void actionPerformed(final ActionEvent e) {
		
        dialog.dispose();

    }
	
	
}
