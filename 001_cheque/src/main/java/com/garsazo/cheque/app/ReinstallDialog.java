/*
 * Builds a modal notice dialog about reinstalling, with localized HTML text, a clickable web link
 * and a Close button. Escape and the Close button dispose the dialog through ReinstallEscapeAction
 * and CloseListener2. The window's own close button is routed only to ReinstallWindowListener. All
 * text and the font name come from the Messages object passed in.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class ReinstallDialog extends JDialog {

	public ReinstallDialog(JFrame parent, Messages messages) {

		// Modal, so a caller's setVisible(true) blocks until the dialog is disposed.
		super(parent, "", true);

		JRootPane root = this.getRootPane();
		// Binding on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
		// whichever child holds the focus.
		InputMap iMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		iMap.put(stroke, "escape");
		ActionMap aMap = root.getActionMap();
		aMap.put("escape", new ReinstallEscapeAction(this));
			
        this.messages = messages;
		this.setTitle(this.messages.getText("reinstallBox.title"));
		JPanel mesgPanel = new JPanel();
		String mesg = this.messages.getText("reinstallBox.title");
		JTextArea mesgLabel = new JTextArea(mesg);
		mesgLabel.setBorder(new EmptyBorder(10, 10, 10, 10));
		mesgLabel.setFont(new Font(null, Font.BOLD, TextUtils.scale(12)));
		mesgLabel.setEditable(false);
		mesgLabel.setBackground(getBackground());
   	    JPanel mesgPanel1 = new JPanel();
   	    mesgPanel1.setBorder(new EmptyBorder(10, 10, 10, 10));
   	    mesgPanel1.setLayout(new BoxLayout(mesgPanel1, BoxLayout.Y_AXIS));
   	    // The label renders HTML, so the title and first statement appear styled in the font named
   	    // by Messages; both strings are inserted as they are, so any markup in them is
   	    // interpreted.
   	    String mesgText1 = "<html><body><font style='font-family:" + this.messages.getFontName() + ";font-size:10px;font-weight:normal;color:000000;'> <font style='font-weight:bold;font-size:20px;color:#000000'><font style='color:#000000;'>" + this.messages.getText("reinstallBox.title") + "</font> </font> <br><br> " + this.messages.getText("reinstallBox.stmt1") + " <br></font> </body></html>";
		mesgPanel1.add(new JLabel(mesgText1));
		// Shown in blue and given UrlMouseListener, which supplies the hand cursor and opens the
		// address on click.
		JLabel mesgLabel1 = new JLabel("https://www.vendor.example/freetrial.php");
		mesgLabel1.setForeground(Color.BLUE);
		mesgLabel1.addMouseListener(new UrlMouseListener(this));
		mesgPanel1.add(mesgLabel1);
		String mesgText2 = "<html><body><font style='font-family:" + this.messages.getFontName() + ";font-size:10px;font-weight:normal;color:000000;'><br> " + this.messages.getText("reinstallBox.stmt2") + " <br></font> </body></html>";
		mesgPanel1.add(new JLabel(mesgText2));
		getContentPane().add(mesgPanel1, BorderLayout.CENTER);
		JButton closeButton = new JButton(messages.getText("button.close"));
		Icon cancelIcon = IconLoader.load("images/ok16.png");
		closeButton.setIcon(cancelIcon);
		closeButton.addActionListener(new CloseListener2(this));
		addWindowListener(new ReinstallWindowListener(this));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// pack runs before setLocationRelativeTo so the dialog is centred on the parent at its
		// final size.
		pack();
		setResizable(true);
		setLocationRelativeTo(parent);
		// The title-bar close button does not dispose the dialog by itself;
		// ReinstallWindowListener, added above, is what reacts to it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	  
	}
	private Messages messages;
}
