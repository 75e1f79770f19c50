/*
 * Builds and shows the modal dialog that lists the stored cheque templates. showTemplates reads
 * every template over a short-lived connection and hands the list to a TemplateListPanel. It then
 * wires a toolbar of add, delete, edit, copy, import, export and update buttons to actions that
 * each take that panel. The dialog is sized to fit the screen, placed over the owner frame and
 * shown; being modal, it blocks until the close button or Escape disposes it. The constructor only
 * sets up Escape and the close listener, so showTemplates must be called to build the content.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class TemplateDialog1 extends JDialog {
    /**
     * The frame the dialog is placed over and on which read errors are shown.
     */
    private JFrame owner;
    Messages messages;
    private TemplateListPanel listPanel;
    private ActionListener closeListener;

    public TemplateDialog1(final JFrame frame, final Messages messages) {
        // Modal, with an empty title; showTemplates sets the real title.
        super(frame, "", true);
        final JRootPane rootPane = this.getRootPane();
        // Escape closes the dialog from any focused child.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new TemplateDialog1EscapeAction(this));
        // Built once here so the close button added in showTemplates can use it.
        this.closeListener = new TemplateDialog1CloseListener(this);
        this.owner = frame;
        this.messages = messages;
    }

    /**
     * If reading the templates fails with an SQL error, the message is shown and the dialog is
     * never made visible.
     */
    public final void showTemplates() {
        try {
            final Connection connection = ConnectionManager.getConnection();
            final ArrayList all;
            // The connection is closed in finally as soon as the list is read, so it is released
            // even when findAll throws. The rest of the method needs no database.
            try {
                all = Template.findAll(connection);
            }
            finally {
                connection.close();
            }
            this.setTitle(this.messages.getText("templateFrame.templateList"));
            final JPanel panel = new JPanel(new BorderLayout());
            // The panel holds the template list and the selection that the toolbar actions work
            // on.
            this.listPanel = new TemplateListPanel(this, this.owner, all);
            final TemplateListPanel templatePanel = this.listPanel;
            final JPanel topPanel = new JPanel();
            // The top area stacks the message panel above the toolbar.
            topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
            topPanel.add(ChequeAppUtils.createMessagePanel("textMesg.template", null));
            final JPanel toolbarGrid = new JPanel(new GridLayout(1, 2));
            // The buttons are right-aligned in a flow that sits inside one cell of a one-row grid.
            final JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.TRAILING));
            final JButton addButton;
            addButton = new JButton(IconLoader.loadIcon("images/add24.png"));
            addButton.setToolTipText(templatePanel.owner.messages.getText("tip.addTemplate"));
            // Toolbar buttons are not focusable, so clicking one leaves keyboard focus where it
            // was.
            addButton.setFocusable(false);
            addButton.addActionListener(new AddTemplateAction(templatePanel));
            toolbar.add(addButton);
            final JButton deleteButton;
            deleteButton = new JButton(IconLoader.loadIcon("images/delete24.png"));
            deleteButton.setToolTipText(templatePanel.owner.messages.getText("tip.removeTemplate"));
            deleteButton.setFocusable(false);
            deleteButton.addActionListener(new TemplateListDeleteAction(templatePanel));
            toolbar.add(deleteButton);
            // Unlike the other buttons, the edit button is a field of the list panel, not a local.
            // It is configured and added here the same way.
            templatePanel.editButton.setToolTipText(templatePanel.owner.messages.getText("tip.editTemplate"));
            templatePanel.editButton.setFocusable(false);
            templatePanel.editButton.addActionListener(new TemplateListEditAction(templatePanel));
            toolbar.add(templatePanel.editButton);
            final JButton copyButton;
            copyButton = new JButton(IconLoader.loadIcon("images/copy24.png"));
            copyButton.setToolTipText(templatePanel.owner.messages.getText("tip.copyTemplate"));
            copyButton.setFocusable(false);
            copyButton.addActionListener(new TemplateListDuplicateAction(templatePanel));
            toolbar.add(copyButton);
            final JButton importButton;
            importButton = new JButton(IconLoader.loadIcon("images/importTemplate24.png"));
            importButton.setToolTipText(templatePanel.owner.messages.getText("tip.importTemplate"));
            importButton.setFocusable(false);
            importButton.addActionListener(new TemplateListImportAction(templatePanel));
            toolbar.add(importButton);
            final JButton exportButton;
            exportButton = new JButton(IconLoader.loadIcon("images/exportTemplate24.png"));
            exportButton.setToolTipText(templatePanel.owner.messages.getText("tip.exportTemplate"));
            exportButton.setFocusable(false);
            exportButton.addActionListener(new TemplateListExportAction(templatePanel));
            toolbar.add(exportButton);
            final JButton updateButton;
            updateButton = new JButton(IconLoader.loadIcon("images/download24.png"));
            updateButton.setToolTipText(templatePanel.owner.messages.getText("tip.internetUpdateTemplate"));
            updateButton.setFocusable(false);
            updateButton.addActionListener(new UpdateTemplateAction(templatePanel));
            toolbar.add(updateButton);
            toolbarGrid.add(toolbar);
            topPanel.add(toolbarGrid);
            panel.add(topPanel, "North");
            // The list panel supplies its own scroll pane for the center area.
            panel.add(this.listPanel.createScrollPane(), "Center");
            final TemplateDialog1 templateDialog = this;
            final JPanel buttonPanel = new JPanel();
            final JPanel buttonGrid = new JPanel(new GridLayout(1, 2, 5, 5));
            final JButton closeButton;
            closeButton = new JButton(templateDialog.messages.getText("button.close"));
            closeButton.setIcon(IconLoader.loadIcon("images/close24.png"));
            closeButton.addActionListener(templateDialog.closeListener);
            closeButton.setFocusable(false);
            buttonGrid.add(closeButton);
            buttonPanel.add(buttonGrid);
            panel.add(buttonPanel, "South");
            this.getContentPane().add(panel, "Center");
            // pack sets the preferred size first; the next steps can only shrink it to fit the
            // screen.
            this.pack();
            int width = this.getWidth();
            int height = this.getHeight();
            // Worked example: on a 1366 by 768 screen, a packed size of 1500 by 800 becomes 1346
            // by 738. Sizes already within the margins are kept.
            if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20) {
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
            }
            if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30) {
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
            }
            this.setBounds(0, 0, width, height);
            this.setResizable(true);
            this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
            // This call runs last, so the final position is centered on the owner frame and
            // replaces the location set just before.
            this.setLocationRelativeTo(this.owner);
            // Blocks until the dialog is disposed, because the dialog is modal.
            this.setVisible(true);
        }
        catch (SQLException ex) {
            // The SQL error text is shown on the owner frame, and the dialog stays hidden.
            JOptionPane.showMessageDialog(this.owner, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
        }
        catch (InputException ex2) {}
    }
}
