package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AddressLoader;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

/**
 * Modal dialog listing the addresses.
 *
 */
public final class AddressDialog extends JDialog {

    /**
     * Resource bundle for internationalisation.
     */
    Messages messages;

    /**
     * Listener for the 'close' button.
     */
    private ActionListener closeListener;

    /**
     * Owner frame of this dialog.
     */
    private JFrame owner;

    /**
     * Default constructor.
     *
     * @param owner1 frame used by this dialog.
     * @param messages bundle used by the application
     */
    public AddressDialog(final JFrame owner1,
            final Messages messages) {
        // The dialog is modal, so the setVisible call in showDialog blocks until the dialog is
        // disposed.
        super(owner1, "", true);
        // Override action for 'escape' key
        JRootPane mRoot = getRootPane();
        // Escape closes the dialog from any focused child, including the search field.
        InputMap iMap = mRoot.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke mEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        iMap.put(mEscape, "escape");
        ActionMap aMap = mRoot.getActionMap();
        aMap.put("escape", new DialogEscapeAction(this));

        closeListener = new DialogCloseListener(this);
        this.owner = owner1;
        this.messages = messages;
    }

    /**
     * Lay out and display the dialog box.
     */
    public final void showDialog() {
        try (Connection cn = ConnectionManager.getConnection()) {
            // This connection stays open while the dialog is shown. It is closed after
            // setVisible returns, once the user has closed the modal dialog, or when building fails.
            setTitle(messages.getText("labelPaperFrame.addressLabel"));
            JPanel cnt = new JPanel(new BorderLayout());

            // Address table
            ChequeListPanel addressPanel = new ChequeListPanel(this, owner,
                    AddressLoader.loadAddresses(cn),
                    (byte) 0);
            // The search panel sits above the address list, and the close button goes below it.
            cnt.add(addressPanel.getSearchPanel(), BorderLayout.NORTH);
            cnt.add(addressPanel.getListPanel(), BorderLayout.CENTER);

            // Add the buttons
            JPanel buttonPanel = new JPanel();
            JPanel nested = new JPanel(new GridLayout(1, 2, 5, 5));
            JButton button;
            button = new JButton(messages.getText("button.close"));
            button.setIcon(IconLoader.loadIcon("images/ok24.png"));
            button.addActionListener(closeListener);
            // The close button never takes keyboard focus, so it is used by mouse, and Escape
            // closes the dialog by key.
            button.setFocusable(false);
            nested.add(button);
            buttonPanel.add(nested);
            cnt.add(buttonPanel, BorderLayout.SOUTH);

            getContentPane().add(cnt, BorderLayout.CENTER);
            // Pack first to get the preferred size, then clamp it to the screen less 20 wide and
            // 30 high. For example, a 1920 x 1080 screen allows at most 1900 x 1050.
            pack();
            int width = getWidth();
            int height = getHeight();
           if (width > Toolkit.getDefaultToolkit().
                    getScreenSize().width - 20) {
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
           }
           if (height > Toolkit.getDefaultToolkit().
                    getScreenSize().height - 30) {
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
           }
           setBounds(0, 0, width, height);
            setResizable(true);
            setLocation(owner.getToolkit().getScreenSize().width / 2 -
                    owner.getWidth() / 2,
                    owner.getToolkit().getScreenSize().height / 2 -
                    owner.getHeight() / 2);
            // This call sets the final position, centred on the owner.
            setLocationRelativeTo(owner);
            // This blocks until the dialog is disposed by the close button or Escape.
            setVisible(true);
            cn.close();
        } catch (SQLException ex) {
            // If the load fails before setVisible, the dialog is never shown.
            ex.printStackTrace();
        } catch (InputException ex) {
            ex.printStackTrace();
        }
    }
}
