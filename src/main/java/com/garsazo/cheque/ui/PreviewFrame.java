/*
 * Shows a full-screen, undecorated slideshow of nine page images with navigation buttons,
 * arrow-key and Escape bindings, and a close button. The listeners in this package and the
 * slideshow task share this frame's package-private fields: currentPage, the current image and
 * icon, the label, the buttons and the timer. The constructor only wires keys and close handling.
 * buildLayout must then be called to create the buttons and label and load page 0, since the
 * listeners dereference fields it sets.
 */
package com.garsazo.cheque.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.imageio.ImageIO;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class PreviewFrame extends JFrame {
	ImageIcon previewIcon;
	Messages messages;
	JLabel imageLabel;
	/**
	 * Index of the page on screen, kept within 0 to 8 by the navigation listeners.
	 */
	int currentPage = 0;
	JButton nextButton;
	JToggleButton playButton;
	JToggleButton stopButton;
	/**
	 * PlayListener replaces this timer on each start, since a java.util.Timer that has been
	 * cancelled cannot schedule new tasks.
	 */
	Timer slideshowTimer = new Timer();
	/**
	 * Slideshow period; PlayListener waits one second less before the first step, e.g. 4 s, then
	 * steps every 5 s.
	 */
	int intervalSeconds = 5;
	BufferedImage pageImage;
	/**
	 * Subtracted from both screen dimensions before scaling each page, e.g. a 1920x1080 screen
	 * gives a 1820x980 box.
	 */
	int marginPixels = 100; // margin around page
	
    public PreviewFrame (final Messages m) {
    	// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape close the
    	// frame whichever child has focus.
    	InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
       	KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
       	inputMap.put(escapeKey, "escape");
       	ActionMap actionMap = this.getRootPane().getActionMap();
       	actionMap.put("escape", new EscapeAction(this));

       	this.previewIcon = new ImageIcon();
       	this.messages = m;
        
        this.slideshowTimer = new Timer();
    	
    	// catch window close events
    	this.addWindowListener (this.closeListener);
        // buildLayout later switches this to DISPOSE_ON_CLOSE.
        this.setDefaultCloseOperation(EXIT_ON_CLOSE); 
        this.setExtendedState(Frame.MAXIMIZED_BOTH);
        // Swing refuses to change decoration once the frame is displayable, so this must run
        // before pack or setVisible.
        this.setUndecorated(true);
    } // end constructor
    
    
    /**
	* Build frame layout
	**/
   public void buildLayout() throws IOException{
   	this.getContentPane().removeAll();        
   	this.setIconImages(TextUtils.getIconImages());

   	JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
   	JPanel navPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

   	JButton firstButton = new JButton (messages.getText("button.first"));
   	firstButton.setIcon(IconLoader.getIcon("images/first16.png"));
   	firstButton.addActionListener(new FirstButtonListener(this));

   	JButton prevButton = new JButton (messages.getText("button.prev"));
   	prevButton.setIcon(IconLoader.getIcon("images/prev16.png"));
   	prevButton.addActionListener(new PrevButtonListener(this));

   	nextButton = new JButton (messages.getText("button.next"));
   	nextButton.setIcon(IconLoader.getIcon("images/next16.png"));
   	nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
   	nextButton.addActionListener(new NextButtonListener(this));

   	JButton lastButton = new JButton (messages.getText("button.last"));
   	lastButton.setIcon(IconLoader.getIcon("images/last16.png"));
   	lastButton.setHorizontalTextPosition(SwingConstants.LEFT);
   	lastButton.addActionListener(new LastButtonListener(this));
   	
   	playButton = new JToggleButton (messages.getText("button.play"));
   	playButton.setIcon(IconLoader.getIcon("images/play16.png"));
   	playButton.addActionListener(new PlayListener(this));

   	stopButton = new JToggleButton (messages.getText("button.stop"));
   	stopButton.setIcon(IconLoader.getIcon("images/stop16.png"));
   	stopButton.addActionListener(new StopListener(this));
   	// Stop starts selected and disabled because no slideshow is running; the button group keeps
   	// play and stop mutually exclusive.
   	stopButton.setSelected(true);
   	stopButton.setEnabled(false);

   	// setup radio
   	ButtonGroup group = new ButtonGroup();
   	group.add(this.playButton);
   	group.add(this.stopButton);
   	
   	navPanel.add(firstButton);
   	navPanel.add(prevButton);
   	navPanel.add(this.playButton);
   	navPanel.add(this.stopButton);
   	navPanel.add(nextButton);
   	navPanel.add(lastButton);
   	
   	JButton closeButton = new JButton();
   	closeButton.setContentAreaFilled(false);
   	closeButton.setFocusable(false);
   	closeButton.setOpaque(true);
   	closeButton.setIcon(IconLoader.getIcon("images/close16.png"));
   	closeButton.addActionListener(new CloseButtonListener(this));

   	titlePanel.add(closeButton);
   	
   	// WHEN_IN_FOCUSED_WINDOW lets the left and right arrows reach the buttons' ClickAction without
   	// the buttons holding focus.
   	InputMap inputMap = prevButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
   	KeyStroke leftArrowKey = KeyStroke.getKeyStroke("LEFT");
   	inputMap.put(leftArrowKey, "Prev");
   	ActionMap actionMap = prevButton.getActionMap();
   	actionMap.put("Prev", new ClickAction(prevButton));

   	inputMap = nextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
   	KeyStroke rightArrowKey = KeyStroke.getKeyStroke("RIGHT");
   	inputMap.put(rightArrowKey, "Next");
   	actionMap = nextButton.getActionMap();
   	actionMap.put("Next", new ClickAction(nextButton));
   	
   	this.getContentPane().add(titlePanel, BorderLayout.NORTH);
   	this.getContentPane().add(navPanel, BorderLayout.SOUTH);
   	
   	// read the first image
    Dimension scrDimension = Toolkit.getDefaultToolkit().getScreenSize();
    try (InputStream pageStream = PreviewFrame.class.getResourceAsStream("/com/garsazo/cheque/support/" + this.pageImagePath(0))) {
        this.pageImage = PreviewFrame.drawPageNumber(0, ImageIO.read(pageStream));
    }
    // Fits the first page into the same screen-minus-margin box the listeners use for the pages
    // they load later.
    this.pageImage = AccountDao.resizeImageToFit(this.pageImage, (int)(scrDimension.getWidth() - this.marginPixels), (int)(scrDimension.getHeight() - this.marginPixels));
   	this.previewIcon =new ImageIcon(this.pageImage);
   	this.imageLabel = new JLabel(this.previewIcon);
   	this.getContentPane().add(this.imageLabel, BorderLayout.CENTER);
   	
   	this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   	// pack sizes the frame to its content, then the maximized state is restored before showing.
   	this.pack();
   	
   	// set it back to fullscreen
   	this.setExtendedState(Frame.MAXIMIZED_BOTH);
   	this.setVisible(true);
   	this.validate();
   	this.repaint();
   }
   
   final String pageImagePath (int page) {
	   // Only en, zh and gb have their own images; any other language uses the English set, e.g.
	   // page 3 in fr gives images/qsg-en-3.jpg.
	   if (messages.getLanguage().equalsIgnoreCase("en") || messages.getLanguage().equalsIgnoreCase("zh") || messages.getLanguage().equalsIgnoreCase("gb"))
		   return "images/qsg-" + messages.getLanguage().toLowerCase() + "-" + page + ".jpg";
	   else
		   return "images/qsg-en-" + page + ".jpg";   
   }
   
   /**
    * Copies the page into a new ARGB image and draws a white bold label of the form page+1 over 9
    * at the bottom right. The label sits 5 pixels from the right edge with its baseline 10 pixels
    * above the bottom, so page 0 shows 1/9.
    */
   final static BufferedImage drawPageNumber (int page, BufferedImage image) {
   	BufferedImage target = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);        		    	
   	Graphics2D graphics = target.createGraphics();
   	graphics.drawImage(image, 0, 0, null);
   	graphics.setPaint(Color.WHITE);
   	graphics.setFont(new Font("Dialog", Font.BOLD, TextUtils.scaleToDisplay(30)));
   	String text = (page + 1) + "/9";
   	FontMetrics fm = graphics.getFontMetrics();
   	graphics.drawString(text, target.getWidth() - fm.stringWidth(text) - 5, target.getHeight() - 10);
   	graphics.dispose();       
       
   	return target;
   } // end method drawPageNumber
   
   /**
    * Field initializers run before the constructor body, so this listener exists when the
    * constructor registers it.
    */
   private WindowListener closeListener = new CloseListener(this);

} // end class
