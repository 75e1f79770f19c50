package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

// Builds the payee toolbar
final class PayeeToolbarBuilder extends ToolBarBase {

    private MainFrame frame;

    // Override the populateToolbar method to add specific buttons and icons
    @Override
    protected final void populateToolBar(Messages txtBundle, ActionListener actionListener) {
        // A floatable toolbar can be dragged out of the frame by the user.
        toolBar.setFloatable(true);
        toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

        ToolButton2 newBtn = createButton(ImageLoader.loadIcon("images/newPayee32.png"),
                                   "NEW_CUSTOMER", txtBundle.getString("tip.addPayee"), actionListener); // Create the new payee button
        newBtn.setText(txtBundle.getString("tip2.newPayee")); // Set the button text
        // Lock state is read once, so a later lock change shows only after the toolbar is rebuilt.
        // While locked, the new, delete, import and category buttons are hidden, and edit becomes
        // view.
        newBtn.setVisible(LockableLayer.isUnlocked()); // Set the button visibility based on the lock state
        toolBar.add(newBtn); // Add the button to the toolbar
        ToolButton2 editBtn = createButton(ImageLoader.loadIcon("images/editPayee32.png"),
                                   "EDIT_CUSTOMER", txtBundle.getString("tip.editPayee"), actionListener);
                                     editBtn.setText(txtBundle.getString("tip2.editPayee")); // Set the button text
        if (LockableLayer.isLocked()) {
                                     // Locked mode replaces the first edit button with one that
                                     // keeps the EDIT_CUSTOMER command but shows the view tooltip
                                     // and label.
                                     editBtn = createButton(ImageLoader.loadIcon("images/editPayee32.png"),
                                                  "EDIT_CUSTOMER", txtBundle.getString("tip.viewPayee"), actionListener); // Override the edit button to "view" mode if locked
                                                    editBtn.setText(txtBundle.getString("tip2.viewPayee"));
        }

        toolBar.add(editBtn); // Add the edit button to the toolbar
        JButton deleteBtn = createButton(ImageLoader.loadIcon("images/deletePayee32.png"),
                                   "DELETE_CUSTOMER", txtBundle.getString("tip.deletePayee"), actionListener);
                                     deleteBtn.setText(txtBundle.getString("tip2.deletePayee"));
                                     deleteBtn.setVisible(LockableLayer.isUnlocked());
                                     toolBar.add(deleteBtn);
        ToolButton2 addrPrintBtn = createButton(ImageLoader.loadIcon("images/printAddress32.png"), "PRINT_ADDRESS",
                                 txtBundle.getString("tip.printAddress"), actionListener); // Create the print address button
        // This label uses the tip.printAddress key, unlike the tip2 keys of the other buttons.
        // Print address shows whether locked or not.
        addrPrintBtn.setText(txtBundle.getString("tip.printAddress"));
                                 toolBar.add(addrPrintBtn);

        // Add separator between button groups
        toolBar.addSeparator();

        JButton importBtn = createButton(ImageLoader.loadIcon("images/importPayee32.png"),
                                   "IMPORT_CUSTOMER", txtBundle.getString("tip.importPayee"), actionListener); // Create import payees button
        importBtn.setText(txtBundle.getString("tip2.importPayee"));
                                   importBtn.setVisible(LockableLayer.isUnlocked());
                                   toolBar.add(importBtn);
        JButton exportBtn = createButton(ImageLoader.loadIcon("images/exportPayee32.png"),
                                   "EXPORT_CUSTOMER", txtBundle.getString("tip.exportPayee"), actionListener); // Create the export button
        exportBtn.setText(txtBundle.getString("tip2.exportPayee"));
        // A left press rebuilds and opens the export popup through PopupMenuAdapter. Export stays
        // visible while locked.
        exportBtn.addMouseListener(new PopupMenuAdapter(frame)); // Add mouse listener for popup menu
                                   toolBar.add(exportBtn);

        // Add separator between button groups
        toolBar.addSeparator();

        JButton categoryBtn = createButton(ImageLoader.loadIcon("images/payeeCategory32.png"),
                                     "CUSTOMER_CATEGORY", txtBundle.getString("tip.payeeCategory"), actionListener); // Create payee category button
                                     categoryBtn.setText(txtBundle.getString("tip2.payeeCategory"));
        categoryBtn.setVisible(LockableLayer.isUnlocked());
        toolBar.add(categoryBtn);
    }

    PayeeToolbarBuilder(MainFrame mainFrame) {
        frame = mainFrame;
    }
}
