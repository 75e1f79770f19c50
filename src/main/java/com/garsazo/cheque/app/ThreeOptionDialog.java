package com.garsazo.cheque.app;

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

/**
 * showAndGetChoice shows a dialog built by the pane, not this JDialog.
 */
public final class ThreeOptionDialog extends JDialog {
	
		private JFrame owner;
		
		private String title;
		private String message;
		
		JOptionPane	optionPane;
		
		JButton optionOne;
		JButton optionTwo;
		JButton optionThree;
		
		/**
	     * Creates a new <code>ThreeOptionDialog</code> using the specified owner frame.
	     * 
	     * @param owner
	     *            The owner for this dialog
	     */
        
        public ThreeOptionDialog(JFrame owner, String message,
                String title, String optionOne, ImageIcon optionOneIcon,
                String optionTwo, ImageIcon optionTwoIcon,
                String optionThree, ImageIcon optionThreeIcon) {
            
            super(owner, "", true);
            
            this.owner = owner;
            this.title = title;
            this.message = message;
			
			this.optionOne = new JButton(optionOne);
			// A null icon leaves the button with text only.
			if (optionOneIcon != null)
				this.optionOne.setIcon(optionOneIcon);
            
			this.optionTwo = new JButton(optionTwo);
			if (optionTwoIcon != null)
				this.optionTwo.setIcon(optionTwoIcon);
            
			this.optionThree = new JButton(optionThree);
			if (optionThreeIcon != null)
				this.optionThree.setIcon(optionThreeIcon);
            
            this.optionOne.addActionListener(new OptionOneListener(this));
            
            this.optionTwo.addActionListener(new OptionTwoListener(this));
            
            this.optionThree.addActionListener(new OptionThreeListener(this));
            
			JButton array[] = { this.optionOne, this.optionTwo,
					this.optionThree };
            
			
			// The custom buttons get no listener from the pane, so the listeners above must set
			// its value to close the dialog.
			optionPane = new JOptionPane(this.message, JOptionPane.INFORMATION_MESSAGE,
					JOptionPane.DEFAULT_OPTION,
					IconLoader.getIcon("images/info32.png"), array, null);
			
			InputMap inputMap = optionPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			// Escape picks the third option.
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
			ActionMap actionMap = optionPane.getActionMap();
			actionMap.put("escape", new EscapeLastOptionAction(this));
			
		}
        
        /**
	     * Displays the dialog and returns the user's button choice.
	     * This method will block until the dialog has been hidden.
	     * 
	     * @return An <code>int</code> value representing the option selected.
	     *  Will be 0, 1, or 2, representing the buttons from left to right,
	     *  or -1 if the dialog was closed without pressing a button.
	     */
		public final int showAndGetChoice() {

			JDialog dialog = optionPane.createDialog(owner, title);
			dialog.setVisible(true);
	
			// Closing the window without pressing a button returns -1, no option.
			int option = -1;
			
			if (optionPane.getValue() == optionOne)
				option = 0;
			else if (optionPane.getValue() == optionTwo)
				option = 1;
			else if (optionPane.getValue() == optionThree)
				option = 2;

			return option;
	}
}
