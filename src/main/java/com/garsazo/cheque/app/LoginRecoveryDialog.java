/*
 * Modal dialog that asks the user to answer a stored recovery question. The constructor binds
 * Escape, creates the OK and cancel listeners, and reads three values from the file database: user
 * 1's password and the QUESTION and ANSWER settings. Each non-empty setting is decrypted with
 * ChequeAppUtils.decrypt. display must be called afterwards to build the layout and show the
 * dialog, and it blocks until the dialog closes. The password, answer, answerField and verifying
 * fields are package-visible, so other classes in the package can read them.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.User;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class LoginRecoveryDialog extends JDialog{
	/**
	 * Owner dialog
	 */
	JDialog owner;

	/**
	 * GUI text language interface
	 */
	Messages messages;

	/**
	 * The same texts, under the name OkForgotPasswordListener reads
	 */
	Messages resources;

	/**
	 * answer text field
	 */
	JTextField answerField;

	/**
	 * verifying answer
	 */
	boolean verifying; 
	
	/**
	 * password
	 */
	String password;
	
	/**
	 * recovery question
	 */
	private String question;
	
	/**
	 * answer to user question
	 */
	String answer;
	
	/**
	 * action listeners
	 */
	private ActionListener okListener,cancelListener;

	/**
	 * Constructor
	 * 
	 * @param recoveryPasswordDialog
	 * @param messages
	 */
	public LoginRecoveryDialog(JDialog recoveryPasswordDialog, Messages messages) {
		// The title is empty here because display sets the real one. The true argument makes the
		// dialog modal.
		super(recoveryPasswordDialog, "", true);
		JRootPane rootPane = getRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// The root pane's ancestor-of-focused map makes Escape run CloseForgotPasswordAction
		// wherever focus is inside the dialog.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new CloseForgotPasswordAction(this));
				
		verifying=false;
		//Initialize the action listeners.
		okListener= new OkForgotPasswordListener(this);
		cancelListener = new CancelForgotPasswordListener(this);
				
		owner = recoveryPasswordDialog;
		this.messages = messages;
		this.resources = messages;
		

		Connection con = null;
		try {
			// Loads the HSQLDB driver class before a file database at ConnectionManager.dbPath is
			// opened.
			Class.forName("org.hsqldb.jdbcDriver");
			con = DriverManager.getConnection("jdbc:hsqldb:file:" + ConnectionManager.dbPath, "sa", "");
			User user = new User();
			// Only the user with id 1 is read, and its password is kept in password.
			user.setId(1L);
			user.load(con);
			password = user.getPassword();

			// One AppSettings object is reused. Setting a new key and calling load again replaces
			// the value, so QUESTION is read before ANSWER.
			AppSettings setting = new AppSettings();
			setting.setKey("QUESTION");
			setting.load(con);
			question = setting.getValue();
			// Empty stored values are kept as they are and are never passed to decrypt.
			if(question.length()>0){
				question = ChequeAppUtils.decrypt(question,534210L);
			}

			setting.setKey("ANSWER");
			setting.load(con);
			answer = setting.getValue();
			if(answer.length()>0){
				answer = ChequeAppUtils.decrypt(answer,534210L);
			}

			// HSQLDB's SHUTDOWN statement closes the database files before the connection itself
			// is closed.
			PreparedStatement statement = con.prepareStatement("Shutdown");
			statement.executeUpdate();
			con.close();	
		} catch (SQLException e) {
			// Each failure is only printed, and the dialog is still built. Fields not yet loaded
			// stay null, so a missing question shows as an empty label.
			e.printStackTrace();
		} catch (InputException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// This runs only when an exception left the connection open. It shuts the database
			// down and closes the connection. After the normal path, isClosed is true and nothing
			// runs here.
			if (con != null) {
				try {
					if (!con.isClosed()) {
						con.prepareStatement("Shutdown").executeUpdate();
						con.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 *  Display
	 */
	public final void display(){
		setTitle(messages.getText("mainPasswordPromptFrame.forgetPassword"));
		
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		pane.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		
		pane.add(new JLabel(messages.getText("mainPasswordPromptFrame.answerQuestion")));
		pane.add(Box.createVerticalStrut(10));
		pane.add(new JLabel(question));
		
		
		JPanel textPanel = new JPanel();
		textPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
		answerField = new JTextField(30);
		textPanel.add(answerField);
		
		pane.add(textPanel);
		
		pane.add(Box.createVerticalStrut(10));
		getContentPane().add(pane,BorderLayout.CENTER);

		JPanel bottom3 = new JPanel();

		// Use ok and cancel buttons.
		JPanel buttonPane3 = new JPanel(new GridLayout(1,2,5,5));
		// OK and cancel share a one-row, two-column grid, so both buttons get the same width.
		JButton okChangeButton = new JButton(this.messages.getText("button.ok"));
		okChangeButton.setIcon(IconLoader.load("images/ok24.png"));
		okChangeButton.addActionListener(this.okListener);
		buttonPane3.add(okChangeButton);
			
		
		JButton cancelButton = new JButton(this.messages.getText("button.cancel"));
		cancelButton.setIcon(IconLoader.load("images/cancel24.png"));
		cancelButton.addActionListener(this.cancelListener);
		buttonPane3.add(cancelButton);
		
		bottom3.add(buttonPane3);
		
		getContentPane().add(bottom3, BorderLayout.SOUTH); 
		
		pack();
		setResizable(true);
		
		setLocation((owner.getToolkit().getScreenSize().width / 2) - (owner.getWidth() / 2),
				(owner.getToolkit().getScreenSize().height / 2) - (owner.getHeight() / 2));
		
		// The final position comes from this call, which centres the dialog over owner.
		setLocationRelativeTo(owner);
		// Because the dialog is modal, this call returns only after the dialog is hidden or
		// disposed.
		setVisible(true);
	}
}
