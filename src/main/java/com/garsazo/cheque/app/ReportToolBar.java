/*
 * Fills the report view toolbar for ToolBarBase with a New report button, an edit or view button
 * and a delete button. New and Delete are hidden unless LockLayerFactory reports unlocked. Tooltip
 * texts come from both the base's context messages and the resource passed in.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;

/**
 * Builds the Report View toolbar.
 */
final class ReportToolBar extends ToolBarBase {

    private MainFrame mainWindow;

    ReportToolBar(MainFrame mainWindow) {
        this.mainWindow = mainWindow;
    }

    @Override
    protected final void populateToolBar(Messages resource, ActionListener actionListener) {
        JButton button = new JButton();
        toolBar.setFloatable(true);
        toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

        // This button gets no action command or listener; clicks reach it only through
        // SecondaryMenuMouseListener.
        button = createButton(IconLoader.loadIcon("images/newReport32.png"), context.getString2("tip2.newReport"), null, resource.getString2("tip.newReport"), null);
        button.addMouseListener(new SecondaryMenuMouseListener(mainWindow));
        button.setVisible(LockLayerFactory.isUnlocked());
        toolBar.add(button);

        toolBar.addSeparator();

        // Locked mode swaps the tips to view-report wording but keeps the VIEW_REPORT command, so
        // one handler serves both.
        button = createButton(IconLoader.loadIcon("images/editReport32.png"), context.getString2("tip2.editReport"), "VIEW_REPORT", resource.getString2("tip.editReport"), actionListener);
        if (LockLayerFactory.isLocked()) {
            button = createButton(IconLoader.loadIcon("images/editReport32.png"), context.getString2("tip2.viewReport"), "VIEW_REPORT", resource.getString2("tip.viewReport"), actionListener);
        }

        toolBar.add(button);

        button = createButton(IconLoader.loadIcon("images/deleteReport32.png"), context.getString2("tip2.deleteReport"), "DELETE_REPORT", resource.getString2("tip.deleteReport"), actionListener);
        button.setVisible(LockLayerFactory.isUnlocked());
        toolBar.add(button);
    }
}
