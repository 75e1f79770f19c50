package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;

/**
 * A custom <code>JMenuBar</code> class that specially renders the menu bar
 * using a linear gradient color scheme.
 */
final class GradientMenuBar extends JMenuBar
{
	/**
	 * The end color of the gradient painted on this menu bar.
	 */
    private Color background = Color.WHITE;
    /**
     * The menu builder associated with the parent dialog.
     */
    private MenuBarBuilder2 owner;

    /**
     * @param owner The menu builder associated with the parent dialog.
     * @param background The end color of the gradient painted on this menu
     *                   bar.
     */
    public GradientMenuBar(MenuBarBuilder2 owner, Color background)
    {
        super();
        this.owner = owner;
        this.background = background;
    }

    /**
     * The end color is fixed when the bar is built; it does not re-read the cheque's color code.
     * Gradient positions use owner.menuBar, which is this bar once the builder assigns it.
     */
    @Override
    protected final void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(
                this.owner.menuBar.getWidth() - 500,
                0,
                this.owner.menuBar.getBackground(),
                this.owner.menuBar.getWidth(),
                0,
                this.background));
        // The fill stops one pixel short of the right and bottom edges.
        g2.fillRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
    }
}
