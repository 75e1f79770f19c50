package com.garsazo.cheque.app;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Handles check box events used for selecting options
 * for a single issue template
 */
final class OptionCheckBoxListener implements ItemListener {

	// instance fields
	private IssueTemplateDialog2 owner;
	/**
	 * Copies the box's selected state into the owner's template on every item change, so the
	 * option always mirrors the box.
	 */
	private final JCheckBox checkBox;
	
	OptionCheckBoxListener(
			IssueTemplateDialog2 owner, JCheckBox checkBox) {
		super();
		this.owner = owner;
		this.checkBox = checkBox;
	}


	@Override
	public final void itemStateChanged(ItemEvent e) {
		this.owner.template.setBearer(this.checkBox.isSelected());
	}

}
