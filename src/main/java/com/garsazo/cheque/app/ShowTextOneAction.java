/*
 * Selects the first text element: sets componentType to "text1", copies its stored top, left,
 * height and width into the geometry fields and enables them. The pad fields, distributed box, all
 * four text fields and the name and default-value fields are disabled, so only geometry can be
 * edited.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowTextOneAction implements ActionListener {
	private TemplateDialog owner;
	ShowTextOneAction(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void actionPerformed(ActionEvent ee) {
		owner.componentType = "text1";
		// The top position is shown in bottomField.
		owner.bottomField.setText("" + owner.template.getText1Top());
		owner.leftField.setText("" + owner.template.getText1Left());
		owner.heightField.setText("" + owner.template.getText1Height());
		owner.widthField.setText("" + owner.template.getText1Width());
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
