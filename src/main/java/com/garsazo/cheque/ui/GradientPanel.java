package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The Class GradientPanel.
 */
public final class GradientPanel extends JPanel {
    /** The end color. */
    private Color endColor = Color.RED;

    /**
     * Instantiates a new gradient panel.
     *
     * @param color
     *            the color
     */
    public GradientPanel(final Color color) {
        super();
        endColor = color;
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        // A fresh JPanel supplies the look-and-feel default background, so the gradient starts in
        // the same colour as ordinary panels.
        final Color startColor = new JPanel().getBackground();

        // Paint a gradient over the right half, from the top middle to the bottom right corner
        final int w = getWidth();
        final int h = getHeight();

        // Gradient runs from (w/2, 0) to (w, h); at 400x200 it goes from (200,0) to (400,200),
        // leaving the left half plain.
        final GradientPaint gp = new GradientPaint(w / 2, 0, startColor, w, h, endColor);
        g2d.setPaint(gp);
        g2d.fillRect(w / 2, 0, w, h);
    }
}
