/*
 * Builds a modal message dialog with an optional icon on the left, a bold message line, one plain
 * line per detail string and a single OK button at the bottom. Closing can happen only through the
 * root-pane bindings or the button: Escape and the unmodified O key dispose through actions, and
 * Enter runs the same listener as the OK button. With a JFrame owner, the caller's listener can be
 * wrapped so it runs before the dialog is disposed. The JDialog-owned variant shows just the first
 * detail and always dismisses with a plain OK.
 */
package com.garsazo.cheque.app;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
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

public final class MessageDialog extends JDialog
{
    /**
     * Text lookup that supplies the default OK label from the "button.ok" key.
     */
    private Messages messages;
    
    public MessageDialog(JFrame parent, Messages dialogText, String title, String message, 
            String[] details, ActionListener okListener, Icon icon)
    {
        // Passing an empty string means the OK label is read from "button.ok".
        this(parent, dialogText, title, message, details, okListener, icon, "");
    }
    
    public MessageDialog(JFrame parent, Messages dialogText, String title, String message, 
            String[] details, ActionListener okListener, Icon icon, String alternateOKText)
    {
        // The dialog is modal, so setVisible(true) on it blocks the caller until one of the
        // dismiss paths disposes it; the title is set below.
        super(parent, "", true);
        
        JLabel iconLabel;
		JPanel iconPanel;
		JTextArea textArea;
		JPanel textPanel;
		JButton ok;
		JPanel buttonPanel;
		
		JRootPane rootPane;
	    rootPane = getRootPane();
	    InputMap inputMap;
	    // This input map applies while any component inside the dialog has focus, so Escape and O
	    // work from the text areas as well as the button.
	    inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    ActionMap actionMap;
	    actionMap = rootPane.getActionMap();
	    Action escapeAction;
	    escapeAction = new EscapeKeyAction7(this);
	    actionMap.put("escape", escapeAction);
	    // The plain O key, with no modifier, only disposes through OkKeyAction; unlike the button
	    // and Enter, it never runs the caller's okListener.
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
	    ActionMap okActionMap;
	    okActionMap = rootPane.getActionMap();
	    escapeAction = new OkKeyAction(this);
	    okActionMap.put("ok", escapeAction);
	    
		messages = dialogText;
		// The title-bar close button does nothing, so the dialog closes only through Escape, O,
		// Enter or the OK button.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle(title);
		
		iconPanel = new JPanel();
		// With a null icon nothing goes in the West region and the empty iconPanel is left
		// unattached.
		if (icon != null)
		{
			iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			iconPanel.add(iconLabel);
			getContentPane().add(iconPanel, "West");
		}
				
		textArea = new JTextArea(message);
		textArea.setBorder(new EmptyBorder(5, 10, 5, 10));
		// A null family gives the default font; the size 12 goes through TextUtils.scale before
		// use.
		textArea.setFont(new Font(null, Font.BOLD, TextUtils.scale(12)));
		textArea.setEditable(false);
		// Matching the dialog background makes the read-only text areas look like labels.
		textArea.setBackground(this.getBackground());
		
		textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		textPanel.add(textArea);
		
		// details must not be null; an empty array shows only the message, and each entry adds one
		// plain text area beneath it in order.
		for (int a = 0; a < details.length; a++)
		{
			textArea = new JTextArea(details[a]);
			textArea.setBorder(new EmptyBorder(5, 10, 5, 10));
			textArea.setFont(new Font(null, Font.PLAIN, TextUtils.scale(12)));
			textArea.setEditable(false);
			textArea.setBackground(this.getBackground());
			textPanel.add(textArea);
		}
		
		getContentPane().add(textPanel, "Center");
		
		// alternateOKText must not be null; an empty value is replaced by the localized
		// "button.ok" text.
		if (alternateOKText.length() == 0)
			alternateOKText = messages.getText("button.ok");
		ok = new JButton(alternateOKText);
		// A null listener makes OK only dismiss; otherwise ForwardingDismissListener runs the
		// caller's listener with the event first and then disposes.
		if (okListener == null)
		{
			okListener = new DismissButtonListener(this);
			ok.addActionListener(okListener);
		}
		else
		{
			okListener = new ForwardingDismissListener(this, okListener);
			ok.addActionListener(okListener);
		}
		buttonPanel = new JPanel();
		ok.setIcon(IconLoader.load("images/ok24.png"));
		buttonPanel.add(ok);
		// Enter is registered anywhere in the window with the same listener as the button, so
		// pressing it acts like clicking OK, including the forwarded call.
		getRootPane().setDefaultButton(ok);
		getRootPane().registerKeyboardAction(okListener,
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		getContentPane().add(buttonPanel, "South");
		addWindowListener(new FocusOnOpenAdapter(this, ok));
		// pack sizes the dialog to its contents before setLocationRelativeTo centers it over the
		// parent.
		pack();
		
		setResizable(true);
		setLocationRelativeTo(parent);
    }

    public MessageDialog(JDialog parent, Messages dialogText, String title, String message, 
            String[] details, ActionListener okListener, Icon icon)
    {
        // JDialog-owned variant with the same bindings and layout, but a fixed OK label, no button
        // icon and no forwarding.
        super(parent, "", true);

        JLabel iconLabel;
		JPanel iconPanel;
		JTextArea textArea;
		JPanel textPanel;
		JButton ok;
		JPanel buttonPanel;
		
		JRootPane rootPane;
	    rootPane = getRootPane();
	    InputMap inputMap;
	    inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
	    ActionMap actionMap;
	    actionMap = rootPane.getActionMap();
	    Action escapeAction;
	    escapeAction = new DialogEscapeAction3(this);
	    actionMap.put("escape", escapeAction);
	    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), "ok");
	    ActionMap okActionMap;
	    okActionMap = rootPane.getActionMap();
	    escapeAction = new DialogOkKeyAction(this);
	    okActionMap.put("ok", escapeAction);
	    
		messages = dialogText;
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle(title);
		
		iconPanel = new JPanel();
		if (icon != null)
		{
			iconLabel = new JLabel(icon);
			iconLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			iconPanel.add(iconLabel);
			getContentPane().add(iconPanel, "West");
		}
				
		textArea = new JTextArea(message);
		textArea.setBorder(new EmptyBorder(5, 10, 5, 10));
		textArea.setFont(new Font(null, Font.BOLD, TextUtils.scale(12)));
		textArea.setEditable(false);
		textArea.setBackground(this.getBackground());
		
		textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		textPanel.add(textArea);
		
		// The loop runs once, so only details[0] is shown; details must hold at least one element
		// or this line throws.
		for (int a = 0; a < 1; a++)
		{
			textArea = new JTextArea(details[0]);
			textArea.setBorder(new EmptyBorder(5, 10, 5, 10));
			textArea.setFont(new Font(null, Font.PLAIN, TextUtils.scale(12)));
			textArea.setEditable(false);
			textArea.setBackground(this.getBackground());
			textPanel.add(textArea);
		}
		getContentPane().add(textPanel, "Center");
		
		// The label always comes from "button.ok"; there is no alternate text here.
		ok = new JButton(messages.getText("button.ok"));
		// The okListener argument is replaced here, so OK and Enter only dispose the dialog.
		okListener = new DialogDismissListener(this);
		ok.addActionListener(okListener);
		buttonPanel = new JPanel();
		buttonPanel.add(ok);
		getRootPane().setDefaultButton(ok);
		getRootPane().registerKeyboardAction(okListener,
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		getContentPane().add(buttonPanel, "South");
		addWindowListener(new DialogFocusOnOpenAdapter(this, ok));
		pack();
		
		setResizable(true);
		setLocationRelativeTo(parent);
    }
}
