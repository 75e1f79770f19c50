/*
 * Paints a panel with a translucent dark gray wash under a sparse grid of single-pixel white and
 * black dots, and attaches key, mouse and mouse-motion listeners to it.
 */
package com.garsazo.cheque.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A panel that displays a plain colored dither background.
 */
public final class DotBackgroundPanel extends JPanel
{
    private static Color dotColor = new Color(64, 64, 64, 32);

    public DotBackgroundPanel()
    {
        // Not opaque, so whatever lies behind the panel shows through the translucent fill.
        super.setOpaque(false);
        super.addKeyListener(new NoteKeyListener(this));
        super.addMouseListener(new NoteMouseListener(this));
        super.addMouseMotionListener(new NoteMouseMotionListener(this));
    }

    // ______________________________________________________________________
    /**
     * Override to paint the background
     */
    @Override
    public final void paintComponent(Graphics g)
    {
        Dimension size = super.getSize();
        g.setColor(dotColor);
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(Color.white);
        // Each 8x8 cell gets a white pixel at offset (3,3) and a black one diagonally beside it at
        // (4,4); a 16x16 panel gets four of each.
        for (int i = 3; i < size.height; i += 8)
            for (int j = 3; j < size.width; j += 8)
                g.fillRect(j, i, 1, 1);
        g.setColor(Color.black);
        for (int i = 4; i < size.height; i += 8)
            for (int j = 4; j < size.width; j += 8)
                g.fillRect(j, i, 1, 1);
    }
}
