/*
 * Swing action bound to Escape in the column chooser dialog; it disposes the dialog without
 * saving, like Cancel.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EscapeAction8 extends AbstractAction {
	  private ColumnChooserDialog2 dialog;
   EscapeAction8(final ColumnChooserDialog2 dialog){
	   this.dialog =dialog;
   }
	public final void actionPerformed(final ActionEvent e) {

        dialog.dispose();

    }
}
