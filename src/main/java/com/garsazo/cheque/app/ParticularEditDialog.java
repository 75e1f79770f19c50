/*
 * Modal dialog for editing one payee's name, opened from the particulars chooser. Each constructor
 * binds Escape and creates Save and Cancel listeners that share this dialog's package-visible
 * fields; the byte overload uses the alternate listener classes. showEditor then builds the form
 * and binds a text component whose document listener copies every edit into the payee. It then
 * blocks while the dialog is shown. Afterwards callers read isSaved and getParticular, and the
 * save listeners set confirmed only after a successful commit.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.model.Payee;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;

final class ParticularEditDialog extends JDialog {
	JFrame                   owner;
	Messages                strings;
	/**
	 * Becomes true only when a save listener has committed; cancel and Escape set it back to
	 * false.
	 */
	boolean                  confirmed;
	/**
	 * Payee being edited. An id of -1 marks a new record, which gets a multi-line area so several
	 * names can be typed at once.
	 */
	Payee particular;
	private ActionListener	 saveListener;
	private ActionListener	 cancelListener;
	private ParticularsChooser parentDialog;
	
	/**
	 * Escape goes into the root pane's ancestor-of-focused-component map, so it fires whichever
	 * child has focus.
	 */
	public ParticularEditDialog(ParticularsChooser parentDialog,JFrame owner, Messages strings,Payee particular) {
		super(owner,"",true);		
		this.parentDialog = parentDialog;
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape",new ParticularEditEscapeAction(this));
		
		confirmed  = false;
		
		// The listeners are attached to buttons only later, when showEditor builds the button
		// panel.
		saveListener   = new ParticularEditSaveListener(this);
		cancelListener = new ParticularEditCancelListener(this);
		
		this.owner    = owner;
		this.strings  = strings;
		this.particular = particular;
	}

	/**
	 * The byte argument is never read; it only selects this overload, which wires the classes
	 * ending in 2 instead.
	 */
	public ParticularEditDialog(ParticularsChooser parentDialog,JFrame owner, Messages strings,Payee particular,byte other) {
		super(owner,"",true);		
		this.parentDialog = parentDialog;
		JRootPane rootPane = getRootPane();
		InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"escape");
		ActionMap aMap = rootPane.getActionMap();
		aMap.put("escape",new ParticularEditEscapeAction2(this));
		
		confirmed  = false;
		
		saveListener   = new ParticularEditSaveListener2(this);
		cancelListener = new ParticularEditCancelListener2(this);
		
		this.owner      = owner;
		this.strings    = strings;
		this.particular = particular;
	}

	
	/**
	 * Setting the modal dialog visible is the last step, so this call returns only after a
	 * listener disposes the dialog.
	 */
	public final void showEditor() {
		this.setTitle(strings.getText("particularsFrame.particulars"));
		JPanel editPaneel = new JPanel(new WrapLayout());  
		editPaneel. setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		// For a new record an empty label and a hint line come before the field label.
		if (particular.getId() == -1) {
			editPaneel.add(new JLabel());
			editPaneel.add(new JLabel(strings.getText("particularsFrame.multi")));
		}
		editPaneel.add(new JLabel(strings.getText("particularsFrame.particulars") + " : "));
		if (particular.getId() == -1) {
			// A 5-row by 30-column area lets a new record hold one name per line; the save
			// listener later splits the text on newlines.
			JTextArea txtProperties = new JTextArea(5,30);
			txtProperties.setText(particular.getName());			
			// Each edit pushes the whole text into particular, so the save listener reads the
			// payee and never the widget.
			txtProperties.getDocument().addDocumentListener(new ParticularTextAreaListener(this,txtProperties));
			FastScrollPane editScroll =  new FastScrollPane(txtProperties);
			editPaneel.add(editScroll);		
		}
		else {
			JTextField txtProperties = new JTextField(20);
			txtProperties.setText(particular.getName());			
			txtProperties.getDocument().addDocumentListener(new ParticularTextFieldListener(this,txtProperties));
			editPaneel.add(txtProperties);
		}
		
	    getContentPane().add(editPaneel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(),BorderLayout.SOUTH);
		pack();
		// Clamp the packed size to the screen less 20 px wide and 30 px high; for example a packed
		// width of 1400 on a 1366-px screen becomes 1346.
		int w = getWidth(),h = getHeight();
		
		if (w > Toolkit.getDefaultToolkit().getScreenSize().width - 20) 
			w = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
		if (h > Toolkit.getDefaultToolkit().getScreenSize().height - 30) 
			h = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
		
		setBounds(0,0,w,h);
			
		setResizable(true);

		// This centring uses the owner's size, but setLocationRelativeTo on the next line replaces
		// it by centring over the owner.
		setLocation(
		owner.getToolkit().getScreenSize().width/2-owner.getWidth()/2,
		owner.getToolkit().getScreenSize().height/2-owner.getHeight()/2);
		setLocationRelativeTo(owner);
		
		setVisible(true);		
	}

	/**
	 * Only meaningful after showEditor has returned.
	 */
	public final boolean isSaved() {
		return confirmed;
	}
	
	/**
	 * Returns the same payee object that was passed in, now holding the edited name and, for a new
	 * record, the id assigned during save.
	 */
	public final Payee getParticular() {
		return particular;
	}
	
	/**
	 * The 1x2 grid with 5 px gaps gives Save and Cancel equal widths, and the outer panel's
	 * default FlowLayout keeps the grid at its preferred size in the SOUTH region.
	 */
	private JPanel createButtonPanel() {
		JPanel buttonPanel = new JPanel();
		JPanel pButtons    = new JPanel(new GridLayout(1,2,5,5));
		JButton btnSave     = new JButton(strings.getText("button.save"));  
		btnSave.setIcon(IconLoader.loadIcon("images/ok24.png"));
		btnSave.addActionListener(saveListener); 
		pButtons.add(btnSave);
		JButton btnClose    = new JButton(strings.getText("button.cancel"));  
		btnClose.setIcon(IconLoader.loadIcon("images/cancel24.png"));
		btnClose.addActionListener(cancelListener); 
		pButtons.add(btnClose);
		buttonPanel.add(pButtons);
		return buttonPanel;
	}
}
