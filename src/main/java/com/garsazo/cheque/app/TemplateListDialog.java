/*
 * Modal dialog listing cheque templates. showTemplateList loads them through
 * ChequeTemplate.loadAll and hands the list to a TemplatePanel, which supplies the toolbar and
 * list areas. It then adds a Close button, sizes the dialog and shows it; Close and Escape both
 * dispose it. The constructor only binds Escape and stores the frame and messages, so
 * showTemplateList must be called after it.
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
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.ChequeTemplate;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class TemplateListDialog extends JDialog {

    private JFrame parentFrame;

    Messages messages;

    private ActionListener closeAction;

    /**
     * Class constructor.
     */
    public TemplateListDialog(JFrame popwnd, Messages messages) {
        // Modal with an empty title; showTemplateList sets the title after loading.
        super(popwnd, "", true);

        // create escape close action

        // set up the dialog so the escape key can close it
        JRootPane rootPane = this.getRootPane();
        // Escape is bound for any focused descendant of the root pane and runs
        // TemplateListEscapeAction.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new TemplateListEscapeAction(this));

        this.closeAction = new TemplateListCloseListener(this);

        this.parentFrame = popwnd;
        this.messages = messages;
    }

    /**
     * Opens and closes the connection before building any control, so no connection is held while
     * the dialog is shown; setVisible at the end blocks until the modal dialog closes.
     */
    public final void showTemplateList() {
        try {
            // load the template list from the store

            Connection conn = DatabaseManager.getConnection();
            ArrayList templateList;
            try {
                templateList = ChequeTemplate.loadAll(conn);
            } finally {
                conn.close();
            }

            this.setTitle(messages.getString2("templateFrame.templateList"));

            // TemplatePanel receives this dialog, the parent frame and the loaded list; its
            // toolbar goes north and its list panel in the centre.
            TemplatePanel listPanel = new TemplatePanel(this, this.parentFrame, templateList);
            this.getContentPane().add(listPanel.createToolbar(), BorderLayout.NORTH);
            this.getContentPane().add(listPanel.createListPanel(), BorderLayout.CENTER);

            // create buttons

            JButton closeButton = null;

            // close button

            closeButton = new JButton(messages.getString2("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            closeButton.addActionListener(this.closeAction);

            this.getContentPane().add(NoteHelper.createButtonPanel(closeButton), BorderLayout.SOUTH);

            // set up the actual dialog

            this.pack();

            // Width is at least 600 pixels, so a packed width of 450 becomes 600; both sides are
            // then clamped to the screen less 20 and 30 pixels.
            int width = Math.max(this.getWidth(), 600);
            int height = this.getHeight();

            if (width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20)) {
                width = (Toolkit.getDefaultToolkit().getScreenSize().width - 20);
            }

            if (height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30)) {
                height = (Toolkit.getDefaultToolkit().getScreenSize().height - 30);
            }

            this.setBounds(0, 0, width, height);
            this.setResizable(true);

            this.setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2, parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);

            // Centres on the parent frame; this is the position the dialog opens at.
            this.setLocationRelativeTo(this.parentFrame);
            this.setVisible(true);
        } catch (SQLException e) {
        } catch (AppException appex) {
        }
    }
}
