/*
 * Fills the toolbar inherited from ToolBarBase with one bold title label that carries a localized
 * heading and an icon, using the font name supplied by the message bundle.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.ui.ToolBarBase;

// Builds the dashboard toolbar
final class DashboardToolbarBuilder extends ToolBarBase {

    // Create and configure the dashboard toolbar components
    @Override
    protected final void populateToolBar(Messages txtBundle, ActionListener actionListener) {
        toolBar.setFloatable(true);
        toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel dashboardLabel = new JLabel(txtBundle.getString("dashboard.dashboard")); // Create the dashboard label with localized text
        // The point size is 24 passed through StringUtils.scale, so the heading font follows
        // whatever scaling that method applies.
        dashboardLabel.setFont(new Font(txtBundle.getFontName(), Font.BOLD, StringUtils.scale(24)));
        // The empty border adds 10 pixels only on the left, keeping the icon off the toolbar edge.
        dashboardLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        dashboardLabel.setIcon(ImageLoader.loadIcon("images/dashboard32.png"));
        toolBar.setPreferredSize(new Dimension(62, 62));
        toolBar.add(dashboardLabel);
    }

    DashboardToolbarBuilder(MainFrame mainFrame) {
    }
}
