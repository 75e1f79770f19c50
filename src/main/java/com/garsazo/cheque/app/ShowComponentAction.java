/*
 * Selects the custom component for editing: sets componentType to "component", copies the
 * component's top, left, height and width into the geometry fields, and enables those four fields
 * together with the name and default-value fields. The pad fields, the distributed box and all
 * four text fields are disabled, so only geometry, name and default value can be edited.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowComponentAction implements ActionListener {
	private TemplateDialog owner;
	ShowComponentAction(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void actionPerformed(ActionEvent ee) {
		owner.componentType = "component";		
		// The top position is shown in bottomField; each int becomes text through string
		// concatenation.
		owner.bottomField.setText("" + owner.template.getCustomComponent().getTop());
		owner.leftField.setText("" + owner.template.getCustomComponent().getLeft());
		owner.heightField.setText("" + owner.template.getCustomComponent().getHeight());
		owner.widthField.setText("" + owner.template.getCustomComponent().getWidth());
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
		owner.componentNameField.setEnabled(true);
		owner.defaultValueField.setEnabled(true);
	}
}
