/*
 * Builds and shows a modal dialog in which the user picks server or client working mode, and holds
 * the outcome in package-visible fields that WorkingModeOkListener fills in. The constructor only
 * sets up the modal window, the English localizer and the previous mode; showDialog then builds
 * the controls, wires the OK, Exit and radio listeners, and blocks at setVisible(true) until the
 * dialog is disposed. Afterwards the caller reads the result through the getters. Until a listener
 * changes them, mode keeps the value given to the constructor and the other strings stay empty, so
 * isConfirmed tells whether they hold a new choice.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * GUI Component. Display working mode screen and return the operation.
 */
public final class WorkingModeDialog extends JDialog {

    /**
     * English message bundle used for the button labels and the HTML label font;
     * WorkingModeOkListener also passes it to its message dialog.
     */
    Messages bundle;
    /**
     * Parent frame, used to place this dialog and as parent of the dialogs opened by
     * WorkingModeOkListener.
     */
    JFrame owner;
    /**
     * Set true by WorkingModeOkListener after a server choice or a successful client connection
     * check, and false after a failed check.
     */
    boolean confirmed = false;
    /**
     * Starts as the old mode given to the constructor, where "RESET" changes the start state in
     * showDialog; the OK listener replaces it with "SERVER" or "CLIENT".
     */
    String mode = "";
    /**
     * Password, question and answer are set only in server mode after the admin dialog is
     * confirmed. Otherwise they stay empty.
     */
    String password = "";
    String question = "";
    String answer = "";
    /**
     * Trimmed host text, stored only once the client connection check succeeds.
     */
    String hostName = "";

    /**
     * The constructor that accepts the owner of the dialog.
     *
     * Prompt the user to select working mode for this machine.
     *
     * @param owner The frame's owner.
     * @param oldMode The old mode of the machine.
     */
    public WorkingModeDialog(JFrame owner, String oldMode) {
        // The true flag makes the dialog modal, which is why setVisible in showDialog blocks the
        // caller.
        super(owner, "ChequePrinting.net", true);
        this.setIconImages(TextUtils.loadIconImages());

        /* Initialise localizer. */
        bundle = new Messages("en");

        this.owner = owner;
        this.mode = oldMode;

        // The window's close button does nothing, so the dialog closes only through the listeners
        // on its buttons.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }

    /**
     * hostAddress is put into the host field even when the field starts disabled.
     */
    public final void showDialog(String hostAddress) {
        JButton button_OK = new JButton(bundle.getText("button.ok"));
        JButton button_Exit = new JButton(bundle.getText("button.exit"));
        JRadioButton jrb_server = new JRadioButton("Server");
        JRadioButton jrb_client = new JRadioButton("Client");
        JTextField jtf_host = new JTextField(20);
        String title = "Working Mode";
        String message = "Please select Server or Client working mode for this machine.";

        JPanel body = new JPanel(new BorderLayout());

        body.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        button_OK.setIcon(IconLoader.loadIcon("images/"
                + "ok24.png"));
        // The OK listener gets both radio buttons and the host field, so it reads the choice
        // straight from the controls when clicked.
        button_OK.addActionListener(new WorkingModeOkListener(this, jrb_server, jrb_client, jtf_host));

        button_Exit.setIcon(IconLoader.loadIcon("images/"
                + "cancel24.png"));
        button_Exit.addActionListener(new WorkingModeExitListener(this));

        JPanel content = new JPanel();

        content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));

        content.setBorder(new EmptyBorder(10, 10, 10, 10));

        JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        titlePanel.add(new JLabel(
                "<html>"
                + "<font style='color:red;font-size:14px;font-family:" + bundle.getFontName() + "'>"
                + title
                + "</font>"
                + "<br>"
                + "</html>"));

        content.add(titlePanel);

        JPanel messagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        messagePanel.add(
                new JLabel("<html>"
                        + "<font style='color:black;font-size:10px;font-family:" + bundle.getFontName() + "'>"
                        + message
                        + "</font>"
                        + "<br>"
                        + "</html>"));

        content.add(messagePanel);

        JPanel formContainer = new JPanel(new WrapLayout());
        // Column 1 is a 15dlu indent and column 2 the content; rows 1 and 2 hold the server radio
        // and its description, row 3 is a 10dlu gap, and rows 4 to 6 hold the client radio, its
        // description and the host panel.
        FormLayout layout = new FormLayout(
                "15dlu, pref",
                "p, p, 10dlu, p, p, p");

        PanelBuilder builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        builder.setDefaultDialogBorder();
        builder.setBorder(new EmptyBorder(15, 15, 15, 15));
        formContainer.setLayout(new BoxLayout(formContainer, BoxLayout.PAGE_AXIS));
        formContainer.setBorder(new EmptyBorder(5, 5, 5, 5));

        jrb_server.addActionListener(new ServerRadioListener(this, jtf_host));
        jrb_client.addActionListener(new ClientRadioListener(this, jtf_host));

        // The group lets only one radio be selected; outside "RESET" mode neither starts selected,
        // and pressing OK with none selected leaves the dialog open.
        ButtonGroup group = new ButtonGroup();

        group.add(jrb_server);
        group.add(jrb_client);

        JLabel jl_desc_server = new JLabel("<html>"
                + "Work as a back-end machine to store the Cheque data and allow<br>"
                + "clients to connect." + "</html>");
        JLabel jl_desc_client = new JLabel("<html>"
                + "Connect to the server machine and work as a front-end terminal<br>"
                + "to process/print the cheque." + "</html>");

        // The host field starts disabled and grey, the same look ServerRadioListener gives it.
        jtf_host.setEnabled(false);
        jtf_host.setBackground(TextUtils.parseHexColor("#CCCCCC"));

        // For "RESET" in any letter case, the client radio starts selected with the host field
        // open for editing, while the server radio can still be chosen.
        if (mode.equalsIgnoreCase("RESET")) {
            jrb_server.setEnabled(true);
            jl_desc_server.setEnabled(true);
            jrb_client.setSelected(true);
            jtf_host.setEnabled(true);
            jtf_host.setBackground(Color.WHITE);
        }

        JPanel jp_host = new JPanel(new FlowLayout(FlowLayout.LEADING));
        JLabel jl_hostname = new JLabel("Server Hostname / IP Address : ");

        jp_host.add(jl_hostname);
        // Set after the enable logic, so the address appears whether or not the field can be
        // edited.
        jtf_host.setText(hostAddress);
        jp_host.add(jtf_host);

        builder.add(jrb_server, cc.xyw(1, 1, 2));
        builder.add(jl_desc_server, cc.xy(2, 2));
        builder.add(jrb_client, cc.xyw(1, 4, 2));
        builder.add(jl_desc_client, cc.xy(2, 5));
        builder.add(jp_host, cc.xy(2, 6));
        content.add(builder.getPanel());

        body.add(content, BorderLayout.CENTER);

        JPanel footer = new JPanel(new FlowLayout(FlowLayout.CENTER));
        footer.setBorder(new EmptyBorder(10, 10, 10, 10));

        footer.add(button_OK);
        footer.add(button_Exit);

        body.add(new JLabel(IconLoader.loadIcon("images/"
                + "dbconnect128.png")), BorderLayout.WEST);

        this.getContentPane().add(body, BorderLayout.CENTER);
        this.getContentPane().add(footer, BorderLayout.SOUTH);
        // pack sizes the dialog to its contents before it is placed relative to the owner.
        this.pack();
        this.setResizable(true);
        this.setLocation(owner.getToolkit().getScreenSize().width / 2
                - owner.getWidth() / 2,
                owner.getToolkit().getScreenSize().height / 2
                - owner.getHeight() / 2);
        this.setLocationRelativeTo(owner);
        // Because the dialog is modal, this call returns only after a listener disposes it, when
        // the fields hold the result.
        this.setVisible(true);
    }

    /**
     * Get the user status.
     *
     * @return true if ok, false if not ok.
     */
    public final boolean isConfirmed() {
        // Stays false unless the OK listener confirmed a choice.
        return confirmed;
    }

    /*
     * Retrieve the administrator password
     * 
     * @return the administrator password
     */
    public final String getPassword() {
        return password;
    }

    /*
     * Retrieve the working mode selected.
     * 
     * @return the mode
     */
    public final String getMode() {
        // Returns the constructor's old mode if the OK listener never set a new one.
        return mode;
    }

    public final String getHostName() {
        // Empty unless client mode passed the connection check.
        return hostName;
    }

    public final String getQuestion() {
        return question;
    }

    public final String getAnswer() {
        return answer;
    }
}
