/*
 * Lets the user turn regular backups on or off and choose the folder they go to. The constructor
 * reads the RBACKUP and RBACKUP_FOLDER settings. display then builds and shows the modal dialog,
 * blocking until it is disposed. Its package-private fields are shared with EnableItemListener,
 * BrowseListener and SaveListener6. These update the flag and the field and, on a successful save,
 * set saved to true and dispose the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class RegularBackupDialog extends JDialog {

	JFrame owner;
	/**
	 * Set by SaveListener6; a caller can read it after display returns to learn whether the
	 * settings were stored.
	 */
	boolean saved;
  /**
   * Loaded from settings, then kept in step with enableBox by EnableItemListener and read by
   * SaveListener6.
   */
  boolean backupEnabled = false;
	private String backupFolder;
	JTextField folderField;
	JCheckBox enableBox;
	JButton browseButton;
	private JButton saveButton;
	private JButton cancelButton;
	Messages messages;


	public RegularBackupDialog(JFrame owner, Messages messages) {

		super(owner, "", true);

		JRootPane root = getRootPane();
		InputMap iMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		iMap.put(stroke, "escape");
		ActionMap aMap = root.getActionMap();
		aMap.put("escape", new RegularBackupEscapeAction(this));

		// The listeners are created here but attached to the buttons only in display.
		saveListener = new SaveListener6(this);
	  cancelListener = new RegularBackupCancelListener(this);

		// try-with-resources closes the connection on every path; a failure leaves backup disabled
		// and no folder loaded.
		try (Connection con = ConnectionManager.getConnection()) {
		   AppSettings config = new AppSettings();
		   config.setKey("RBACKUP");
		   config.load(con);
			 String value = config.getValue();

			 // Any case of "true" enables backups; any other value leaves them off.
			 if(value.equalsIgnoreCase("true")) backupEnabled = true;

			 // The same AppSettings object is reused by switching its key before the second load.
			 config.setKey("RBACKUP_FOLDER");
			 config.load(con);

			 backupFolder = config.getValue();
		}
		catch(InputException ie) {
		}
		catch(SQLException se) {
		}
		this.owner = owner;
		this.messages = messages;

	}

	/**
	 * Must be called once after construction, since it builds all the components; setVisible at
	 * the end blocks the caller while the modal dialog is open.
	 */
	public final void display() {

		setTitle(messages.getText("backupFrame.regularBackup"));

		JPanel jp1 = new JPanel();
		jp1.setLayout(new BoxLayout(jp1, BoxLayout.PAGE_AXIS));

		String mesg = "textMesg.regularBackup";
		JPanel jp11 = SequenceGenerator.createMessagePanel(mesg, null);
		jp1.add(jp11);

		JPanel jp12 = new JPanel(new WrapLayout());
		jp12.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

		enableBox = new JCheckBox(messages.getText("backupFrame.enable"));
		EnableItemListener eil = new EnableItemListener(this);
	  // Added before the initial setSelected below, so selecting the box at startup goes through
	  // this listener.
	  enableBox.addItemListener(eil);
		jp12.add(enableBox);

		JLabel label1 = new JLabel("<html><span style=\"color:#E9E9E9\">.</span></html>");
		jp12.add(label1);

		JLabel label2 = new JLabel(messages.getText("backupFrame.when") + " : ");
		jp12.add(label2);

		JLabel label3 = new JLabel(messages.getText("backupFrame.softwareClose"));
		jp12.add(label3);

		JLabel label4 = new JLabel(messages.getText("backupFrame.store") + " : ");
		jp12.add(label4);

		JPanel jp13 = new JPanel(new FlowLayout(FlowLayout.LEADING));

		folderField = new JTextField(20);
		// When backups are disabled, the loaded folder is still shown here even though Browse is
		// off.
		folderField.setText(backupFolder);
		// Read-only; the folder changes only through BrowseListener, or is cleared by unchecking
		// the box.
		folderField.setEditable(false);
		jp13.add(folderField);

		Icon browseIcon = IconLoader.load("images/folder24.png");
		browseButton = new JButton(browseIcon);
		browseButton.setToolTipText(messages.getText("ccFrame.clickToOpen"));
		browseButton.setText(messages.getText("button.browse"));
		browseButton.setSize(20, 20);
		browseButton.setMargin(new Insets(0, 5, 0, 5));
		browseButton.setBorderPainted(true);
		BrowseListener bil = new BrowseListener(this);
		browseButton.addActionListener(bil);
		jp13.add(browseButton);

		if(backupEnabled) {
		    enableBox.setSelected(true);
			  browseButton.setEnabled(true);
	    }
	    else {
	        browseButton.setEnabled(false);
	    }
		jp12.add(jp13);
		// Empty labels pad the wrap layout after the folder row.
		jp12.add(new JLabel());
		jp12.add(new JLabel());

		jp1.add(jp12);

		getContentPane().add(jp1, BorderLayout.CENTER);

		Container cp = getContentPane();

	  {
		    JPanel jp = new JPanel();
		    JPanel jpp = new JPanel(new GridLayout(1, 2, 5, 5));
		    this.saveButton = new JButton(this.messages.getText("button.save"));
		    this.saveButton.setIcon(IconLoader.load("images/ok24.png"));
		    this.saveButton.addActionListener(this.saveListener);
		    jpp.add(this.saveButton);
		    this.cancelButton = new JButton(this.messages.getText("button.cancel"));
		    this.cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
		    this.cancelButton.addActionListener(this.cancelListener);
		    jpp.add(this.cancelButton);
		    jp.add(jpp);
		    cp.add(jp, BorderLayout.SOUTH);
	  }
		
		
		
		pack();
		setResizable(true);
		setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
		setLocationRelativeTo(owner);
		setVisible(true);

	}
	private ActionListener saveListener;
  private ActionListener cancelListener;

}
