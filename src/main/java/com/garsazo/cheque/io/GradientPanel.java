package com.garsazo.cheque.io;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * 
 * <p>Title: GradientPanel.java</p>
 * <p>Description: Panel whose right half is painted with a gradient from the
 * default panel background to an end colour</p>
 * 
 */
public final class GradientPanel extends JPanel {

	private Color endColor = Color.RED;

	public GradientPanel(Color endColor) {
		super();
		this.endColor = endColor;
	}

	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		int w = getWidth();
		int h = getHeight();
		// The gradient runs from the default panel background at the top centre to endColor at the
		// bottom-right corner. The left half is not painted.
		g2.setPaint(new GradientPaint(w / 2, 0, new JPanel().getBackground(), w, h,
				endColor));
		// At width 400 the fill starts at x = 200. Anything past the right edge is clipped.
		g2.fillRect(w / 2, 0, w, h);
	}
}
