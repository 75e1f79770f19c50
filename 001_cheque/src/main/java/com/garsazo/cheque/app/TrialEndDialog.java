/*
 * Builds a modal dialog with no parent window that tells the user the trial has ended. It has an
 * info icon on the left, a localized HTML message in the centre and a button row at the bottom.
 * The trials argument chooses the texts: -1 selects the first title and message, and any other
 * value selects the second ones with that count filled in. Close disposes the dialog through
 * CloseDialogListener, while Order opens the purchase page through OrderButtonListener and leaves
 * the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class TrialEndDialog extends JDialog {
    private Messages bundle;

    public TrialEndDialog(JFrame owner, Messages bundle, int trials) {
        // The null Frame leaves the dialog without a parent window, and true makes it modal.
        super((Frame)null, "", true);

        this.bundle = bundle;

        this.setTitle(this.bundle.getText("unregisteredBox.trialsEndTitle1"));
        // Title1 is the default, and any trials value other than -1 replaces it; for example,
        // trials 3 picks Title2.
        if (trials != -1) {
            this.setTitle(this.bundle.getText("unregisteredBox.trialsEndTitle2"));
        }

        JPanel iconPanel;
        (iconPanel = new JPanel()).setBorder(new EmptyBorder(5, 5, 5, 5));
        iconPanel.add(new JLabel(IconLoader.getIcon("images/info32.png")));
        this.getContentPane().add(iconPanel, "West");

        JPanel messagePanel;
        (messagePanel = new JPanel()).setBorder(new EmptyBorder(10, 10, 10, 10));
        messagePanel.setLayout(new BoxLayout(messagePanel, 1));
        // By default the body formats Mesg1 with the fixed argument "25". When trials is not -1,
        // the body is rebuilt from Mesg2 with the count, so 7 is passed as "7".
        String message = "<html><body><font style='font-weight:bold'>" + this.bundle.getText("unregisteredBox.trialsEndTitle1") + "</font> <br><br> " + this.bundle.getFormattedText("unregisteredBox.trialsEndMesg1", new String[] { "25" }) + "<br><br>";
        if (trials != -1) {
            message = "<html><body><font style='font-weight:bold'>" + this.bundle.getText("unregisteredBox.trialsEndTitle2") + "</font> <br><br> " + this.bundle.getFormattedText("unregisteredBox.trialsEndMesg2", new String[] { String.valueOf(trials) }) + "<br><br>";
        }

        messagePanel.add(new JLabel(message));
        this.getContentPane().add(messagePanel, "Center");

        Font boldFont = new Font((String)null, 1, TextUtils.scaleSize(12));
        Font plainFont = new Font((String)null, 0, TextUtils.scaleSize(12));
        JButton closeButton = new JButton(this.bundle.getText("button.close"));
        CloseDialogListener closeListener = new CloseDialogListener(this);
        closeButton.setFont(plainFont);
        closeButton.addActionListener(closeListener);

        JButton orderButton;
        (orderButton = new JButton(this.bundle.getText("button.order"))).setFont(boldFont);
        orderButton.setForeground(TextUtils.parseColor("b33232"));
        orderButton.setOpaque(true);
        // Cursor type 12 is the hand cursor, shown over the bold Order button.
        orderButton.setCursor(new Cursor(12));
        orderButton.addActionListener(new OrderButtonListener(this));

        JPanel buttonPanel;
        (buttonPanel = new JPanel(new GridBagLayout())).setBorder(new EmptyBorder(0, 0, 10, 0));
        GridBagConstraints constraints;
        (constraints = new GridBagConstraints()).insets = new Insets(0, 5, 5, 5);

        Font italicFont = new Font((String)null, 2, TextUtils.scaleSize(12));
        JLabel moneyBackLabel;
        (moneyBackLabel = new JLabel(this.bundle.getText("unregisteredBox.moneyback1"))).setFont(italicFont);

        // Close sits centred in column 0 and Order sits in column 1 anchored west. The money-back
        // note goes under Order in row 1, also anchored west, so it lines up with the button.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = 10;
        buttonPanel.add(closeButton, constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = 17;
        buttonPanel.add(orderButton, constraints);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = 17;
        buttonPanel.add(moneyBackLabel, constraints);
        this.getContentPane().add(buttonPanel, "South");

        // pack sizes the dialog to its contents before resizing is locked, and the null reference
        // centres it on the screen.
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(null);
    }
}
