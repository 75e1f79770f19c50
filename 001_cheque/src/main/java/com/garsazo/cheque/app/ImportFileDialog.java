/*
 * Modal dialog that asks for a file to import and reports whether the user confirmed. The
 * constructor creates the Import and Cancel listeners and binds Escape to ImportDismissAction.
 * showDialog builds the layout, centres the dialog on the owner and blocks in setVisible(true)
 * until something disposes it. The Import and Cancel listeners write the package-visible confirmed
 * flag. Afterwards the caller reads isConfirmed and getFilePath. The path field cannot be edited
 * by the user, so its text has to come from the ImportFileListener on the Browse button, which is
 * given this dialog.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.Messages;

public final class ImportFileDialog
        extends JDialog
{
    JFrame owner;
    Messages messages;
    JTextField fileField;
    String extension;
    /**
     * Starts false and stays false if the window is closed without pressing either button.
     */
    boolean confirmed;
    private ActionListener saveListener;
    private ActionListener cancelListener;

    public ImportFileDialog(JFrame owner, Messages messages, String extension)
    {
        super(owner, "", true);
        // This gives getFilePath a field even before showDialog runs; showDialog replaces it with
        // a new one.
        this.fileField = new JTextField(20);
        this.confirmed = false;
        this.saveListener = new ImportConfirmListener(this);
        this.cancelListener = new ImportCancelListener(this);
        this.owner = owner;
        this.messages = messages;
        this.extension = extension;

        JRootPane rootPane = this.getRootPane();
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child currently has
        // focus.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(keyStroke, "escape");

        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ImportDismissAction(this));
    }

    public final void showDialog()
    {
        setTitle(this.messages.getText("documentFrame.importFile"));
        JPanel mainPanel = new JPanel(new WrapLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        mainPanel.add(new JLabel(this.messages.getText("documentFrame.file")));
        // Alignment 3 is FlowLayout.LEADING.
        JPanel oPanel = new JPanel(new FlowLayout(3));
        // Each showDialog call creates a fresh field, and getFilePath reads this one after the
        // dialog closes.
        this.fileField = new JTextField(20);
        this.fileField.setEditable(false);
        oPanel.add(this.fileField);

        JButton openBtn = new JButton(com.garsazo.cheque.ui.IconLoader.loadIcon("images/folder24.png"));
        openBtn.setToolTipText(this.messages.getText("ccFrame.clickToOpen"));
        openBtn.setText(this.messages.getText("button.browse"));
        openBtn.setSize(20, 20);
        openBtn.setMargin(new Insets(0, 5, 0, 5));
        openBtn.setBorderPainted(true);
        openBtn.addActionListener(new ImportFileListener(this));

        oPanel.add(openBtn);
        mainPanel.add(oPanel);
        getContentPane().add(mainPanel, "Center");
        // buttonPanel is the content pane itself, so "South" places the button row under the form.
        Container buttonPanel = getContentPane();
        ImportFileDialog  dialog = this;
        JPanel mPanel = new JPanel();
        JPanel gPanel = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton okBtn = new JButton(dialog.messages.getText("button.import"));
        okBtn.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/ok24.png"));
        okBtn.addActionListener(dialog.saveListener);
        gPanel.add(okBtn);
        JButton cancelBtn = new JButton(dialog.messages.getText("button.cancel"));
        cancelBtn.setIcon(com.garsazo.cheque.ui.IconLoader.loadIcon("images/cancel24.png"));
        cancelBtn.addActionListener(dialog.cancelListener);
        gPanel.add(cancelBtn);
        mPanel.add(gPanel);
        buttonPanel.add(mPanel, "South");

        pack();
        setResizable(true);
        setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        setLocationRelativeTo(this.owner);
        // Because the dialog is modal, this call blocks until a listener or the Escape action
        // disposes it.
        setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final String getFilePath()
    {
        // The lower-cased extension is appended only when it appears nowhere in the path. With
        // extension "CSV", "data" becomes "data.csv", while "data.csv" and "my.csv.bak" stay as
        // typed. An empty field yields just ".csv".
        String s = this.fileField.getText().trim();

        if (s.indexOf("." + this.extension.toLowerCase()) < 0) {
            s = s + "." + this.extension.toLowerCase();
        }
        return s;
    }
}
