/*
 * Asks in a modal dialog whether to install a newer program version, with the current and latest
 * versions in read-only fields. Three handlers share the package-visible updateConfirmed field.
 * The Update button's listener sets it to true, and Cancel and the Escape action set it to false.
 * Each of them disposes the dialog. A close from the title bar runs none of them, so the field
 * keeps its starting value.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Modal prompt asking whether to update. The constructor only binds Escape; display() builds and
 * shows the UI. isUpdateConfirmed() is meaningful once display() has returned.
 */
public final class ProgramUpdateDialog extends JDialog {
    private JFrame owner;
    private Messages bundle;
    private String currentVersion;
    private String latestVersion;
    /**
     * Starts false, so any way of closing that runs no listener reports no confirmation.
     */
    boolean updateConfirmed = false;
    /**
     * Both listeners are built during field initialisation, before the constructor body runs, and
     * each holds this dialog. They are attached to buttons only in display().
     */
    private ActionListener updateListener = new ProgramUpdateConfirmListener(this);
    private ActionListener cancelListener = new ProgramUpdateCancelListener(this);

    public ProgramUpdateDialog(JFrame owner, Messages bundle, String currentVersion, String latestVersion) {
        super(owner, "", true);
        JRootPane rootPane;
        // Escape from any focused field inside the dialog cancels, just like the Cancel button.
        InputMap inputMap;
        // The string "escape" only links this input map entry to the action map entry below, so
        // both must use the same name.
        inputMap = (rootPane = this.getRootPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap;
        actionMap = rootPane.getActionMap();
        actionMap.put("escape", new ProgramUpdateEscapeAction(this));

        // Stored for display(), which reads the bundle, both version strings and the owner's size.
        this.owner = owner;
        this.bundle = bundle;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
    }

    /**
     * Builds the content and then blocks in setVisible until the user answers.
     */
    public final void display() {
        this.setTitle(this.bundle.getText("updateFrame.update"));

        JPanel mainPanel;
        mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        // Stacks the message above the version fields.
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        String messageKey = "textMesg.update";
        // The key is passed with a null argument array.
        mainPanel.add(ChequeAppUtils.createMessagePanel("textMesg.update", (String[]) null));

        JPanel versionPanel;
        versionPanel = new JPanel(new WrapLayout());
        versionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Each label is added just before its field, so they appear in label, field order.
        versionPanel.add(new JLabel(this.bundle.getText("updateFrame.currentVersion") + " : "));
        JTextField currentField;
        // Twenty columns sets the preferred width that pack() uses. The field is not editable, so
        // it only displays the given version.
        currentField = new JTextField(20);
        currentField.setEditable(false);
        currentField.setText(this.currentVersion);
        versionPanel.add(currentField);
        versionPanel.add(new JLabel(this.bundle.getText("updateFrame.latestVersion") + " : "));
        JTextField latestField;
        latestField = new JTextField(20);
        latestField.setEditable(false);
        latestField.setText(this.latestVersion);
        versionPanel.add(latestField);
        mainPanel.add(versionPanel);
        // "Center" is the BorderLayout region name for the content pane's middle.
        this.getContentPane().add(mainPanel, "Center");


        Container contentPane = this.getContentPane();

        JPanel southPanel;
        // GridLayout with one row and two columns gives both buttons the same width.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

        JButton updateButton;
        updateButton = new JButton(this.bundle.getText("button.update"));
        updateButton.setIcon(IconLoader.getIcon("images/ok24.png"));
        updateButton.addActionListener(this.updateListener);
        buttonPanel.add(updateButton);

        JButton cancelButton;
        cancelButton = new JButton(this.bundle.getText("button.cancel"));
        cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
        cancelButton.addActionListener(this.cancelListener);
        buttonPanel.add(cancelButton);
        // The default FlowLayout of this wrapper keeps the button grid at its preferred size
        // instead of stretching it across the South region.
        southPanel = new JPanel();
        southPanel.add(buttonPanel);
        contentPane.add(southPanel, "South");

        // Must follow every add, because the size comes from the components' preferred sizes.
        this.pack();
        this.setResizable(true);
        this.setLocation(this.owner.getToolkit().getScreenSize().width / 2 - this.owner.getWidth() / 2, this.owner.getToolkit().getScreenSize().height / 2 - this.owner.getHeight() / 2);
        // Centres the dialog over the owner window; this is the position the dialog opens at.
        this.setLocationRelativeTo(this.owner);
        // The dialog is modal, so this call blocks until a listener or the Escape action disposes
        // it.
        this.setVisible(true);
    }

    /**
     * True only after the Update button was pressed. Cancel, Escape and a title-bar close leave it
     * false.
     */
    public final boolean isUpdateConfirmed() {
        return this.updateConfirmed;
    }
}
