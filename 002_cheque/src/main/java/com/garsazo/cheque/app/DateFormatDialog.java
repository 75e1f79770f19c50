/*
 * Modal dialog that edits two stored settings, DATE_FORMAT and DATE_SEPARATOR, through AppPaths
 * records read and written on connections from ConnectionFactory. The constructor wires the Escape
 * binding and the save and cancel listeners. showDialog builds the panels, where buildFormatPanel
 * reads the stored values to preset the radio buttons and the separator combo, then blocks while
 * visible. Save calls savePreferences, which writes both keys, commits and disposes; cancel and
 * Escape dispose without writing.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

/**
 * Lets the user choose the date format and the date separator.
 */
public final class DateFormatDialog extends JDialog
{
	private JFrame owner;
	private Messages messages;
	private ActionListener saveListener;
	private ActionListener cancelListener;
	private JRadioButton ddmmyyRadio = new JRadioButton();
	private JRadioButton mmddyyRadio = new JRadioButton();
	private JRadioButton yyyymmddRadio = new JRadioButton();
	/**
	 * Separator shared by loading, the combo and saving; "/" stays when nothing is stored or
	 * loading fails.
	 */
	String dateSeparator = "/";

	public DateFormatDialog(JFrame owner,Messages messages)
	{
		// The true flag makes the dialog modal, so setVisible in showDialog does not return until
		// the dialog is disposed.
		super(owner,"",true);
		this.addEscapeListener();
		this.saveListener = new SaveListener5(this);
		this.cancelListener = new CancelListener8(this);
		
		this.owner = owner;
		this.messages = messages;
	}

	/**
	 * Builds up the dialog controls and shows on the screen.
	 */	
	public final void showDialog()
	{
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p,BoxLayout.PAGE_AXIS));

		/* Message */
		p.add(ChequeColors.createMessage("textMesg.dateFormat",(String[])null));

		/* Build up title */
		this.setTitle(this.messages.getString("preferencesFrame.dateFormat"));
		
		/* Append format panel */
		p.add(buildFormatPanel());	

		/* Build up main interface */
		this.getContentPane().add(p,BorderLayout.CENTER);
		this.getContentPane().add(this.getButtonPanel(),BorderLayout.SOUTH);
		
		this.pack();
		this.setResizable(false);
		this.setLocation((this.owner.getToolkit().getScreenSize().width/2) - (this.owner.getWidth()/2),(this.owner.getToolkit().getScreenSize().height/2) - (this.owner.getHeight()/2));
		// Runs after setLocation and so decides the final position, relative to the owner.
		this.setLocationRelativeTo(this.owner);		
		this.setVisible(true);
	}
	
	/**
	 * Returns main form.
	 */
	private JPanel buildFormatPanel()
	{
		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		p.setLayout(new WrapLayout());
		
		p.add(new JLabel(this.messages.getString("preferencesFrame.dateFormat")+" : "));
		
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		this.ddmmyyRadio = new JRadioButton("DD/MM/YYYY");
		this.mmddyyRadio = new JRadioButton("MM/DD/YYYY");
		this.yyyymmddRadio = new JRadioButton("YYYY/MM/DD");
		// Default used when the stored format is empty or cannot be read, which selects the
		// YYYY/MM/DD button.
		String df = "Y-M-D";
		Connection conn = null;
		try
		{
			conn = ConnectionFactory.getConnection();
			AppPaths p3 = new AppPaths();
			// One AppPaths object is reused: setting a new key and loading again replaces the
			// value read for the previous key.
			p3.setKey("DATE_FORMAT");
			p3.load(conn);
			if(p3.getValue().length()!=0)
				df = p3.getValue();
			p3.setKey("DATE_SEPARATOR");
			p3.load(conn);
			if(p3.getValue().length()!=0)
				this.dateSeparator = p3.getValue();
		}
		catch(ChequeException oae1)
		{}
		catch(SQLException oae2)
		{}
		finally
		{
			if(conn!=null)
				try { conn.close(); } catch(SQLException oae3) {}
		}
		// A stored value other than these three codes leaves no button selected.
		if(df.equals("D-M-Y"))
			this.ddmmyyRadio.setSelected(true);
		else if(df.equals("M-D-Y"))
			this.mmddyyRadio.setSelected(true);
		else if(df.equals("Y-M-D"))
			this.yyyymmddRadio.setSelected(true);
		
		// The group lets only one of the three buttons be selected at a time.
		ButtonGroup bg = new ButtonGroup();
		bg.add(this.ddmmyyRadio);
		bg.add(this.mmddyyRadio);
		bg.add(this.yyyymmddRadio);
		p2.add(this.yyyymmddRadio);		
		p2.add(this.ddmmyyRadio);
		p2.add(this.mmddyyRadio);
		p.add(p2);

		p.add(new JLabel(this.messages.getString("templateFrame.dateSeparator")+" : "));
		Vector separators = new Vector();
		separators.add("-");
		separators.add("/");
		separators.add(".");
		JComboBox separatorCombo = new JComboBox(separators);
		// Preset before the listener is attached, so this initial selection does not reach
		// SeparatorListener.
		separatorCombo.setSelectedItem(this.dateSeparator);
		separatorCombo.addItemListener(new SeparatorListener(this,separatorCombo));
		JPanel pnl2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		pnl2.add(separatorCombo);
		p.add(pnl2);
		
		return p;
	}
	
	/**
	 * Builds and returns button panel.
	 */
	private JPanel getButtonPanel()
	{
		JPanel p = new JPanel();
		JPanel p2 = new JPanel(new GridLayout(1,2,5,5));
		JButton saveButton = new JButton(this.messages.getString("button.save"));
		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(this.saveListener);
		p2.add(saveButton);
		JButton cancelButton = new JButton(this.messages.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		p2.add(cancelButton);
		p.add(p2);
		
		return p;
	}

	/**
	 * Saves preferences.
	 */
	final void savePreferences()
	{
		Connection conn = null;
		try
		{
			conn = ConnectionFactory.getConnection();

			AppPaths p2 = new AppPaths();
			p2.setKey("DATE_FORMAT");
			// Each button maps to the same code that buildFormatPanel reads back; with none
			// selected the value is not set here.
			if(this.ddmmyyRadio.isSelected())
				p2.setValue("D-M-Y");
			else if(this.mmddyyRadio.isSelected())
				p2.setValue("M-D-Y");
			else if(this.yyyymmddRadio.isSelected())
				p2.setValue("Y-M-D");
			p2.save(conn);
			p2.setKey("DATE_SEPARATOR");
			p2.setValue(this.dateSeparator);
			p2.save(conn);
			
			// Both keys are written on the same connection before commit is called.
			conn.commit();
			
			// Reached only when both saves and the commit succeed; on any exception the stack
			// trace is printed and the dialog stays open.
			this.dispose();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(conn!=null)
				try { conn.close(); } catch(SQLException e) {}
		}		
	}

	/**
	 * Bind escape key to close the dialog.
	 */
	private void addEscapeListener()
	{
        JRootPane rootPane = this.getRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // This input map lets Escape act while focus is on any control inside the dialog.
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(stroke, "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape",new EscapeAction12(this));
	}
}
