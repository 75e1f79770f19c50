/*
 * Builds a modal dialog that shows the trial license state: an icon on the left, HTML text with
 * the remaining trial days and a clickable price in the middle, and two buttons below. The day
 * count is read once, during construction, from an encrypted application setting over a database
 * connection, and all text comes from localized strings. The Escape key and the close button
 * dispose the dialog. The enter-key button disposes it and then asks the owning main frame to
 * check the license again, which is why the owner is kept in a package-visible field.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class LicenseDetailsDialog extends JDialog {
    /**
     * Package-visible so LicenseOkListener2 can reach the main frame and re-run the license check;
     * that listener casts it to MainFrame.
     */
    JFrame owner;
    private Messages strings;

    public LicenseDetailsDialog(JFrame owner1, Messages strings1) {
        // Modal, with an empty title; the real title is set once the message strings are stored.
        super(owner1, "", true);
        JRootPane rootPane = this.getRootPane();
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the
        // dialog whichever child holds focus.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        rootPane.getActionMap().put("escape", new EscapeKeyAction5(this));
        this.owner = owner1;
        this.strings = strings1;
        this.setTitle(this.strings.getText("unregisteredBox.appName"));
        JPanel panel1 = new JPanel();
        panel1.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
        this.getContentPane().add(panel1, BorderLayout.WEST);
        panel1 = new JPanel();
        panel1.setBorder(new EmptyBorder(5, 5, 5, 15));
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.Y_AXIS));
        // Text color for both HTML blocks, taken from SequenceGenerator.highlight as a
        // '#'-prefixed hex string.
        String color = "#" + TextUtils.toHex(SequenceGenerator.highlight);
        // Stays 0 if the setting cannot be read, so the dialog then reports zero days left.
        int daysLeft = 0;

        try {
            Connection connection = ConnectionManager.getConnection();
            com.garsazo.cheque.model.AppSettings settings = new com.garsazo.cheque.model.AppSettings();
            settings.setKey("CD_DISTRIBUTE_ID");
            settings.load(connection);
            // The stored value is decrypted to a string that is parsed below as the count of days
            // used.
            String usedDays = SequenceGenerator.decrypt(settings.getValue(), 534210L);
            // An empty decrypted value gives the full 25 days; otherwise days left is 26 - used -
            // 1, so 10 used gives 15 and 25 used gives 0.
            if (usedDays.length() == 0) {
                daysLeft = 25;
            } else {
                daysLeft = 26 - Integer.parseInt(usedDays) - 1;
            }

            connection.close();
            // More than 25 used days would go negative, e.g. 30 used gives -5, so the count is
            // clamped to 0.
            if (daysLeft < 0) {
                daysLeft = 0;
            }
        } catch (InputException ignored) {
        } catch (SQLException ex) {
            // A database failure is printed and the dialog still opens with the default count of
            // 0.
            ex.printStackTrace();
        }

        // First HTML block: a bold title, the remaining-days sentence formatted with daysLeft as
        // its only argument, then the feature list. JLabel renders it as HTML because the text
        // starts with <html>.
        String text = "<html><body><br><font style='font-family:" + this.strings.getFontName() + ";" + "font-size:10px;font-weight:normal;color:" + color + "'>" + "<font style='font-weight:bold;font-size:16px;color:" + color + "'> " + this.strings.getText("unregisteredBox.licenseDetailstitle") + "</font>" + " <br><br> " + this.strings.getText("unregisteredBox.licenseDetails1") + "<br>" + this.strings.getFormattedText("unregisteredBox.licenseDetails2", new String[]{String.valueOf(daysLeft)}) + "<br><br><u>" + this.strings.getText("unregisteredBox.licenseDetails3") + "</u><br>" + this.strings.getText("unregisteredBox.licenseDetails4") + "<br>- " + this.strings.getText("unregisteredBox.trialVersionStmt4") + " : <i>" + this.strings.getText("unregisteredBox.trialVersionStmt4a") + "</i><br>- " + this.strings.getText("unregisteredBox.trialVersionStmt5") + " : <i>" + this.strings.getText("unregisteredBox.trialVersionStmt5a") + "</i>" + "<br>- " + this.strings.getText("unregisteredBox.trialVersionStmt6") + "<br><br>" + "</body></html>";
        panel1.add(new JLabel(text));
        Font priceLabelFont = new Font(null, Font.BOLD, TextUtils.scale(14));
        JPanel pricePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        // Bold red price line with the localized price inserted into its template;
        // PriceLabelMouseListener makes a click open the purchase page.
        JLabel priceLabel = new JLabel(this.strings.getFormattedText("unregisteredBox.licenseDetails10", new String[]{this.strings.getText("ccFrame.price")}));
        priceLabel.setFont(priceLabelFont);
        priceLabel.setForeground(TextUtils.parseColor("#FF0000"));
        priceLabel.addMouseListener(new PriceLabelMouseListener(this));
        pricePanel.add(priceLabel);
        // Alignment 0.0f keeps the row flush left with the HTML labels in the vertical BoxLayout.
        pricePanel.setAlignmentX(0.0f);
        panel1.add(pricePanel);
        // The font, panel and label variables are reused for a second, italic row indented 20
        // pixels.
        priceLabelFont = new Font(null, Font.ITALIC, TextUtils.scale(12));
        pricePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        priceLabel = new JLabel(this.strings.getText("unregisteredBox.moneyback1"));
        priceLabel.setFont(priceLabelFont);
        pricePanel.add(priceLabel);
        pricePanel.setBorder(new EmptyBorder(0, 20, 0, 0));
        pricePanel.setAlignmentX(0.0f);
        panel1.add(pricePanel);
        text = "<html><body><br><font style='font-family:" + this.strings.getFontName() + ";" + "font-size:10px;font-weight:normal;color:" + color + "'><u>" + this.strings.getText("unregisteredBox.licenseDetails11") + "</u>" + "<br>" + this.strings.getText("unregisteredBox.licenseDetails12") + "<br><br></body></html>";
        panel1.add(new JLabel(text));
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        JButton entkeyBtn = new JButton(this.strings.getText("unregisteredBox.licenseDetails13"));
        // The enter-key button disposes this dialog and then re-runs the main frame's license
        // check.
        LicenseOkListener2 okListener = new LicenseOkListener2(this);
        entkeyBtn.setIcon(IconLoader.loadIcon("images/ok16.png"));
        entkeyBtn.addActionListener(okListener);
        JButton closeButton = new JButton(this.strings.getText("button.close"));
        LicenseCloseListener closeListener = new LicenseCloseListener(this);
        closeButton.addActionListener(closeListener);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(5, 5, 10, 5));
        buttonPanel.add(entkeyBtn);
        buttonPanel.add(closeButton);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // pack sizes the dialog to its contents before it is fixed in size and centered on the
        // owner.
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(owner1);
    }
}
