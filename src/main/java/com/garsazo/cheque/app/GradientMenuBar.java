/*
 * Menu bar that paints a horizontal gradient over itself after its normal painting. The gradient
 * runs from Theme.panelColor to the colour passed to the constructor.
 */
package com.garsazo.cheque.app;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JMenuBar;

import com.garsazo.cheque.ui.Theme;

final class GradientMenuBar extends JMenuBar {

    private Color color = Theme.panelColor;
    private ChequeMenuBuilder owner;
    
    public GradientMenuBar(ChequeMenuBuilder owner, Color color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        // The gradient spans the last 500 pixels of owner.menuBar's width and is solid panel
        // colour to its left; for a width of 800 it runs from x=300 to x=800.
        GradientPaint gradient = new GradientPaint(owner.menuBar.getWidth()-500,0,Theme.panelColor,owner.menuBar.getWidth(),0,color);
        g2.setPaint(gradient);
        g2.fillRect(0,0,this.getWidth()-1,this.getHeight()-1);
    }    
}
