/*
 * Copies the template chosen in the combo box into the account dialog and its account, then
 * refreshes the dialog's cheque options.
 */
package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.model.Template;

final class ComboItemListener implements ItemListener {
    
    private AccountDialog dialog;
    private final JComboBox comboBox;
    
    ComboItemListener(AccountDialog dialog, JComboBox comboBox) {
        super();
        this.dialog = dialog;
        this.comboBox = comboBox;
    }

    public final void itemStateChanged(final ItemEvent evt) {
		   // Reads the combo's current selection, not the event item, so the deselect event of a
		   // change also sees the new template.
		   Template selectedTemplate = (Template) comboBox.getSelectedItem();
			 dialog.template = selectedTemplate;
			 dialog.account.setTemplateId(selectedTemplate.getRowId());
			 dialog.refreshChequeOptions();
    }
}
