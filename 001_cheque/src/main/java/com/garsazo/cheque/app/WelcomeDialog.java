/*
 * Builds the modal welcome dialog with an app icon, a localized HTML introduction, a "don't show"
 * checkbox and Guide and Using buttons. Its showWizard flag starts from the stored SHOW_WIZARD
 * setting and is shared with three listeners. ShowWizardToggleListener flips the flag, while
 * GuideButtonListener and UsingButtonListener write it back before disposing the dialog. The guide
 * listener also reads owner and bundle to open the preview frame afterwards.
 */
package com.garsazo.cheque.app;

import java.awt.Font;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class WelcomeDialog extends JDialog {
    /**
     * Defaults to true, and only the exact stored text "false" turns it off. Whatever value it
     * holds when Guide or Using is pressed is what gets saved.
     */
    boolean showWizard = true;
    JFrame owner;
    Messages bundle;

    public WelcomeDialog(JFrame owner, Messages bundle) {
        super(owner, "", true);
        this.owner = owner;

        // A SQLException or InputException while loading is swallowed and leaves showWizard at
        // true.
        try (Connection connection = ConnectionManager.getConnection()) {
            AppSettings settings;
            (settings = new AppSettings()).setKey("SHOW_WIZARD");
            settings.load(connection);
            if (settings.getValue().equals("false")) {
                this.showWizard = false;
            }

        } catch (SQLException e) {
        } catch (InputException e) {
        }

        this.bundle = bundle;
        this.setTitle(this.bundle.getText("unregisteredBox.appName"));

        JPanel iconPanel;
        (iconPanel = new JPanel()).add(new JLabel(IconLoader.getIcon("images/icon_96x96.png")));
        this.getContentPane().add(iconPanel, "West");
        String title = this.bundle.getText("unregisteredBox.welcometitle");
        JTextArea titleArea;
        (titleArea = new JTextArea(title)).setBorder(new EmptyBorder(5, 10, 5, 10));
        titleArea.setFont(new Font((String)null, 1, TextUtils.scaleSize(12)));
        titleArea.setEditable(false);
        titleArea.setBackground(this.getBackground());

        JPanel messagePanel;
        (messagePanel = new JPanel()).setBorder(new EmptyBorder(5, 5, 5, 15));
        messagePanel.setLayout(new BoxLayout(messagePanel, 1));
        JCheckBox dontShowBox = new JCheckBox(this.bundle.getText("unregisteredBox.welcomeDontShow"));
        // The checkbox shows the inverse of showWizard, so a stored false appears ticked.
        if (!this.showWizard) {
            dontShowBox.setSelected(true);
        }

        dontShowBox.addActionListener(new ShowWizardToggleListener(this, dontShowBox));
        dontShowBox.setFocusable(false);
        // The highlight colour becomes a CSS hex value that is used for both the heading and the
        // body text.
        String color = "#" + TextUtils.toHexString(ChequeAppUtils.highlight);
        // Statement two is formatted with the fixed argument "25", and the font family comes from
        // bundle.getFontName().
        String message = "<html><body><br><font style='font-family:" + this.bundle.getFontName() + ";font-size:10px;font-weight:normal;color:" + color + "'><font style='font-weight:bold;font-size:16px;color:" + color + "'> " + this.bundle.getText("unregisteredBox.welcometitle") + "</font> <br><br> " + this.bundle.getText("unregisteredBox.welcomeStmt1") + "<br><br>" + this.bundle.getFormattedText("unregisteredBox.welcomeStmt2", new String[] { "25" }) + "<br><br>" + this.bundle.getText("unregisteredBox.welcomeStmt3") + "<br><br>" + this.bundle.getText("unregisteredBox.welcomeStmt4") + "<br><br></body></html>";
        // In debug mode the text is rebuilt in black with the welcometitle0 key, and it drops the
        // second and third statements.
        if (MainLauncher.debugMode) {
            message = "<html><body><br><font style='font-family:" + this.bundle.getFontName() + ";font-size:10px;font-weight:normal;color:#000000'><font style='font-weight:bold;font-size:16px;color:#000000'> " + this.bundle.getText("unregisteredBox.welcometitle0") + "</font> <br><br> " + this.bundle.getText("unregisteredBox.welcomeStmt1") + "<br><br>" + this.bundle.getText("unregisteredBox.welcomeStmt4") + "<br><br></body></html>";
        }

        messagePanel.add(new JLabel(message));
        messagePanel.add(dontShowBox);
        this.getContentPane().add(messagePanel, "Center");
        // Guide gets the bold scaled 14-point font and Using the plain one.
        Font boldFont = new Font((String)null, 1, TextUtils.scaleSize(14));
        Font plainFont = new Font((String)null, 0, TextUtils.scaleSize(14));
        JButton guideButton = new JButton(this.bundle.getText("unregisteredBox.welcomeButtonGuide"));
        GuideButtonListener guideListener = new GuideButtonListener(this);
        guideButton.setFont(boldFont);
        guideButton.setIcon(IconLoader.getIcon("images/guide20.png"));
        guideButton.addActionListener(guideListener);
        JButton usingButton = new JButton(this.bundle.getText("unregisteredBox.welcomeButtonUsing"));

        UsingButtonListener usingListener = new UsingButtonListener(this);

        usingButton.setFont(plainFont);
        usingButton.setIcon(IconLoader.getIcon("images/start20.png"));
        usingButton.addActionListener(usingListener);

        JPanel buttonPanel;
        (buttonPanel = new JPanel()).setBorder(new EmptyBorder(5, 5, 10, 5));
        buttonPanel.add(guideButton);
        buttonPanel.add(usingButton);
        this.getContentPane().add(buttonPanel, "South");

        this.pack();
        this.setResizable(false);
        // Enter triggers Using through the default button, even though keyboard focus is requested
        // for Guide.
        this.getRootPane().setDefaultButton(usingButton);
        guideButton.requestFocusInWindow();
        this.setLocationRelativeTo(owner);

        this.addWindowListener(new WelcomeWindowListener(this));
    }
}
