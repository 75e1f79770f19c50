package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects the amount element: loads its stored position and size into the geometry fields. Only
 * geometry is editable here; the four text fields are disabled.
 */
final class ShowAmountAction implements ActionListener {
	private TemplateDialog owner;
	ShowAmountAction(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void actionPerformed(ActionEvent ee) {
		// componentType names the element the geometry fields now describe, so set it together
		// with the field values.
		owner.componentType = "amount";
		owner.bottomField.setText("" + owner.template.getAmountTop());
		owner.leftField.setText("" + owner.template.getAmountLeft());
		owner.heightField.setText("" + owner.template.getAmountHeight());
		owner.widthField.setText("" + owner.template.getAmountWidth());
		// Activate text fields and relevant components
		owner.bottomField.setEnabled(true);
		owner.leftField.setEnabled(true);
		owner.heightField.setEnabled(true);
		owner.widthField.setEnabled(true);
		// Deactivate other text fields
		owner.pad1Field.setEnabled(false);
		owner.pad2Field.setEnabled(false);
		owner.distributedBox.setEnabled(false);
		owner.textField1.setEnabled(false);
		owner.textField2.setEnabled(false);
		owner.textField3.setEnabled(false);
		owner.textField4.setEnabled(false);
		owner.componentNameField.setEnabled(false);
		owner.defaultValueField.setEnabled(false);
	}
}
