/*
 * Builds a modal, fixed-size dialog with the application icon, a bold title, a block of version,
 * build and license lines, and a further message, then centers it on the parent frame. The version
 * block joins localized labels with the implementation version, a Mac architecture suffix, a patch
 * marker, the formatted build title, the jar's modification time, a masked license id and the
 * owner name. The OK button always closes the dialog, while the update button is added only when
 * the license is valid. Escape and Enter are both bound to close it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

/**
 * The About dialog showing application version, build and licensing details.
 */
public final class AboutDialog extends javax.swing.JDialog {
    
    /** The localized message catalog used for resource lookups. */
    private Messages messages;
    
    /**
     * Builds a modal About dialog.
     *
     * @param parent the parent frame the dialog centers on.
     * @param messages the message map used to localize the labels.
     */
    public AboutDialog(javax.swing.JFrame parent, Messages messages) {
        // Passing true makes the dialog modal; the title stays empty until the message catalog is
        // stored and can be read.
        super(parent, "", true);
        
        // escape closes the dialog
        JRootPane rootPane = getRootPane();
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the
        // dialog wherever focus sits inside it.
        InputMap inputMap0 = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap0.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put( "escape", new DialogCloseAction2(this));        

        
        this.messages = messages;
        setTitle(messages.getString2("aboutBox.aboutChequeSystem"));
        
        JPanel iconPanel = new JPanel();
        JLabel imageLabel = new JLabel(IconLoader.loadIcon("images/icon_96x96.png"));
        iconPanel.add(imageLabel);
        
        String specTitle = messages.getString2("aboutBox.title");
        JTextArea specTitleArea = new JTextArea(specTitle);
        specTitleArea.setFont(Theme.boldFont);
        specTitleArea.setEditable(false);
        
        JPanel aboutPanel = new JPanel();
        aboutPanel.setLayout(new BoxLayout(aboutPanel, BoxLayout.Y_AXIS));
        aboutPanel.add(specTitleArea);
        
        // application jar, whose modification time is shown
        File licenseFile = new File(DbPatch.resolvePath("APP_PATH") + "cheque.jar");
        // On Mac the jar is looked up under the Java directory instead of the APP_PATH location.
        if(ChequeUtils.isMac()) {
            licenseFile = new File(DbPatch.getJavaDir(), "cheque.jar");
        }
        
        // read license info
        String licenseId = PdfUtils.readLicenseProperty("LICENSE_ID");        
        String name = PdfUtils.readLicenseProperty("OWNER");
        
        String masterId = "";        
        // The first 10 characters are kept and the rest is masked, so a 19-character id shows its
        // first 10 characters followed by "XXXX-XXXX". The id must have at least 10 characters, or
        // substring throws. A null id leaves masterId empty.
        if(licenseId != null) {
            masterId = licenseId.substring(0, 10) + "XXXX-XXXX";
        }
        // An empty owner keeps the concatenation below from printing "null".
        if(name == null) {
            name = "";
        }
        
        String mesg1 = messages.getString2("aboutBox.mesg0") + AppInfo.implementationVersion;

        // append arch for mac users
        if(ChequeUtils.isMac()) {
            // Mac builds show "m" and the architecture suffix right after the version number.
            mesg1 += "m" + ChequeUtils.getArchSuffix();
        }
        
        if(DbPatch.isPatchApplied()) {
            mesg1 += " (Customized)";
        }
        
        
        mesg1 += messages.getString2("aboutBox.mesg1");
        mesg1 += ChequeUtils.formatIsoDate(AppInfo.implementationTitle);
        // File.lastModified gives raw milliseconds since the epoch, or 0 when the jar does not
        // exist.
        mesg1 += messages.getString2("aboutBox.mesg5") + licenseFile.lastModified();
        mesg1 +=  messages.getString2("aboutBox.mesg2") + masterId;
        mesg1 +=  messages.getString2("aboutBox.mesg6") + name;
        
        JTextArea licenseTitle = new JTextArea(mesg1);
        licenseTitle.setBorder(new EmptyBorder(5, 10, 5, 10));
        licenseTitle.setEditable(false);
        aboutPanel.add(licenseTitle);
        
        String mesg2 = messages.getString2("aboutBox.mesg3");        
        JTextArea titleArea = new JTextArea(mesg2);
        titleArea.setBorder(new EmptyBorder(5, 10, 5, 10));
        titleArea.setEditable(false);        
        aboutPanel.add(titleArea);
        
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(iconPanel, BorderLayout.WEST);
        panel.add(aboutPanel, BorderLayout.CENTER);
        getContentPane().add(NoteHelper.wrapComponent(panel), BorderLayout.CENTER);
        
        // update button
        JButton updateButton = new JButton(messages.getString2("menu.update"));
        updateButton.setIcon(IconLoader.loadIcon("images/update16.png"));
        // The update listener receives both the dialog and the parent frame.
        updateButton.addActionListener(new FrameDisposeListener(this, parent));
        
        // ok button
        JButton closeButton = new JButton(messages.getString2("button.ok"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));        
        
        CloseButtonListener3 closeButtonListener = new CloseButtonListener3(this);
        closeButton.addActionListener(closeButtonListener);
        
        // has license
        if(MainLauncher.licenseValid) {
            // With a valid license the update button comes first; otherwise only the OK button is
            // shown, and null fills the second slot.
            getContentPane().add(NoteHelper.createButtonPanel(updateButton, closeButton), BorderLayout.SOUTH);
        } else {
            getContentPane().add(NoteHelper.createButtonPanel(closeButton, null), BorderLayout.SOUTH);
        }
        
        getRootPane().setDefaultButton(closeButton);
        // The same close listener serves Enter on the root pane and Escape on the content panel,
        // so either key closes the dialog from any focused component.
        getRootPane().registerKeyboardAction(closeButtonListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        aboutPanel.registerKeyboardAction(closeButtonListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // pack sizes the dialog to its content before it is locked and centered, because centering
        // needs the final size.
        pack();
        setResizable(false);
        setLocationRelativeTo(parent);
    }
}
