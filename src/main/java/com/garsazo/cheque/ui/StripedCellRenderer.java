package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/*
 * Cell renderer for StyledList that alternates row background colors.
 *
 * Uses mutedColor for even rows and surfaceColor for odd rows under FLAT/DARK themes,
 * and linkColor for selected rows. Other themes keep the default renderer styling.
 */
final class StripedCellRenderer extends DefaultListCellRenderer {

	StripedCellRenderer(StyledList list) {
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The super call sets the default text, colors and border first. The theme branch then
		// overrides them.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// lookAndFeel must be non-null. Any value other than FLAT or DARK keeps the default
		// styling.
		if (MainFrame.lookAndFeel.equals("FLAT") || MainFrame.lookAndFeel.equals("DARK")) {
			if (!isSelected) {
				// Index 0 is even, so the first row uses mutedColor.
				if (index % 2 == 0) {
					setBackground(Theme.mutedColor);
					setForeground(Theme.inputTextColor);
				} else {
					setBackground(Theme.surfaceColor);
					setForeground(Theme.labelColor);
				}
			} else {
				setBackground(Theme.linkColor);
				setForeground(Theme.buttonTextColor);
			}

			setBorder(BorderFactory.createEmptyBorder(5, 4, 5, 4));
		}

		// One instance renders every row, so each branch sets both colors it relies on.
		return this;
	}
}
