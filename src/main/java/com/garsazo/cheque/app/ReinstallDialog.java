/*
 * Builds a modal dialog that tells the user to reinstall and shows a clickable download address.
 * All layout happens in the constructor, so callers only make it visible. Escape and the close
 * button dispose it, and the title-bar close goes to the registered window listener.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.Theme;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Dialog asking the user to reinstall the program, with a link to the download page.
 */
public final class ReinstallDialog extends JDialog
{
    private Messages translator;

	public ReinstallDialog(JFrame parent, Messages translator)
    {
        super(parent, "", true);
        javax.swing.JRootPane rootPane = getRootPane();
        // Escape works whichever child has focus.
        javax.swing.InputMap inputMap = rootPane.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke("ESCAPE"), "escape");
        javax.swing.ActionMap actionMap = rootPane.getActionMap();
        // Escape disposes the dialog through its own action, with the same result as the close
        // button.
        actionMap.put("escape", new ReinstallEscapeAction(this));
        this.translator = translator;
        setTitle(translator.getString2("reinstallBox.title"));
        final String message = translator.getString2("reinstallBox.title");
        javax.swing.JTextArea textArea = new javax.swing.JTextArea(message);
        textArea.setBorder(new EmptyBorder(10, 10, 10, 10));
        textArea.setFont(Theme.boldFont);
        textArea.setEditable(false);
        javax.swing.JPanel panel = new javax.swing.JPanel();
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        panel.setLayout(new javax.swing.BoxLayout(panel, javax.swing.BoxLayout.Y_AXIS));
        // The theme text colour becomes a '#' hex string so the HTML labels below match the rest
        // of the theme.
        String color = '#'+ChequeUtils.colorToHex(Theme.textColor);
       
        // Swing labels render HTML, so one label can carry the large bold title and the first
        // statement on separate lines in the translator's font.
        String html = "<html><body><font style='font-family:"+translator.getFontName()+";font-size:10px;font-weight:normal;color:"+color+";'> <font style='font-weight:bold;font-size:20px;color:"+color+"'><font style='color:"+color+";'>"+translator.getString2("reinstallBox.title")+"</font> </font> <br><br> "+translator.getString2("reinstallBox.stmt1")+" <br></font> </body></html>";
        panel.add(new JLabel(html));
        // The address is a base, then a language segment chosen from MainFrame.language, then a
        // fixed download path; any language other than the two checked gets the default segment.
        String url = "https://www.software-vendor.example/";
        if(MainFrame.language.equalsIgnoreCase("zh"))
        {
            url += "chi";
        } else
        if(MainFrame.language.equalsIgnoreCase("gb"))
        {
            url += "s_chi";
        } else
        {
            url += "eng";
        }
        url += "/getfile.php?product=CHS";
        // The label shows the full address as text, and its click listener opens that same string.
        JLabel label = new JLabel(url);
        label.setForeground(Theme.infoColor);
        label.addMouseListener(new UrlClickListener(this, url));
        panel.add(label);
        html = "<html><body><font style='font-family:"+translator.getFontName()+";font-size:10px;font-weight:normal;color:"+color+";'><br> "+translator.getString2("reinstallBox.stmt2")+" <br></font> </body></html>";
        panel.add(new JLabel(html));
        getContentPane().add(panel, "Center");
        JButton closeButton = new JButton(translator.getString2("button.close"));
        closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
        closeButton.addActionListener(new CloseButtonListener2(this));
        addWindowListener(new ReinstallWindowListener(this));
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(closeButton);
        getContentPane().add(buttonPanel, "South");
        // Packing after all children are added sizes the dialog to fit them before it is centred
        // on the parent.
        pack();
        setResizable(false);
        setLocationRelativeTo(parent);
        // The title bar close is left to the registered window listener.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

}
