package com.garsazo.cheque.app;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicMenuBarUI;

import com.garsazo.cheque.io.StringUtils;

/**
 * The custom user interface manager for the custom menu bar.
 */
final class GradientMenuBarUI extends BasicMenuBarUI
{
	/**
	 * The menu builder associated with the parent dialog.
	 */
    private MenuBarBuilder2 owner;

    /**
     * @param owner The menu builder associated with the parent dialog.
     */
    GradientMenuBarUI(MenuBarBuilder2 owner)
    {
        super();
        this.owner = owner;
    }

    /**
     * Paints the whole bar without calling super. A code that is blank after trimming gives a flat
     * fill. Otherwise the gradient runs over the rightmost 500 pixels, so a bar 800 wide blends
     * from x=300 to x=800 and keeps the start color to the left.
     */
    @Override
    public final void paint(Graphics g, JComponent c)
    {
        Graphics2D g2 = (Graphics2D) g;
        if (this.owner.model.cheque.getColorCode().trim().length() == 0)
        {
            g2.setPaint(this.menuBar.getBackground());
        } else
        {
            g2.setPaint(new GradientPaint(
                    this.menuBar.getWidth() - 500,
                    0,
                    this.menuBar.getBackground(),
                    this.menuBar.getWidth(),
                    0,
                    StringUtils.parseColor(this.owner.model.cheque.getColorCode())));
        }
        g2.fillRect(0, 0, c.getWidth(), c.getHeight());
    }
}
