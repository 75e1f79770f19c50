/*
 * Modal registration dialog that collects a license ID and an owner name and shows a read-only key
 * built from the encrypted host MAC address. The constructor wires Escape and the two button
 * listeners; buildLayout must then be called to build and show the window, and because the dialog
 * is modal that call blocks until a listener disposes it. The listeners report the outcome through
 * the package-visible licensed flag, which callers read back through isLicensed. A license ID
 * ending in a dash plus the key's tail unlocks the disk ID field, and applyExtend handles a
 * one-time trial reset.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.ActionMap;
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

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.HostIdentity;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.UpperCaseDocument;
import com.garsazo.cheque.ui.WrapLayout;

public final class LicenseDialog extends JDialog {
    JFrame owner;
    /**
     * Outcome of the dialog: set true only by RegisterActionListener on an accepted ID, and false
     * by Cancel, Escape or the extend path.
     */
    boolean licensed;
    public JTextField licenseIdField;
    public JTextField ownerField;
    private JTextField keyField;
    public JTextField diskIdField;
    Messages messages;
    private ActionListener registerListener;
    private ActionListener cancelListener;

    public LicenseDialog(JFrame owner, Messages messages) {
        super(owner, "", true);
        JRootPane rooPane;
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire from whichever field inside the
        // dialog has focus.
        InputMap imap = (rooPane = getRootPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap amap = rooPane.getActionMap();
        amap.put("escape", new EscapeAction(this));
        registerListener = new RegisterActionListener(this);
        cancelListener = new CancelButtonListener(this);
        this.owner = owner;
        this.messages = messages;
    }

    public final void buildLayout() {
        // The window's close button is ignored, so the dialog closes only through Register, Cancel
        // or Escape, each of which sets licensed before disposing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle(messages.getString2("ccFrame.licenseInformation"));
        String message="";
        // If the MAC address cannot be read or encrypted, the error is only printed and the key
        // stays empty, so the key field shows just the bar and suffix.
        try {
            message = PdfUtils.encryptValue(HostIdentity.getMacAddress());
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (AppException ae) {
            ae.printStackTrace();
        }
        String key = message;

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

        panel.add(PdfUtils.buildMessagePanel("textMesg.register", (String[]) null));

        JPanel fields = new JPanel(new WrapLayout());
        JLabel licenseIdLabel = new JLabel(messages.getString2("ccFrame.licenseId"));
        fields.add(licenseIdLabel);
        licenseIdField = new JTextField(30);
        licenseIdField.setDocument(new UpperCaseDocument(20, true));
        // On every edit this listener compares the end of the typed ID with the tail of the
        // encrypted MAC string and toggles the disk ID field.
        licenseIdField.getDocument().addDocumentListener(new LicenseIdDocumentListener(this, key));
        fields.add(licenseIdField);
        JLabel ownerLabel = new JLabel(messages.getString2("ccFrame.owner"));
        fields.add(ownerLabel);
        ownerField = new JTextField(30);
        ownerField.setDocument(new UpperCaseDocument(true));
        fields.add(ownerField);
        JLabel keyLabel = new JLabel(messages.getString2("ccFrame.key"));
        fields.add(keyLabel);
        keyField = new JTextField(30);
        // Shows the encrypted MAC, a bar, then AppInfo.indexOrder[2], the same number the ID
        // listener uses as the length of the key tail to match.
        keyField.setText(message + "|" + AppInfo.indexOrder[2]);
        keyField.setEditable(false);
        fields.add(keyField);
        JLabel diskIdLabel = new JLabel(messages.getString2("ccFrame.diskId"));
        fields.add(diskIdLabel);
        diskIdField = new JTextField(30);
        // Starts disabled; it is enabled only while the license ID ends with the expected key
        // tail.
        diskIdField.setEnabled(false);
        fields.add(diskIdField);
        panel.add(fields);

        getContentPane().add(NoteHelper.wrapComponent(panel), BorderLayout.CENTER);
        JButton registerButton = new JButton(messages.getString2("menu.register"));
        registerButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        registerButton.addActionListener(registerListener);
        JButton allButton = new JButton(messages.getString2("button.cancel"));
        allButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
        allButton.addActionListener(cancelListener);
        getContentPane().add(NoteHelper.createButtonPanel(registerButton, allButton), "South");
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Enter triggers registration from
        // anywhere in the dialog, not only inside the fields panel.
        fields.registerKeyboardAction(registerListener, enterKeyStroke, 2);
        pack();
        setResizable(false);
        // This screen-centred position is overridden by setLocationRelativeTo on the next line,
        // which centres the dialog over its owner.
        setLocation((owner.getToolkit().getScreenSize().width) / 2 - owner.getWidth() / 2,
                (owner.getToolkit().getScreenSize().height) / 2 - owner.getHeight() / 2);
        setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until a listener disposes it; isLicensed is
        // meaningful only after it returns.
        setVisible(true);
    }

    public final boolean isLicensed() {
        return licensed;
    }
    
    /**
     * Called by RegisterActionListener after an ID is accepted. It acts only when the preference
     * marker is absent, the owner is extend and the ID equals the numeric code. It then writes the
     * marker so the reset works once per user, sets the trial count to zero, shows a notice, and
     * clears licensed so the result counts as a trial and not a license.
     */
    final void applyExtend() {
        Preferences prefs = Preferences.userRoot();
        String extendCount = prefs.get("3802512512388766052X", "");
        if (extendCount.length()==0) {
	        if (ownerField.getText().trim().equalsIgnoreCase("extend")) {
	            if (licenseIdField.getText().trim().equalsIgnoreCase("3802512512388766052")) {
	                try {
	                    prefs.put("3802512512388766052X", "1");
	                    PdfUtils.saveTrialCount(0);
	                    String message2 = "Extend!";
	                    ChequeRecord.showDialog(new JFrame(), message2, message2, new String[] { message2 });
	                } catch (Exception e) {
	                	
	                }
	                // Cleared even when storing or the notice failed, because the catch above
	                // swallows any exception.
	                this.licensed = false;
	            }
	        }
        }
    }
}
