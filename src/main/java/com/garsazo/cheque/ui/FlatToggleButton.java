/*
 * A toggle button whose colors are set in code. Each paint picks blue with white text when enabled
 * and selected, and gray otherwise.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;

import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/*
 * JToggleButton with fixed colors.
 *
 * Renders the enabled and selected state in #83C1F6 with white text, otherwise
 * in gray.
 */
public final class FlatToggleButton extends JToggleButton {
	public FlatToggleButton() {
		super();
		// Under the FLAT and DARK themes only focus is disabled. Other themes stop the
		// look-and-feel fill and paint an opaque background instead.
		if (MainFrame.lookAndFeel.equals("FLAT") || MainFrame.lookAndFeel.equals("DARK")) {
			setFocusable(false);
		} else {
			setContentAreaFilled(false);
			setOpaque(true);
		}
		// On macOS, padding comes from a line-plus-empty compound border, but only its insets
		// apply because border painting is turned off.
		if (ChequeUtils.isMac()) {
			LineBorder line = new LineBorder(Color.BLACK);
			EmptyBorder empty = new EmptyBorder(10, 20, 10, 20);
			CompoundBorder compound = new CompoundBorder(line, empty);
			setBorder(compound);
			setOpaque(true);
			setBorderPainted(false);
		}
		setAlignmentX(0.5f);
		setAlignmentY(0.5f);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public final void paintComponent(Graphics g) {
		Color bgColor;
		Color fgColor;
		if (isEnabled() && isSelected()) {
			bgColor = ChequeUtils.hexToColor("#83C1F6");
			fgColor = Color.WHITE;
		} else {
			bgColor = ChequeUtils.hexToColor("#CFCFCF");
			fgColor = ChequeUtils.hexToColor("#E9E9E9");
		}

		// Colors are applied just before super paints, so each repaint reflects the current
		// enabled and selected state.
		setBackground(bgColor);
		setForeground(fgColor);
		super.paintComponent(g);
	}
}
