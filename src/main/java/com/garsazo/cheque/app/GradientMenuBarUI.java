/*
 * Menu bar look-and-feel delegate that fills the bar using the cheque's colour code, read from the
 * builder on every paint.
 */
package com.garsazo.cheque.app;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicMenuBarUI;

import com.garsazo.cheque.ui.ChequeUtils;

final class GradientMenuBarUI extends BasicMenuBarUI {
    
    private ChequeMenuBuilder menuBuilder;

    GradientMenuBarUI(ChequeMenuBuilder menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D)g;
        GradientPaint gradient;
        
        // A blank colour code fills the bar with its plain background. Otherwise the code is
        // converted from hex and blended in over the bar's last 500 pixels, starting from the
        // background colour. getColorCode must not return null, since trim is called on it.
        if (menuBuilder.app.cheque.getColorCode().trim().length()==0) {
            g2.setPaint(menuBar.getBackground());
        }else {
            gradient = new GradientPaint(menuBar.getWidth()-500,0,menuBar.getBackground(),menuBar.getWidth(),0,ChequeUtils.hexToColor(menuBuilder.app.cheque.getColorCode()));
            g2.setPaint(gradient);
        }    
        g2.fillRect(0,0,c.getWidth(),c.getHeight());
    
        }
    
}
