package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Like the text block actions, but the geometry comes from the template's chequeComponent, and the
 * name and default fields stay enabled because they edit that same component.
 */
final class ShowComponentAction implements ActionListener {
	private TemplateDialog owner;
	ShowComponentAction(TemplateDialog dialog) {
		owner = dialog;
	}
	public final void actionPerformed(ActionEvent ee) {
		owner.componentType = "component";		
		// getChequeComponent() must return non-null; it is called once for each of the four
		// fields.
		owner.topField.setText("" + owner.template.getChequeComponent().getTop());
		owner.leftField.setText("" + owner.template.getChequeComponent().getLeft());
		owner.heightField.setText("" + owner.template.getChequeComponent().getHeight());
		owner.widthField.setText("" + owner.template.getChequeComponent().getWidth());
		// Activate text fields and relevant components
		owner.topField.setEnabled(true);
		owner.leftField.setEnabled(true);
		owner.heightField.setEnabled(true);
		owner.widthField.setEnabled(true);
		// Deactivate other text fields
		owner.pad1Field.setEnabled(false);
		owner.pad2Field.setEnabled(false);
		owner.distributedBox.setEnabled(false);
		owner.amountField.setEnabled(false);
		owner.option4Field.setEnabled(false);
		owner.option3Field.setEnabled(false);
		owner.option2Field.setEnabled(false);
		owner.componentNameField.setEnabled(true);
		owner.componentDefaultField.setEnabled(true);
	}
}
