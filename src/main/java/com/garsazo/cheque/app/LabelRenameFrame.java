package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.dao.LabelDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.MaxLengthDocument;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.FastScrollPane;
import com.garsazo.cheque.io.StringUtils;
import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Label;
import com.garsazo.cheque.report.ChequePreview;

/**
 * A dialog allowing the user to modify the label contents of a document such as
 * Name, Account, Date, etc.
 * 
 * @see JFrame
 */
public final class LabelRenameFrame extends JFrame {

	/** The arraylist of labels */
	private ArrayList labels;
	
	/** The main panel */
	private JPanel mainPanel;

	/** The content panel */
	private JPanel contentPanel = new JPanel();
	
	/** The parent frame */
	JFrame parentFrame;
	
	/** The message bundle */
	private Messages bundle;
	
	/** The document id */
	private String documentId;
	
	/** Save listener */
	private ActionListener saveListener;
	
	/** Cancel listener */
	private ActionListener cancelListener;
	
	/** Label renderer */
	private ChequePreview labelRenderer;
	
	/**
	 * Class constructor specifying a parent frame
	 * 
	 * @param frame the parent frame
	 * @param bundle the message bundle
	 * @param docId the document id
	 */
	public LabelRenameFrame(final JFrame frame, final Messages bundle, String docId) {
		super();

		JRootPane rootPane = this.getRootPane();
		// Escape is bound for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it closes the frame whichever
		// child has focus.
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"escape");
		
		// a delegate that handles the escape key
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new LabelRenameEscapeAction(this));
		
		labels = new ArrayList();
		
		saveListener = new LabelRenameSaveListener(this);
		cancelListener = new LabelRenameCancelListener(this);
		
		// parentFrame must be a MainFrame. It is disabled here, and every closing path (escape,
		// save, cancel, window close) re-enables it.
		this.parentFrame = frame;

		// disable the parent container
		((MainFrame) this.parentFrame).setEnabled(false);

		this.bundle = bundle;
		this.documentId = docId;
		
		labelRenderer = new com.garsazo.cheque.report.ChequePreview();
	}

	/**
	 * Displays the label rename dialog
	 */
	public final void showDialog() {
		setIconImages(StringUtils.loadIconImages());

		// Set the title
		setTitle(bundle.getString("labelFrame.docLabel"));

		mainPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));

		final JPanel labelPromptPanel = new JPanel();
		labelPromptPanel.setLayout(new BoxLayout(labelPromptPanel, BoxLayout.PAGE_AXIS));
		labelPromptPanel.setBorder(BorderFactory.createEmptyBorder(10,
				10, 10, 10));

		// labels is reset on each showDialog call. If loading fails it stays empty and only the
		// header row is laid out.
		labels = new ArrayList();
		
		// load the labels specific to this document
		try (Connection c = ConnectionFactory.getConnection()) {
			labels = Label.load(c, documentId);
		} catch (SQLException e2) {
		} catch (ChequeException e2) {
			e2.printStackTrace();
		}
		
		/* The key for this text component */
		String key = "textMesg.label";
		// text
		final JComponent textMesg = PdfUtils.buildMessagePanel(key, null);

		// layout the label prompt
		labelPromptPanel.add(textMesg);

		// One grid row per label plus the header row. The two columns are the label name and its
		// new text.
		final JPanel currencyPromptPanel = new JPanel(new GridLayout(labels.size() + 1, 2));
		currencyPromptPanel.add(new JLabel("<html><u>" + bundle.getString("labelFrame.label") + "</u></html>"));
		currencyPromptPanel.add(new JLabel("<html><u>" + bundle.getString("labelFrame.renameTo") + "</u></html>"));
		
		final Iterator itx = labels.iterator();
		while (itx.hasNext()) {
			Label label = (Label) itx.next();
			
			currencyPromptPanel.add(new JLabel(label.getName()));
			
			// Each field holds at most 100 characters. Its listener writes every edit straight
			// into the Label, so the preview and save use the live text.
			MaxLengthDocument doc = new MaxLengthDocument(100);
			JTextField field = new JTextField(doc, "", 15);
			field.setText(label.getRename());
			field.getDocument().addDocumentListener(new LabelFieldListener(this, label, field));
			currencyPromptPanel.add(field);
		}
		
		labelPromptPanel.add(currencyPromptPanel);
		
		// A loading message stands in until renderPreview replaces the panel contents.
		contentPanel.removeAll();
		contentPanel.setBackground(StringUtils.toColor("E9E9E9"));
		contentPanel.add(new JLabel(bundle.getString("ccFrame.loading")));
		
		final FastScrollPane contentScrollPane = new FastScrollPane(contentPanel);
		contentScrollPane.setPreferredSize(new Dimension(600, 650));

		JButton refreshButton = new JButton(bundle.getString("button.refresh"));
		refreshButton.addActionListener(new LabelRenameRefreshListener(this));
		
		JPanel refreshButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		refreshButtonPanel.add(refreshButton);
		
		JPanel previewPanel =  new JPanel();
		previewPanel.setLayout(new BoxLayout(previewPanel, BoxLayout.PAGE_AXIS));
		previewPanel.add(refreshButtonPanel);
		previewPanel.add(contentScrollPane);
		
		// layout all of these components
		mainPanel.add(labelPromptPanel);
		mainPanel.add(previewPanel);

		// attach the closer event listener
		addWindowListener(new LabelRenameWindowListener(this));

		// lay out the main panel
		getContentPane().add(new FastScrollPane(mainPanel), BorderLayout.CENTER);
		
		Container contentPane = this.getContentPane();
		
		final JPanel southPanel = new JPanel();

		/* button panel */
		final JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));

		// Save button
		final JButton saveButton = new JButton(this.bundle.getString("button.save"));
		saveButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(saveListener);
		buttonPanel.add(saveButton);

		// cancel button
		final JButton cancelButton = new JButton(this.bundle.getString("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);
		buttonPanel.add(cancelButton);

		southPanel.add(buttonPanel);

		contentPane.add(southPanel, BorderLayout.SOUTH);
		
		pack();

		// The width gets 20 pixels over the packed size. Both sides are capped to the screen size
		// minus 20 wide and 30 high; on a 1366x768 screen, a 1400x800 pack becomes 1346x738.
		int w = getWidth()+20;
        int h = getHeight();
       
        if( w > Toolkit.getDefaultToolkit().getScreenSize().width-20) w = Toolkit.getDefaultToolkit().getScreenSize().width-20;
        if( h > Toolkit.getDefaultToolkit().getScreenSize().height-30) h = Toolkit.getDefaultToolkit().getScreenSize().height-30;
		
	    this.setBounds(0, 0, w, h);
	    
	    // setLocationRelativeTo on the next statement replaces this position, so the frame ends up
	    // centred on parentFrame.
	    this.setLocation(parentFrame.getToolkit().getScreenSize().width / 2 - parentFrame.getWidth() / 2,
                parentFrame.getToolkit().getScreenSize().height / 2 - parentFrame.getHeight() / 2);
        this.setLocationRelativeTo(parentFrame);

        this.setVisible(true);
        this.repaint();
        
        // Load the label preview.
		// Rendering is queued on the event thread after the frame is shown, so the frame appears
		// with its loading message before the image is ready.
		SwingUtilities.invokeLater(this::renderPreview);
	}

	/**
	 * Saves the labels into the database
	 */
	final void saveLabels() {

		// All label updates and the LABEL_ARABIC flag share one connection and are committed
		// together. On any exception they are rolled back, the stack trace is printed and the
		// frame stays open.
		Connection c = null;
		try {
			c = ConnectionFactory.getConnection();
			c.setAutoCommit(false);

			boolean isArabic = false;
			
			Iterator itx = labels.iterator();
			while (itx.hasNext()) {

				Label label = (Label) itx.next();

				// The flag becomes true if any single label text is Arabic. It is stored as the
				// string "true" or "false".
				if( com.garsazo.cheque.ui.ChequeUtils.containsArabic(label.getRename() )) {
					isArabic = true;
				}

				LabelDao dao = new LabelDao();
				dao.updateRename(c, label);
				
			}
			
			// Define whether the document is arabic or not
			AppPaths paths = new AppPaths();
			paths.setKey("LABEL_ARABIC");
			paths.setValue(String.valueOf(isArabic));
			paths.save(c);
			
			c.commit();

			dispose();

		} catch (Exception e) {
			e.printStackTrace();
			if (c != null) {
				try { c.rollback(); } catch (SQLException e1) { e1.printStackTrace(); }
			}
		} finally {
			if (c != null) {
				try { c.close(); } catch (SQLException e1) { e1.printStackTrace(); }
			}
		}
	}

	/**
	 * Builds a <label_list> document from the current label texts and shows the rendered image.
	 * Called on the event thread, from the refresh button and from showDialog.
	 */
	final void renderPreview() {
		StringBuffer xml = new StringBuffer();

		xml.append("<label_list>");

		Iterator itx = labels.iterator();
		while (itx.hasNext()) {
			Label label = (Label) itx.next();

			xml.append(label.toXml());
		}

		xml.append("</label_list>");

		// The wait cursor is shown only while the image is rendered and swapped into the panel.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		BufferedImage buf = labelRenderer.renderWithLabels(xml.toString());
		ImageIcon icon = new ImageIcon(buf);
		contentPanel.removeAll();
		contentPanel.add(new JLabel(icon));

		contentPanel.revalidate();
		contentPanel.repaint();
		
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		this.repaint();
	}
	
}
