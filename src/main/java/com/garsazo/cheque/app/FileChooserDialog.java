/*
 * Modal dialog that asks for the path of a file to export, with a fixed extension. The constructor
 * binds Escape. buildAndShow lays out a read-only path field, a browse button and Export and
 * Cancel buttons, then blocks in setVisible until one of the listeners disposes the dialog. Those
 * listeners and the Escape action set confirmed, which the caller reads through isConfirmed before
 * taking getPath.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.ui.FileChooserAction;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;

public final class FileChooserDialog extends JDialog {

    private JFrame parentFrame;
    private Messages messages;
    private JTextField pathField;
    /**
     * Compared and appended in lower case everywhere, so "PDF" and "pdf" behave alike.
     */
    private String extension;
    /**
     * Package-private so the confirm, cancel and Escape handlers can set it.
     */
    boolean confirmed;
    private ActionListener okListener;
    private ActionListener cancelListener;

    public FileChooserDialog(JFrame frame, Messages messages, String extension) {
        super(frame, "", true);
        this.pathField = new JTextField(20);
        this.confirmed = false;
        this.okListener = new ExportConfirmListener(this);
        this.cancelListener = new ExportCancelListener(this);
        this.parentFrame = frame;
        this.messages = messages;
        this.extension = extension;
        JRootPane rootPane = this.getRootPane();
        // Escape closes the dialog from any focused child.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new EscapeAction4(this));
    }

    public final void buildAndShow() {
        String title = this.messages.getString2("documentFrame.exportFile");
        this.setTitle(title);
        JPanel formPanel = new JPanel(new WrapLayout());
        formPanel.add(new JLabel(this.messages.getString2("documentFrame.file")));
        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        // This replaces the field built in the constructor, so getPath reads this one once buildAndShow
        // has run.
        this.pathField = new JTextField(20);
        // Read-only, so the path can only be filled in by the browse callback.
        this.pathField.setEditable(false);
        filePanel.add(this.pathField);
        JButton browseButton;
        browseButton = new JButton(IconLoader.loadIcon("images/folder16.png"));
        browseButton.setToolTipText(this.messages.getString2("ccFrame.clickToOpen"));
        browseButton.setText(this.messages.getString2("button.browse"));
        browseButton.setSize(20, 20);
        browseButton.setBorderPainted(true);
        // The callback appends the extension when the chosen name lacks it: with extension "CSV",
        // /tmp/out becomes /tmp/out.csv, while /tmp/out.csv is kept as it is.
        browseButton.addActionListener(new FileChooserAction(this, this.messages, new ArrayList(List.of(this.extension.toLowerCase())), title, "", (java.util.function.Consumer<java.io.File>) (file) -> {
            if (file.getAbsolutePath().endsWith("." + this.extension.toLowerCase())) {
                this.pathField.setText(file.getAbsolutePath());
            } else {
                this.pathField.setText(file.getAbsolutePath() + "." + this.extension.toLowerCase());
            }

        }, 1));
        filePanel.add(browseButton);
        formPanel.add(filePanel);
        this.getContentPane().add(NoteHelper.wrapComponent(formPanel), "Center");
        JButton exportButton;
        exportButton = new JButton(this.messages.getString2("button.export"));
        exportButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        exportButton.addActionListener(this.okListener);
        JButton cancelButton;
        cancelButton = new JButton(this.messages.getString2("button.cancel"));
        cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        cancelButton.addActionListener(this.cancelListener);
        this.getContentPane().add(NoteHelper.createButtonPanel(exportButton, cancelButton), "South");
        // pack must come before positioning so that centring uses the real dialog size.
        this.pack();
        this.setResizable(false);
        this.setLocation(this.parentFrame.getToolkit().getScreenSize().width / 2 - this.parentFrame.getWidth() / 2, this.parentFrame.getToolkit().getScreenSize().height / 2 - this.parentFrame.getHeight() / 2);
        // Centres the dialog over the parent frame; because it is called last, it sets the final
        // position.
        this.setLocationRelativeTo(this.parentFrame);
        // The dialog is modal, so this call returns only once the dialog is disposed.
        this.setVisible(true);
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final String getPath() {
        String path;
        // Uses indexOf, so the extension anywhere in the path counts: with "csv", /d/a.csv.bak is
        // returned as is, /d/a becomes /d/a.csv, and an empty field gives .csv.
        return (path = this.pathField.getText().trim()).indexOf("." + this.extension.toLowerCase()) < 0 ? path + "." + this.extension.toLowerCase() : path;
    }
}
