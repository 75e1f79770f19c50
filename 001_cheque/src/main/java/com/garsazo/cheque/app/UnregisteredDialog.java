/*
 * Builds the modal trial notice: a 150 by 350 image on the left, drawn at runtime with the price
 * and refund lines centered over a picture, HTML text with the remaining days in the middle, and
 * close and order buttons below. The remaining days are read once during construction, from the
 * same encrypted setting and with the same arithmetic as in LicenseDetailsDialog. The close button
 * only disposes the dialog, while the order button opens the purchase page and then disposes it.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class UnregisteredDialog extends JDialog {
    private Messages strings;

    public UnregisteredDialog(JFrame frame, Messages strings1) {
        super(frame, "", true);
        this.strings = strings1;
        this.setTitle(this.strings.getText("unregisteredBox.appName") + " " + this.strings.getText("unregisteredBox.trialVersion"));
        JPanel panel = new JPanel();
        // Fixed size of the side image in pixels; every text line is centered within the width lx.
        int lx = 150;
        int ly = 350;
        BufferedImage img = new BufferedImage(lx, ly, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = img.createGraphics();
        // The light background is filled first, so transparent parts of the picture show it
        // instead of fully transparent pixels.
        g2d.setColor(TextUtils.parseColor("f7f7f7"));
        g2d.fillRect(0, 0, lx, ly);
        // The picture is scaled to exactly lx by ly, whatever its own aspect ratio.
        g2d.drawImage(IconLoader.loadIcon("images/unregtower.png").getImage(), 0, 0, lx, ly, null);
        g2d.setColor(Color.BLACK);
        Font font = new Font("SansSerif", Font.PLAIN, 12);
        // Each line is centered by shifting x by half the spare width; for example, an advance of
        // 90 gives (150 - 90) / 2 = 30. Baselines are fixed at y 150, 168 and 184.
        TextLayout layout = new TextLayout(this.strings.getText("ccFrame.price"), font.deriveFont(19.0f), new FontRenderContext(null, true, true));
        layout.draw(g2d, ((float) lx - layout.getAdvance()) / 2, 150);
        layout = new TextLayout(this.strings.getText("unregisteredBox.forlifetimelicense"), font.deriveFont(12.0f), new FontRenderContext(null, true, true));
        layout.draw(g2d, ((float) lx - layout.getAdvance()) / 2, 168);
        font = new Font("SansSerif", Font.ITALIC, 12);
        layout = new TextLayout(this.strings.getText("unregisteredBox.moneyback2"), font.deriveFont(11.0f), new FontRenderContext(null, true, true));
        // The refund line shrinks from 11 to 10 to 9 points while it is at least as wide as the
        // image. At 9 points it is drawn even if still too wide, with x at or below 0, so both
        // ends are clipped.
        if ((float) lx - layout.getAdvance() <= 0.0f) {
            layout = new TextLayout(this.strings.getText("unregisteredBox.moneyback2"), font.deriveFont(10.0f), new FontRenderContext(null, true, true));
            if ((float) lx - layout.getAdvance() <= 0.0f) {
                layout = new TextLayout(this.strings.getText("unregisteredBox.moneyback2"), font.deriveFont(9.0f), new FontRenderContext(null, true, true));
            }
        }

        layout.draw(g2d, ((float) lx - layout.getAdvance()) / 2, 184);
        panel.add(new JLabel(new ImageIcon(img)));
        this.getContentPane().add(panel, BorderLayout.WEST);
        panel = new JPanel();
        panel.setBorder(new EmptyBorder(5, 15, 5, 20));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        // Remains 0 when the setting cannot be loaded.
        int daysLeft = 0;

        try {
            Connection connection = ConnectionManager.getConnection();
            com.garsazo.cheque.model.AppSettings settings = new com.garsazo.cheque.model.AppSettings();
            settings.setKey("CD_DISTRIBUTE_ID");
            settings.load(connection);
            String usedDays = SequenceGenerator.decrypt(settings.getValue(), 534210L);
            // An empty decrypted value means 25 days left; otherwise days left is 26 - used - 1,
            // so 3 used gives 22.
            if (usedDays.length() == 0) {
                daysLeft = 25;
            } else {
                daysLeft = 26 - Integer.parseInt(usedDays) - 1;
            }

            connection.close();
            // Clamped so that more than 25 used days shows 0 rather than a negative count.
            if (daysLeft < 0) {
                daysLeft = 0;
            }
        } catch (InputException ignored) {
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // In the HTML, daysLeft is the only format argument of the first statement, and the
        // warning paragraph is colored from Color.RED through TextUtils.toHex.
        String text = "<html><body><br><font style='font-family:" + this.strings.getFontName() + ";'><p style='font-weight:bold;font-size:16px;'>" + this.strings.getText("unregisteredBox.appName") + " " + this.strings.getText("unregisteredBox.trialVersion") + "</p><p style='padding-top:20;'>" + this.strings.getFormattedText("unregisteredBox.trialVersionStmt1", new String[]{String.valueOf(daysLeft)}) + "</p><p style='padding-top:20;font-weight:bold;font-size:12px;color:" + TextUtils.toHex(Color.RED) + "'>" + this.strings.getText("unregisteredBox.trialVersionStmt2") + " </p>" + "<p style='padding-top:20;'>" + this.strings.getText("unregisteredBox.trialVersionStmt3") + "</p>" + "<p style='padding-top:8;'> \u2022 " + this.strings.getText("unregisteredBox.trialVersionStmt4") + " - <i>" + this.strings.getText("unregisteredBox.trialVersionStmt4a") + "</i></p>" + "<p style='padding-top:8;'> \u2022 " + this.strings.getText("unregisteredBox.trialVersionStmt5") + " - <i>" + this.strings.getText("unregisteredBox.trialVersionStmt5a") + "</i></p>" + "<p style='padding-top:8;'> \u2022 " + this.strings.getText("unregisteredBox.trialVersionStmt6") + "</i></p>" + "<p style='padding-top:50;'>" + " &copy;&nbsp;&nbsp;" + this.strings.getText("unregisteredBox.trialVersionStmt11") + "<br>" + this.strings.getText("unregisteredBox.trialVersionStmt12") + " <br><i>" + this.strings.getText("unregisteredBox.trialVersionStmt13") + "</i></body></html>";
        panel.add(new JLabel(text));
        this.getContentPane().add(panel, BorderLayout.CENTER);
        // Button fonts go through TextUtils.scale, while the text drawn on the image uses fixed
        // point sizes.
        Font buttonLabelFont = new Font(null, Font.BOLD, TextUtils.scale(15));
        Font plainFont = new Font(null, Font.PLAIN, TextUtils.scale(13));
        JButton closeButton = new JButton(this.strings.getText("button.close"));
        UnregisteredCloseListener closeListener = new UnregisteredCloseListener(this);
        closeButton.setFont(plainFont);
        closeButton.addActionListener(closeListener);
        // The order button stands out with a larger bold font, a red foreground and a hand cursor.
        JButton orderButton = new JButton(this.strings.getText("button.order"));
        orderButton.setFont(buttonLabelFont);
        orderButton.setForeground(TextUtils.parseColor("b33232"));
        orderButton.setOpaque(true);
        orderButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // OrderListener opens the purchase page first and then disposes this dialog.
        orderButton.addActionListener(new OrderListener(this));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(5, 5, 10, 5));
        buttonPanel.add(closeButton);
        buttonPanel.add(orderButton);
        this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(frame);
    }
}
