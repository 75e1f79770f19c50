/*
 * Builds a modal help dialog that explains cheque import. Two blocks of localized text are stacked
 * vertically, each followed by a scrollable sample image, and a Close button sits below them. The
 * Escape key, the Close button and window events each go to a separate handler object that is
 * given this dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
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
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;

/** 
 * The import reference dialog
 * 
 */
public final class ImportReferenceDialog extends JDialog
{
	/** the message bundle */
	private Messages messages;

	/** 
	 * Constructor
	 * 
	 * @param appFrame caller of the import reference dialog
	 * @param messages message bundle
	 */
	public ImportReferenceDialog(JFrame appFrame, Messages messages)
	{
		// The third argument makes the dialog modal, so showing it blocks input to the owner frame
		// until it is hidden. The title is left empty here and set from the bundle once messages
		// is assigned.
		super(appFrame, "", true);
		
		JRootPane	rootPane = getRootPane();
		
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire
		// whichever child has focus.
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new ImportReferenceEscapeAction(this));
		
		this.messages = messages;
		setTitle(this.messages.getString("importReferenceFrame.title"));	
		
		JPanel topPanel = new JPanel();
		topPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
		// Stacks the texts and images vertically in the order they are added.
		topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));

		String stmt = "";
		// Joins keys stmt1 to stmt8 with no separator, so any line breaks must be inside the
		// bundle strings themselves.
		for (int i=1; i<=8; i++)
		{
			stmt += messages.getString("importReferenceFrame."+"stmt"+i);
		}
		
		JTextArea area0 = new JTextArea(stmt);
		area0.setBorder(new EmptyBorder(5, 10, 5, 10));
		area0.setFont(new Font(MainFrame.fontName, Font.PLAIN, StringUtils.scaleSize(13)));
		area0.setEditable(false);
		// Matching the dialog background makes the read-only text area look like a label rather
		// than an input field.
		area0.setBackground(getBackground());
		// Every child uses left alignment; mixed X alignments in a BoxLayout would shift
		// components sideways.
		area0.setAlignmentX(Component.LEFT_ALIGNMENT);
		topPanel.add(area0);
		
		ImageIcon img = ImageLoader.loadIcon("images/sample-import-cheque.jpg");
		JLabel imgLabel0 = new JLabel(img);
		
		FastScrollPane imgPanel = new FastScrollPane(imgLabel0);
		// The fixed preferred size keeps a large image scrolling inside 400x250 instead of
		// widening the dialog.
		imgPanel.setPreferredSize(new Dimension(400, 250));
		imgPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		topPanel.add(imgPanel);

		stmt = "";
		// The second block reads ten keys, stmt9 to stmt18.
		for (int i=9; i<=18; i++)
		{
			stmt += messages.getString("importReferenceFrame."+"stmt"+i);
		}
		
		JTextArea area = new JTextArea(stmt);
		area.setBorder(new EmptyBorder(5, 10, 5, 10));
		area.setFont(new Font(MainFrame.fontName, Font.PLAIN, StringUtils.scaleSize(13)));
		area.setEditable(false);
		area.setBackground(getBackground());
		area.setAlignmentX(Component.LEFT_ALIGNMENT);
		topPanel.add(area);
		
		img = ImageLoader.loadIcon("images/sample-import-cheque-pv.jpg");
		JLabel imgLabel = new JLabel(img);
		
		FastScrollPane imgPanel1 = new FastScrollPane(imgLabel);
		imgPanel1.setPreferredSize(new Dimension(500, 250));
		imgPanel1.setAlignmentX(Component.LEFT_ALIGNMENT);
		topPanel.add(imgPanel1);
		
		topPanel.add(Box.createVerticalStrut(10));

		// Wrapping the whole panel in a scroll pane lets content taller than the dialog scroll.
		getContentPane().add(new FastScrollPane(topPanel), BorderLayout.CENTER);

		// bottom buttons
		JButton closeButton = new JButton(this.messages.getString("button.close"));
		closeButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		closeButton.addActionListener(new ImportReferenceCloseListener(this));
		
		addWindowListener(new ImportReferenceWindowListener(this));

		JPanel buttonsPanel = new JPanel();	
		buttonsPanel.add(closeButton);
		
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		// The preferred size is set before pack, so pack sizes the dialog to 800x800.
		setPreferredSize(new Dimension(800, 800));
		pack();
		setResizable(true);
		setLocationRelativeTo(appFrame);
		// With DO_NOTHING_ON_CLOSE the window's close button does not hide the dialog by itself;
		// that event goes only to the listener added above.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}
}
