/*
 * Modal dialog where the user picks the executable used to open PDF files. The constructor only
 * binds Escape to a close action and stores the owner and strings. buildUi must then be called to
 * lay out the message panel, the path field with its Browse button, and the Save/Cancel row, and
 * it shows the dialog. The package-level fields are shared with the listeners: Browse writes
 * pdfViewerField, Save reads it and sets confirmed to true, and Cancel or Escape set confirmed to
 * false.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Dialog for choosing the PDF viewer application.
 */
public final class PdfViewerSettingsDialog extends JDialog
{
/**
 * Parent frame, used for centring and as the parent of the Browse chooser.
 */
JFrame owner;
Messages strings;
JTextField pdfViewerField;
/**
 * Holds true only after a successful Save. It can be read once buildUi returns.
 */
boolean confirmed;
/**
 * Saves the PDF viewer specified by the user.
 */
private ActionListener saveListener = new SaveActionListener3(this);
/**
 * Closes the dialog.
 */
private ActionListener cancelListener = new CancelActionListener3(this);

public PdfViewerSettingsDialog(JFrame owner, Messages strings)
{
	// The dialog is modal and starts with an empty title. buildUi sets the real title from
	// strings.
	super(owner, "", true);
	
    // Close dialog on Escape key press
    JRootPane rootPane = this.getRootPane();
    // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, Escape works whichever child has focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new CloseDialogAction2(this));
    confirmed = false;
    
    // buildUi reads both owner and strings, so both must be set before it runs.
    this.owner = owner;
    this.strings = strings;
}

public final void buildUi()
{
	setTitle(strings.getText("viewerFrame.viewerSettings"));
	
	JPanel pnlMain = new JPanel();
	pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));
	pnlMain.add(ChequeAppUtils.createMessagePanel("textMesg.PDFViewer", null));
	
	//begin PDF viewer field
	JPanel pnlPdfViewerField = new JPanel(new WrapLayout());
	pnlPdfViewerField.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	pnlPdfViewerField.add(new JLabel(strings.getText("viewerFrame.pdfViewer") + " : "));
	
	JPanel pnlField = new JPanel();
	// The width of 20 columns sets only the preferred width. Longer paths still fit and scroll.
	pdfViewerField = new JTextField(20);
	// Starts from the viewer path held in MainFrame.pdfViewerPath, which Save updates.
	pdfViewerField.setText(MainFrame.pdfViewerPath);
	pdfViewerField.setToolTipText(strings.getText("tip.selectPDFViewer"));
	pnlField.add(pdfViewerField);
	
	JButton btnSearch = new JButton(IconLoader.loadIcon("images/folder24.png"));
	btnSearch.setText(strings.getText("button.browse"));
	btnSearch.setSize(20,20);
	btnSearch.setMargin(new Insets(0,5,0,5));
	btnSearch.setBorderPainted(true);
	// The browse listener holds this dialog and uses pdfViewerField, which must already be
	// assigned above.
	btnSearch.addActionListener(new BrowseActionListener(this));
	btnSearch.setToolTipText(strings.getText("tip.selectPDFViewer"));
	pnlField.add(btnSearch);
	
	pnlPdfViewerField.add(pnlField);
	pnlMain.add(pnlPdfViewerField);
	//end PDF viewer field
	
	getContentPane().add(pnlMain, BorderLayout.CENTER);
	
	// Now the buttons at the bottom
    getContentPane().add(createCommandPanel(), BorderLayout.SOUTH);
	
	// pack runs after every component is added, so the size fits them.
	this.pack();
	this.setResizable(true);
	this.setLocation(this.owner.getToolkit().getScreenSize().width/2 - this.owner.getWidth()/2,
					 this.owner.getToolkit().getScreenSize().height/2 - this.owner.getHeight()/2);
	this.setLocationRelativeTo(this.owner);
	// Because the dialog is modal, this call blocks until Save, Cancel or Escape disposes it.
	this.setVisible(true);
}

/**
 * Builds the panel holding the save and cancel buttons.
 */
private JPanel createCommandPanel()
{
    JPanel pnlCommand = new JPanel();
    // One row and two columns with 5-pixel gaps give Save and Cancel equal widths.
    JPanel pnlButtons = new JPanel(new GridLayout(1, 2, 5, 5));
    JButton btnSave = new JButton(strings.getText("button.save"));
    btnSave.setIcon(IconLoader.loadIcon("images/ok24.png"));
    btnSave.addActionListener(saveListener);
    pnlButtons.add(btnSave);
    JButton btnCancel = new JButton(strings.getText("button.cancel"));
    btnCancel.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    btnCancel.addActionListener(cancelListener);
    pnlButtons.add(btnCancel);
    pnlCommand.add(pnlButtons);
    return pnlCommand;
}
}
