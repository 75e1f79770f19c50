/*
 * Paints the menu bar background from the frame's current cheque colour, read through the owning
 * MenuBarBuilder on every paint. If the colour is blank after trimming, the bar is filled with its
 * plain background. Otherwise a horizontal gradient runs from the background colour to the cheque
 * colour across the rightmost 500 pixels.
 */
package com.garsazo.cheque.app;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicMenuBarUI;

import com.garsazo.cheque.ui.TextUtils;

final class MenuBarUI extends BasicMenuBarUI
{
    private MenuBarBuilder owner;

    MenuBarUI(MenuBarBuilder owner)
    {
        this.owner = owner;
    }

    public final void paint(Graphics g, JComponent c)
    {
        Graphics2D g2D = (Graphics2D)g;

        if (owner.frame.cheque.getChequeColor().trim().length() == 0)
        {
            g2D.setPaint(menuBar.getBackground());
        }
        else
        {
            // For a bar 800 pixels wide, the gradient runs from x=300 to x=800 and the area left
            // of 300 keeps the background colour. For a bar narrower than 500 pixels the start is
            // negative, so only the later part of the blend is visible.
            g2D.setPaint(new GradientPaint((int)(menuBar.getWidth() - 500), 0, menuBar.getBackground(), menuBar.getWidth(),
                                         0, TextUtils.toColor(owner.frame.cheque.getChequeColor())));
        }

        g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
    }
}
