/*
 * Maps the zoom dialog's language combo to a language code whenever its selection changes.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

final class ZoomDialogLanguageListener implements ItemListener {
	private ZoomDialog dialog;
	private final JComboBox combo;

	  ZoomDialogLanguageListener(ZoomDialog dialog, JComboBox combo)
	  {
	    this.dialog = dialog;
	    this.combo = combo;
	  }

	  @Override
	  public final void itemStateChanged(ItemEvent event)
	  {
	    this.dialog.selectedLanguage = ((String)this.combo.getSelectedItem());
	    // The item text stored above is always overwritten here: index 1 gives ZH, while index 0,
	    // no selection (-1) or any later index gives EN.
	    switch (this.combo.getSelectedIndex()) {
	    case 0:
	      this.dialog.selectedLanguage = "EN";
	      break;
	    case 1:
	      this.dialog.selectedLanguage = "ZH";
	      break;
	    default:
	      this.dialog.selectedLanguage = "EN";
	    }
	  }
	}
