/*
 * Turns a Cheque and its text content into a ChequeRecord row for display, and also shows option
 * dialogs with up to three buttons. parseCheque reads a timestamp and the payee and amount from
 * the first two lines, formats the number and amount, and picks the date pattern and grouping
 * scheme. It fills optional fields from tags according to MainFrame flags, and reads a pav number
 * from a sibling ".pav" file through a SecondaryCache keyed like ChequeBook's session cache.
 * encrypt and decrypt derive an RC4 key the same way and move the result through Base64.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.report.Cheque;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;

public class ChequeRecord {
	private String accountId;
	/**
	 * Holds the formatted cheque number, with " [VOID]" appended for voided cheques.
	 */
	private String chequeNumberText;
	private String payee;
	/**
	 * Set to 0 for voided cheques.
	 */
	private double amount;
	private String date;
	private String notes;
	private String auditCode;
	private String status;
	private String remarks;
	private String pavNumber;
	/**
	 * Holds the cheque's highlight color text.
	 */
	private String source;
	private File file;
	
	public static void showDialog(Component parent, String title, String tips, String[] actions) {
		showDialog(parent, title, tips, actions, null);
	}
	
	public static void showDialog(Component parent, String title, String tips, String[] actions, ActionListener listener) {
		showDialog(parent, title, tips, actions, null, null, listener, null, null, null, null, null, null);
	}
	
	/**
	 * listener1 drives the default first button, which keeps the default OK title and icon.
	 */
	public static void showDialog(Component parent, String title, String tips, String[] actions, ActionListener listener1, 
		String actionTitle2, Icon actionIcon2, ActionListener listener2) {
		showDialog(parent, title, tips, actions, null, null, listener1, actionTitle2, actionIcon2, listener2, null, null, null);
	}
	
	/**
	 * Each actions entry is split on newlines, and each piece becomes its own label under the bold
	 * tips line. The first button always exists and falls back to the "button.ok" text, the ok16
	 * icon and a NoOpListener. Buttons two and three appear only when their titles are non-null.
	 */
	public static void showDialog(Component parent, String title, String tips, String[] actions, 
		String actionTitle1, Icon actionIcon1, ActionListener listener1, 
		String actionTitle2, Icon actionIcon2, ActionListener listener2,
		String actionTitle3, Icon actionIcon3, ActionListener listener3) {
		List<String> tooltips = new ArrayList<String>();
		if (actions != null) {
			for (String action : actions) {
				if (action != null) {
					for (String s : action.split("\n")) {
						tooltips.add(s);
					}
				}
			}
		}
		
		JPanel tipsPanel = new JPanel();
		tipsPanel.setLayout(new BoxLayout(tipsPanel, BoxLayout.Y_AXIS));
		// FLAT and DARK looks get a wider bottom and right margin than the others.
		if (MainFrame.lookAndFeel.equals("FLAT") || MainFrame.lookAndFeel.equals("DARK")) {
			tipsPanel.setBorder(new EmptyBorder(0, 0, 10, 30));
		} else {
			tipsPanel.setBorder(new EmptyBorder(0, 0, 5, 2));
		}
		JLabel tipsLabel = new JLabel(tips);
		tipsLabel.setFont(Theme.boldFont);
		tipsPanel.add(tipsLabel);
		tipsPanel.add(Box.createVerticalStrut(10));
		for (String s : tooltips) {
			tipsPanel.add(new JLabel(s));
		}
		
		List<JButton> buttons = new ArrayList<JButton>();
		Messages messages = new Messages();
		if (actionTitle1 == null) {
			actionTitle1 = messages.getString2("button.ok");
		}
		if (actionIcon1 == null) {
			actionIcon1 = IconLoader.loadIcon("images/ok16.png");
		}
		if (listener1 == null) {
			listener1 = new NoOpListener();
		}
		buttons.add(createDialogButton(actionTitle1, actionIcon1, listener1, true));
		if (actionTitle2 != null) {
			buttons.add(createDialogButton(actionTitle2, actionIcon2, listener2, false));
		}
		if (actionTitle3 != null) {
			buttons.add(createDialogButton(actionTitle3, actionIcon3, listener3, false));
		}
		
		// Blocks until a button closes the dialog. The return value is ignored because each
		// button's own listener does the work.
		JOptionPane.showOptionDialog(parent, tipsPanel,
			title,
			JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, IconLoader.loadIcon("images/info32.png"), 
			buttons.toArray(), buttons.get(0));	         
	}
	
	/**
	 * The handler disposes the enclosing window before calling the listener, so the listener runs
	 * after the dialog has closed. Icons are dropped for every look except CLASSIC.
	 */
	private static JButton createDialogButton(String actionTitle, Icon actionIcon, ActionListener listener, boolean isDefault) {
		final JButton button = new JButton(actionTitle, actionIcon);
		button.addActionListener(e -> {
			Window w = SwingUtilities.getWindowAncestor(button);
			if (w != null) {
				w.dispose();
			}
			if (listener != null) {
				listener.actionPerformed(e);
			}
		});
		if (isDefault) {
			// Only the default button takes the balloon colors, and only those that are set.
			if (Theme.balloonColor != null) {
				button.setBackground(Theme.balloonColor);
			}
			if (Theme.balloonTextColor != null) {
				button.setForeground(Theme.balloonTextColor);
			}
			if (!MainFrame.lookAndFeel.equals("CLASSIC")) {
				button.setIcon(null);
			}
		} else {
			Color balloonBackground = Theme.tipColor;
			Color balloonForeground = Theme.tipTextColor;
			if (!MainFrame.lookAndFeel.equals("CLASSIC")) {
				button.setIcon(null);
			}
		}
		
		return button;
	}
	
	/**
	 * actContent must hold at least two newline-terminated lines, or substring throws. The first
	 * line is "...:_:_:<timestamp>" in Timestamp.valueOf form, and the second is
	 * "<payee>:_:_:<amount>". If the second line lacks the marker, amountString stays "" and
	 * parseDouble throws NumberFormatException.
	 */
	public static ChequeRecord parseCheque(Messages messages, Cheque cheque, String actContent, 
			String numberPattern, String scheme) {
		ChequeRecord chequeRecord = new ChequeRecord();
		chequeRecord.setAccountId("" + cheque.getActId());
		chequeRecord.setFile(cheque.getFile());
		// The first two lines hold "...:_:_:<timestamp>" and "<payee>:_:_:<amount>"
		int firstLineEnd = actContent.indexOf("\n");
		String firstLine = actContent.substring(0, firstLineEnd);
		String rest = actContent.substring(firstLineEnd + 1);
		int payeeLineEnd = rest.indexOf("\n");
		String payeeLine = rest.substring(0, payeeLineEnd);

		// Used when the first line has no marker.
		String lastModifiedDate = "1970-01-01 00:00:00";
		String payee = "";
		String amountString = "";
		if (firstLine.indexOf(":_:_:") >= 0) {
			String[] values = firstLine.split(":_:_:");
			lastModifiedDate = values[1];
		}
		if (payeeLine.indexOf(":_:_:") >= 0) {
			String[] values = payeeLine.split(":_:_:");
			payee = values[0];
			amountString = values[1];
		}
		
		NumberFormat format = new DecimalFormat(numberPattern);
		String displayNumberText = "" + format.format(cheque.getChequeNumber());
		if (cheque.isVoided()) {
			displayNumberText += " [VOID]";
		}
		chequeRecord.setChequeNumberText(displayNumberText);
		chequeRecord.setPayee(payee);
		// The amount is parsed even for voided cheques, so it must be numeric before it is zeroed.
		double amount = Double.parseDouble(amountString);
		if (cheque.isVoided()) {
			amount = 0;
		}				
		chequeRecord.setAmount(amount);
		
		String balanceFormat = "0.00";
		if (MainFrame.balanceFormats.containsKey(cheque.getAccountId())) {
			balanceFormat = (String) MainFrame.balanceFormats.get(cheque.getAccountId());
		}
		// Builds a pattern such as "#,###,##0.00". DecimalFormat uses the last grouping interval,
		// so this groups by three.
		DecimalFormat groupedFormat = new DecimalFormat("#,###,##" + balanceFormat);
		String groupedAmount = "";
		// For 1234567.5, the thousands part 1234 formats with "#,##" as "12,34". The remainder
		// 567.5 formats with "#,000.00" as "567.50", giving "12,34,567.50".
		if (scheme.equals("India") && amount >= 100000) {
			groupedFormat.applyPattern("#,##");
			groupedAmount = groupedFormat.format((int)(amount / 1000)) + ",";
			groupedFormat.applyPattern("#,000.00");
			groupedAmount += groupedFormat.format(amount - (int)(amount / 1000) * 1000);
		} else {
			groupedAmount = groupedFormat.format(amount);
		}
		
		// Timestamp.valueOf throws IllegalArgumentException if the stored timestamp is malformed.
		chequeRecord.setDate(ChequeUtils.formatTimestamp(Timestamp.valueOf(lastModifiedDate), MainFrame.dateFormatPattern));
		String tagValue = "";
		// Notes are read only when showVoided is set, audit_code only with showPrinted, and
		// remarks only with showCleared. Otherwise each field stays "".
		if (MainFrame.showVoided) {
			tagValue = ChequeUtils.getTagText(actContent, "notes");
		}
		chequeRecord.setNotes(tagValue);
		tagValue = "";
		if (MainFrame.showPrinted) {
			tagValue = ChequeUtils.getTagText(actContent, "audit_code");
		}
		chequeRecord.setAuditCode(tagValue);
		tagValue = "";
		if (MainFrame.showCleared) {
			tagValue = ChequeUtils.getTagText(actContent, "remarks");
		}
		chequeRecord.setRemarks(tagValue);
		// Defaults to outstanding. Only with showRunningTotal does the exact text
		// "<status>CLEAR</status>" switch it to clear.
		String statusText = messages.getString2("chequeFrame.outstanding");
		if (MainFrame.showRunningTotal) {
			if (actContent.indexOf("<status>CLEAR</status>") >= 0) {
				statusText = messages.getString2("chequeFrame.clear");
			} else {
				statusText = messages.getString2("chequeFrame.outstanding");
			}
		}
		chequeRecord.setStatus(statusText);
		tagValue = "";
		if (MainFrame.showOutstanding) {
			File file = cheque.getFile();
			// The pav file sits beside the cheque file, with ".chq" in its name replaced by ".pav"
			// through ChequeUtils.replaceFirst.
			File pavFile = new File(file.getParent(), ChequeUtils.replaceFirst(file.getName(), ".chq", ".pav"));
			File pavFolder = new File(pavFile.getParent());
		
			String folderName = pavFolder.getName();
			String cacheKey = folderName + pavFile.getName();
			// File.lastModified returns 0 for a missing file, so a missing pav file is cached as
			// "0:_:_:" with an empty value.
			String modifiedTime = "" + pavFile.lastModified();
			// Cached values are stored as "<lastModified>:_:_:<pav number>"
			if (com.garsazo.cheque.report.SecondaryCache.hasKey(cacheKey)) {
				String cachedValue = com.garsazo.cheque.report.SecondaryCache.getValue(cacheKey);
				if (cachedValue.startsWith(modifiedTime + ":_:_:")) {
					tagValue = cachedValue.substring((modifiedTime + ":_:_:").length());
				}
			}
			// An empty cached value counts as a miss, so a missing or untagged pav file is checked
			// again on every call.
			if (tagValue.length() == 0) {
				if (pavFile.exists()) {
					try {
						String content = ChequeBook.readChequeText(pavFile);					
						tagValue = ChequeUtils.getTagText(content, "pav_number");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Stores the result even when it is empty or when the read failed.
				com.garsazo.cheque.report.SecondaryCache.putValue(cacheKey, modifiedTime + ":_:_:" + tagValue);
			}
		}
		chequeRecord.setPavNumber(tagValue);
		chequeRecord.setSource(cheque.getHighlightColor());
		
		return chequeRecord;
	}

	public String getChequeNumberText() {
		return chequeNumberText;
	}
	public void setChequeNumberText(String chequeNumberText) {
		this.chequeNumberText = chequeNumberText;
	}
	
	public String getPayee() {
		return payee;
	}
	public void setPayee(String payee) {
		this.payee = payee;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getAuditCode() {
		return auditCode;
	}
	public void setAuditCode(String auditCode) {
		this.auditCode = auditCode;
	}	
	
	public String getPavNumber() {
		return pavNumber;
	}
	public void setPavNumber(String pavNumber) {
		this.pavNumber = pavNumber;
	}	
	
	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}	
	
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
	
    /**
     * The BouncyCastle providers are inserted at position 1 on every call, and insertProviderAt
     * does nothing if a provider is already installed. The RC4 key comes from a KeyGenerator
     * seeded with a fixed SHA1PRNG value. The input is encoded as UTF-8 whatever its form, and
     * every checked failure is wrapped in AppException.
     */
    public static String encrypt(String base64EncodedText) throws AppException {
    	try {
    	    Security.insertProviderAt(new BouncyCastleProvider(), 1);
    	    Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
    	    final KeyGenerator keyGen = KeyGenerator.getInstance("RC4");
    	    final SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
    	    rand.setSeed(534210);
    	    keyGen.init(rand);
    	    final SecretKey key = keyGen.generateKey();
    	    final Cipher cipher = Cipher.getInstance("RC4");    	    
    	    cipher.init(Cipher.ENCRYPT_MODE, key);    	    
    	    final byte[] secret = cipher.doFinal(base64EncodedText.getBytes("UTF-8"));
    	    return Base64.encodeBase64String(secret);
    	} catch (InvalidKeyException e) {
    		throw new AppException(e);
    	} catch (IllegalBlockSizeException e) {
    		throw new AppException(e);
    	} catch (BadPaddingException e) {
    		throw new AppException(e);
    	} catch (NoSuchAlgorithmException e) {
    		throw new AppException(e);
    	} catch (NoSuchPaddingException e) {
    		throw new AppException(e);
    	} catch (UnsupportedEncodingException e) {
    		throw new AppException(e);
    	}
    }

    /**
     * Reverses encrypt by decoding Base64, running RC4 with a key derived the same way, and
     * decoding the bytes as UTF-8. The IOException catch also covers UnsupportedEncodingException.
     */
    public static String decrypt(String encryptedText) throws AppException {
    	try {
    	    Security.insertProviderAt(new BouncyCastleProvider(), 1);
    	    Security.insertProviderAt(new BouncyCastleJsseProvider(), 1);
    	    final KeyGenerator keyGen = KeyGenerator.getInstance("RC4");
    	    final SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
    	    rand.setSeed(534210);
    	    keyGen.init(rand);
    	    final SecretKey key = keyGen.generateKey();
    	    final Cipher cipher = Cipher.getInstance("RC4");
    	    cipher.init(Cipher.DECRYPT_MODE, key);    	    
    	    final byte[] secret = cipher.doFinal(Base64.decodeBase64(encryptedText));
    	    return new String(secret, "UTF-8");
    	} catch (IOException e) {
    		throw new AppException(e);
    	} catch (InvalidKeyException e) {
    		throw new AppException(e);
    	} catch (IllegalBlockSizeException e) {
    		throw new AppException(e);
    	} catch (BadPaddingException e) {
    		throw new AppException(e);
    	} catch (NoSuchAlgorithmException e) {
    		throw new AppException(e);
    	} catch (NoSuchPaddingException e) {
    		throw new AppException(e);
    	}
    }
}
