/*
 * Shows a modal two-button question built on a JOptionPane and reports which button ended it. Each
 * constructor creates the Yes and No buttons and hands them to the pane as its options. It also
 * wires small listener and key-action classes, and each of these only stores one of the two
 * buttons as the pane's value. showAndGetChoice then builds the dialog from the pane, blocks while
 * it is visible, and compares that value by identity with the two buttons. The three constructors
 * differ in where labels and icons come from, whether caller listeners are also attached, and
 * which button Escape picks.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * A dialog with a question and options.
 */
public final class ConfirmDialog {
	
		/**
		 * The owner frame and title are kept only for showAndGetChoice, which passes them to
		 * createDialog; the pane itself is built without a title.
		 */
		private JFrame owner;
		
		private String title;
		private String message;
		
		/**
		 * Package-visible so the helper listener and action classes can set its value, which
		 * showAndGetChoice reads back after the dialog hides.
		 */
		JOptionPane	optionPane;
		
		/**
		 * These exact instances sit in the pane and are stored as its value by the helpers; the
		 * result is found with == against them, so replacing a button after construction would
		 * stop the match.
		 */
		JButton yesButton;
		JButton noButton;
		
		/**
	     * Creates a new <code>ConfirmDialog</code> using the specified owner frame.
	     * 
	     * @param owner
	     *            The owner for this dialog
	     */
		public ConfirmDialog(JFrame owner, Messages bundle, String message, String title) {
			
			// Labels come from the bundle keys button.yes and button.no, and the question icon is
			// fixed to images/help32.png.
			this(owner, bundle, message, title, IconLoader.getIcon("images/help32.png"));
		}
        
		
		private ConfirmDialog(JFrame owner, Messages bundle, String message, String title, ImageIcon icon) {
        	
            this.owner = owner;
            this.title = title;
            this.message = message;
			
            yesButton = new JButton(bundle.getText("button.yes"));
            yesButton.setIcon(IconLoader.getIcon("images/ok24.png"));
			yesButton.addActionListener(new YesClickListener(this));
            
			noButton = new JButton(bundle.getText("button.no"));
			noButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
            noButton.addActionListener(new NoClickListener(this));
            
            JButton array[] = { yesButton, noButton };
            
    		// Since the options are components, the pane shows them as given, so each button needs
    		// its own listener to set the value; the null last argument leaves no initial
    		// selection.
    		optionPane = new JOptionPane(this.message, JOptionPane.ERROR_MESSAGE,
    				JOptionPane.DEFAULT_OPTION, icon, array, null);

    		// Binding with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work while either
    		// button, which sits inside the pane, has focus.
    		InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    		
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
			ActionMap actionMap = (ActionMap) optionPane.getActionMap();
			actionMap.put("escape", new EscapeNoAction(this));
			
			// Plain Y and N, with no modifiers, choose Yes and No just like clicking; only this
			// constructor adds these shortcuts.
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, 0), "yes");
			actionMap = (ActionMap) optionPane.getActionMap();
			actionMap.put("yes", new YesKeyAction(this));

			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, 0), "no");
			actionMap = (ActionMap) optionPane.getActionMap();
			actionMap.put("no", new NoKeyAction(this));
			
		}
		
		/**
	     * Creates a dialog whose buttons also notify the given listeners.
	     * 
	     * @param owner
	     *            The owner for this dialog
	     */
		public ConfirmDialog(JFrame owner, String message,
				String title, String yesText, String noText, ImageIcon yesIcon, ImageIcon noIcon,
				ActionListener yesButton, ActionListener noButton, ImageIcon icon) {
			
			this.owner = owner;
            this.title = title;
            this.message = message;
            
    		// The caller's listener and the passthrough listener are both attached, so a click
    		// runs the caller's code and also records the button as the pane's value.
    		this.yesButton = new JButton(yesText);
    		this.yesButton.setIcon(yesIcon);
    		this.yesButton.addActionListener(yesButton);
    		this.yesButton.addActionListener(new YesPassthroughListener(this));
    		
    		this.noButton = new JButton(noText);
    		this.noButton.setIcon(noIcon);
    		this.noButton.addActionListener(noButton);
    		this.noButton.addActionListener(new NoPassthroughListener(this));
    		
    		JButton array[] = { this.yesButton, this.noButton };
    		
    		optionPane = new JOptionPane(this.message, JOptionPane.ERROR_MESSAGE,
    				JOptionPane.DEFAULT_OPTION, icon, array, null);
    		
    		InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			// Here Escape records No, the same result closing the window gives.
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
			ActionMap actionMap = (ActionMap) optionPane.getActionMap();
			actionMap.put("escape", new EscapeCancelAction(this));
		}
		
		public ConfirmDialog(JFrame owner, String message,
				String title, String yesText, String noText, ImageIcon yesIcon, ImageIcon noIcon,
				ImageIcon icon) {
			
			this.owner = owner;
            this.title = title;
            this.message = message;
			
            yesButton = new JButton(yesText);
			yesButton.setIcon(yesIcon);
            yesButton.addActionListener(new YesIconClickListener(this));
            
			noButton = new JButton(noText);
			noButton.setIcon(noIcon);
            noButton.addActionListener(new NoIconClickListener(this));
            
            JButton array[] = { yesButton, noButton };
            
    		optionPane = new JOptionPane(this.message, JOptionPane.ERROR_MESSAGE,
    				JOptionPane.DEFAULT_OPTION, icon, array, null);

    		InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    		
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
			ActionMap actionMap = (ActionMap) optionPane.getActionMap();
			
			// In this form Escape records Yes rather than No, so pressing Escape makes
			// showAndGetChoice return 0.
			actionMap.put("escape", new EscapeYesAction(this));
			
		}
        
        /**
	     * Displays the dialog and returns the user's button choice.
	     * This method will block until the dialog has been hidden.
	     * 
	     * @return An <code>int</code> value representing the option selected.
	     *  Will be 0 or 1, representing the buttons from left to right.
	     */
		public final int showAndGetChoice() {

			// createDialog gives a modal dialog that hides when the pane's value changes, so
			// setVisible blocks here until a button, key or window close ends it.
			JDialog dialog = optionPane.createDialog(owner, title);
			dialog.setVisible(true);
	
			// Closing the window without pressing a button leaves the value at neither button, so
			// 1, the same as No, is returned.
			int option = 1;
			
			// The value is the button object itself; for example, Escape in the first constructor
			// stores noButton, so option stays 1.
			if (optionPane.getValue() == yesButton)
				option = 0;
			else if (optionPane.getValue() == noButton)
				option = 1;

			return option;
	}
}
