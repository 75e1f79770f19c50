/*
 * Shows a modal dialog listing the saved address label paper settings. showDialog loads the
 * RegressionStats records over a database connection and hands them to a PaperListPanel, which
 * supplies the toolbar and the list. It then adds a close button, sizes the window to the screen
 * and shows it. Because the dialog is modal, showDialog returns only after the dialog is disposed,
 * by the close button's listener or by the Escape action bound in the constructor.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class AddressLabelDialog extends JDialog {

    private JFrame frame;
    Messages messages;

    // Listeners:
    private ActionListener closeListener;

    /**
     * Only wires key handling and stores the parent and messages; no components are built until
     * showDialog runs.
     */
    public AddressLabelDialog(JFrame frame, Messages messages) {
        super(frame, "", true);

        // Defines the escape key to close the dialog:
        JRootPane jpane = this.getRootPane();
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape dispose the
        // dialog whichever child holds focus.
        InputMap imap = jpane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        imap.put(stroke, "escape");
        ActionMap amap = jpane.getActionMap();
        amap.put("escape", new EscapeCloseAction2(this));
        
        closeListener = new AddressLabelCloseListener(this);
        
        this.frame = frame;
        this.messages = messages;
    }

    /**
     * Displays the address label dialog.
     */
    public final void showDialog() {
        // Loads the existing address label paper settings:
        ArrayList<RegressionStats> paperSettings = new ArrayList<RegressionStats>();

        // If the connection or the load fails, the error is printed and the dialog still opens,
        // showing the empty list created above.
        try (Connection conn = DatabaseManager.getConnection()) {
            paperSettings = RegressionStats.loadFromConnection(conn);
        }
        catch (SQLException e) {
        	e.printStackTrace();
        }
        catch (AppException e) {
        	e.printStackTrace();
        }

        setTitle(messages.getString2("labelPaperFrame.addressLabel"));
        
        // Creates and set menubar:
        setJMenuBar(NoteHelper.createMenuBar(messages,
        		"https://www.vendor.example/chequesystem/support/kb/address-label/", "https://www.vendor.example/chequesystem/support/chi/%e5%9c%b0%e5%9d%80%e6%a8%99%e7%b1%a4/",
        		"https://www.vendor.example/chequesystem/support/s_chi/%e5%9c%b0%e5%9d%80%e6%a0%87%e7%ad%be/"));
        
        PaperListPanel listPanel = new PaperListPanel(this, frame, paperSettings);
        this.getContentPane().add(listPanel.buildToolbar(), BorderLayout.NORTH); // toolbar
        this.getContentPane().add(listPanel.buildList(), BorderLayout.CENTER); // list
        
        // Closes the dialog:
        JButton closeButton = new JButton(messages.getString2("button.close"));
        Icon loc = IconLoader.loadIcon("images/ok16.png");
        closeButton.setIcon(loc);
        closeButton.addActionListener(closeListener);
        this.getContentPane().add(NoteHelper.createButtonPanel(closeButton), BorderLayout.SOUTH);

        // Finalizes the dialog:
        this.pack();
        // Width is at least 600 and at most the screen width minus 20; height is only capped, at
        // the screen height minus 30. Example on a 1366 by 768 screen: a packed size of 450 by 800
        // becomes 600 by 738.
        int w = Math.max(this.getWidth(), 600);
        int h = this.getHeight();
        if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) w =  Toolkit.getDefaultToolkit().getScreenSize().width - 20;
        if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
        this.setBounds(0, 0, w, h);
        this.setResizable(true);

        // Centralizes the dialog:
        this.setLocation((frame.getToolkit().getScreenSize().width / 2) - (frame.getWidth() / 2),
        		(frame.getToolkit().getScreenSize().height / 2) - (frame.getHeight() / 2));
        // This places the dialog relative to the parent frame, replacing the screen-based location
        // computed on the line above.
        this.setLocationRelativeTo(frame);

        // Blocks here until the dialog is disposed, since it was created modal.
        this.setVisible(true);
    }
}
