package com.garsazo.cheque.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/*
 * Non-opaque JPanel that paints its background color as an antialiased
 * rounded rectangle.
 */
public final class RoundedPanel extends JPanel {
	private int cornerRadius = 30;

	public RoundedPanel(int radius) {
		super();
		// Non-opaque, so the corners outside the rounded shape show the parent.
		setOpaque(false);
		cornerRadius = radius;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		// Subtracting 1 keeps the outline inside the bounds. Both arcs use cornerRadius.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, cornerRadius, cornerRadius);
		g2.dispose();
	}
}
