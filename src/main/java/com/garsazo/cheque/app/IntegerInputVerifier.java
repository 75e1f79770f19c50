package com.garsazo.cheque.app;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Days field of the access log frame: accepts a whole number from 0 up, which becomes daysToKeep.
 * Other text is cleared and focus stays in the field.
 */
final class IntegerInputVerifier extends InputVerifier {
	private AccessLogFrame frame;

	IntegerInputVerifier(AccessLogFrame frame) {
		this.frame = frame;
	}

	@Override
	public final boolean verify(JComponent component) {
		JTextField field = (JTextField) component;
		String text = field.getText().trim();
		try {
			int days = Integer.parseInt(text);
			if (days < 0) {
				field.setText("");
				return false;
			}
			this.frame.daysToKeep = days;
			return true;
		} catch (NumberFormatException e) {
			field.setText("");
			return false;
		}
	}

	@Override
	public final boolean shouldYieldFocus(JComponent component) {
		boolean result = super.shouldYieldFocus(component);
		if (!result) {
			this.frame.getToolkit().beep();
		}
		return result;
	}
}
