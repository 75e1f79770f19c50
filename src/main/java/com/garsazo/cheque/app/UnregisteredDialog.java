package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.Theme;

public final class UnregisteredDialog extends JDialog {
	private Messages messages;

	public UnregisteredDialog(final JFrame jframe, Messages msgs) {
		super(jframe, "", true);
		this.messages = msgs;
		setTitle(messages.getString2("unregisteredBox.appName") + " " + messages.getString2("unregisteredBox.trialVersion"));
		JPanel leftJPanel = new JPanel();

		int width = 150;
		int height = 350;
		// Everything in the block below is painted into this fixed-size image, which is then shown
		// as a static icon. Its text uses fixed SansSerif sizes rather than Theme fonts.
		BufferedImage bi = new BufferedImage(width, height ,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = bi.createGraphics();
		{
			g2d.setColor(Theme.backgroundColor);
			// The background fill comes first, so transparent parts of the picture show the theme
			// background.
			g2d.fillRect(0, 0, width, height);
			ImageIcon icon = IconLoader.loadIcon("images/unregtower.png");
			// drawImage scales the picture to cover the whole 150 by 350 area.
			g2d.drawImage(icon.getImage(), 0, 0, width, height, null);

			g2d.setColor(Theme.textColor);
			Font baseFont = new Font("SansSerif", Font.PLAIN, 12);

			// A FontRenderContext with no transform, antialiasing and fractional metrics measures
			// each line, so getAdvance gives the width used for centering.
			TextLayout textLayout = new TextLayout(messages.getString2("ccFrame.price"), baseFont.deriveFont(19.0f), new FontRenderContext(null, true, true));
			// Lines are centered with x = (150 - advance) / 2, so a 90-pixel price starts at x 30.
			// The y values 150, 168 and 184 are baselines in image pixels.
			float x = (float)(width - textLayout.getAdvance()) / 2.0f; 
			float y = 150;
			textLayout.draw(g2d, x, y);

			textLayout = new TextLayout(messages.getString2("unregisteredBox.forlifetimelicense"), baseFont.deriveFont(12.0f), new FontRenderContext(null, true, true));
			x = (float)(width - textLayout.getAdvance()) / 2.0f; 
			y = 168;
			textLayout.draw(g2d, x, y);

			baseFont = new Font("SansSerif", Font.ITALIC, 12);

			textLayout = new TextLayout(messages.getString2("unregisteredBox.moneyback2"), baseFont.deriveFont(11.0f), new FontRenderContext(null, true, true));
			x = (float)(width - textLayout.getAdvance()) / 2.0f; 
			// x <= 0 means the text is at least as wide as the image. For example, an advance of
			// 160 at 11pt gives x = -5, so the text is laid out again at 10pt and, if still too
			// wide, at 9pt. The 9pt layout is drawn whatever its width.
			if (x <= 0) {
				// text overflows. So shrink it
				textLayout = new TextLayout(messages.getString2("unregisteredBox.moneyback2"), baseFont.deriveFont(10.0f), new FontRenderContext(null, true, true));
				x = (float)(width - textLayout.getAdvance()) / 2.0f; 
				if (x <= 0) {
					// text overflows. So shrink it
					textLayout = new TextLayout(messages.getString2("unregisteredBox.moneyback2"), baseFont.deriveFont(9.0f), new FontRenderContext(null, true, true));
					x = (float)(width - textLayout.getAdvance()) / 2.0f; 
				}
			}
			y = 184;
			textLayout.draw(g2d, x, y);
		}
		leftJPanel.setBackground(Theme.backgroundColor);
		// A 20-pixel empty border on every side frames the rendered image.
		leftJPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
		leftJPanel.add(new JLabel(new ImageIcon(bi)));

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
		// This uses the same count as LicenseDetailsDialog: a getTrialRemaining of 12 gives 18,
		// which fills trialVersionStmt1.
		int numDays = 30 - PdfUtils.getTrialRemaining();
		// A single HTML label holds the whole right-hand text. Theme.accentRed is turned into a
		// hex CSS color by ChequeUtils.colorToHex, and the padding-top values space the
		// paragraphs.
		String mesg = "<html><body><br><font style='" + "font-family:" + messages.getFontName() + ";'>" + "<p style='font-weight:bold;font-size:16px;'>" + messages.getString2("unregisteredBox.appName") + " " + messages.getString2("unregisteredBox.trialVersion") + "</p>" +  "<p style='padding-top:20;'>" + messages.formatString("unregisteredBox.trialVersionStmt1", new String[]{String.valueOf(numDays)})  + "</p>" + "<p style='padding-top:20;font-weight:bold;color:#" + ChequeUtils.colorToHex(Theme.accentRed) + "'>" + messages.getString2("unregisteredBox.trialVersionStmt2") + " " + "</p>" +  "<p style='padding-top:20;'>" + messages.getString2("unregisteredBox.trialVersionStmt3") + "</p>" +  "<p style='padding-top:8;padding-left:8;'> \u2022 " + messages.getString2("unregisteredBox.trialVersionStmt4") + " - <i>" + messages.getString2("unregisteredBox.trialVersionStmt4a") + "</i></p>" +  "<p style='padding-top:8;padding-left:8;'> \u2022 " + messages.getString2("unregisteredBox.trialVersionStmt5") + " - <i>" +messages.getString2("unregisteredBox.trialVersionStmt5a")+ "</i></p>" +  "<p style='padding-top:8;padding-left:8;'> \u2022 " + messages.getString2("unregisteredBox.trialVersionStmt6") + " - <i>" + messages.getString2("unregisteredBox.trialVersionStmt6a") + "</i></p>" +            
				"<p style='padding-top:50;'>" + " &copy;&nbsp;&nbsp;" + messages.getString2("unregisteredBox.trialVersionStmt11") + "<br>" +
				messages.getString2("unregisteredBox.trialVersionStmt12") + " " +
				"<br><i>" + messages.getString2("unregisteredBox.trialVersionStmt13") + "</i>" + 
				"</body></html>";
		rightPanel.add(new JLabel(mesg));
		rightPanel.setBorder(Theme.indentBorder);		

		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(leftJPanel, BorderLayout.WEST);
		topPanel.add(rightPanel, BorderLayout.CENTER);
		Container contentPane = getContentPane();
		var wrapped = NoteHelper.wrapComponent(topPanel);
		contentPane.add(wrapped, BorderLayout.CENTER);

		JButton closeBtn = new JButton(messages.getString2("button.close"));
		UnregisteredCloseListener closeListener = new UnregisteredCloseListener(this);
		closeBtn.addActionListener(closeListener);
		JButton orderBtn = new JButton(messages.getString2("button.order"));
		orderBtn.setFont(Theme.titleFont);
		orderBtn.setForeground(Theme.accentRed);
		UnregisteredOrderListener orderListener = new UnregisteredOrderListener(this);
		orderBtn.addActionListener(orderListener);
		// Close comes first in this row and order second, the reverse of TrialEndDialog.
		JPanel buttonsPanel = NoteHelper.createButtonPanel(closeBtn, orderBtn);
		contentPane.add(buttonsPanel, BorderLayout.SOUTH);
		// The dialog is packed before setLocationRelativeTo, so it is centered using its final
		// size.
		pack();

		setResizable(false);
		setLocationRelativeTo(jframe);
	}

}
