package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.ChequeUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Render lines into image or printable. Can only draw to one page.
 */
public final class LinePrinter implements Printable {
  /**
   * Java 2D printing uses 72 units per inch, so inch values are multiplied by this to get drawing
   * coordinates.
   */
  public static float POINTS_PER_INCH = 72f;
  private RegressionStats layout = null;
  private String[] lines = null;

  private static int columnCount = 0;
  private static int rowCount = 0;
  private int column = 0;
  private int row = 0;

  private int yOffset = 0;

  /**
   * Candidate font sizes, largest first.
   */
  private final int[] FONT_SIZES = new int[] { 18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5 };

  private String fontName = "SansSerif";
  private String fontSizeText;
  private int fontStyle = Font.PLAIN;
  private int fontSize;
  private Font font = null;
  private int sizeIndex;
  private boolean antiAlias = true;
  private Graphics2D graphics;

  private BufferedImage image;

  /**
   * Ctor allow to supply needed parameters to print or render lines.
   *
   * @param layout
   *          The grid configuration to use.
   * @param lines
   *          Array of line strings to be printed.
   * @param column
   *          If 0, then print all columns & rows. Otherwise, print only to the specified column and row.
   * @param row
   *          If 0, then print all columns & rows. Otherwise, print only to the specified column and row.
   */
  public LinePrinter(final RegressionStats layout, final String[] lines, final int column, final int row, final String fontName, final String fontSize, final int fontStyle) {
    this.layout = layout;

    // The layout passed in is modified in place before any drawing happens.
    this.layout.recomputeGaps();
    this.lines = lines;
    this.column = column;
    this.row = row;
    this.fontName = fontName;
    this.fontSizeText = fontSize;
    this.fontStyle = fontStyle;
  }

  private void drawLines() {

    boolean draw = false;

    if (lines != null)
      for (final String line : lines)
        if ((line != null) && !line.isEmpty()) {
          draw = true;
          break;
        }

    // Nothing is drawn when every line is null or empty, so a rendered image stays plain white.
    if (!draw) return;

    // fitFontSize derives its trial sizes from this 12-point font, so it must be set before the
    // auto-size call.
    font = new Font("SansSerif", fontStyle, 12);

    if (fontSizeText.equalsIgnoreCase("Auto")) fitFontSize();
    else
      try {
        fontSize = Integer.parseInt(fontSizeText);
      } catch (final NumberFormatException nex) {
        fontSize = 12;
      }
    font = new Font("SansSerif", fontStyle, fontSize);

    // Apply the UI font change
    if (!fontName.equalsIgnoreCase("Default Font")) font = new Font(fontName, fontStyle, fontSize);

    // print to all columns/rows
    if ((column == 0) && (row == 0)) {
      for (int yCount = 1; yCount <= layout.getRowCount(); yCount++) {
        for (int xCount = 1; xCount <= layout.getColumnCount(); xCount++) {
          drawText(xCount, yCount);
        }
      }
    } else
      // print to the specified column/row
      drawText(column, row);
  }

  /**
   * Measures the line with the most characters at 18 down to 5 points. It stops at the first size
   * whose width fits, and whose ascent times the line count fits the height, within a cell less a
   * 3-unit margin. If nothing fits, it takes 5. The result is one point below the chosen size, so
   * a first fit at 14 gives 13, and the smallest possible size is 4.
   */
  private void fitFontSize() {
    fontSize = 12; // default font size

    // find the longest line
    int index = 0;
    for (int i = 0; i < lines.length; i++) {
      if (lines[i] != null && (lines[index] == null || lines[index].length() < lines[i].length())) {
        index = i;
      }
    }

    final float fittingWidth = ((int) layout.getLabelWidth()) - 3; // leave a margin
    final float fittingHeight = ((int) layout.getLabelHeight()) - 3; // leave a margin

    float width = ChequeUtils.toInches((int) fittingWidth) * POINTS_PER_INCH;
    float height = ChequeUtils.toInches((int) fittingHeight) * POINTS_PER_INCH;

    sizeIndex = -1;

    TextLayout layout;
    final String line = lines[index];
    for (int sizei = 0; sizei < 14; sizei++) {
      // Construct a TextLayout for the line.
      layout = new TextLayout(line, font.deriveFont((float) FONT_SIZES[sizei]), new FontRenderContext(null, antiAlias, true));

      float textWidth = layout.getAdvance();
      float textHeight = layout.getAscent();

      if (!(textWidth > width || textHeight * lines.length > height) || sizei == 13) {
        sizeIndex = sizei;
        fontSize = FONT_SIZES[sizeIndex] - 1; // one point below the fitting size
        break;
      }
    }
  }

  /**
   * Cells are numbered from 1. The cell origin is margin + (index - 1) * (label size + gap). For
   * example, with leftMargin 10, labelWidth 100 and columnGap 5, column 3 starts at 10 + 2 * 105
   * = 220.
   */
  private void drawText(final int xCount, final int yCount) {
    final int x = 0 + (int) layout.getLeftMargin() + ((xCount - 1) * ((int) layout.getLabelWidth() + (int) layout.getColumnGap()));
    final int y = 0 + (int) layout.getTopMargin() + yOffset + ((yCount - 1) * ((int) layout.getLabelHeight() + (int) layout.getRowGap()));

    final float textX = ChequeUtils.toInches(x + 1) * POINTS_PER_INCH;
    float textY = ChequeUtils.toInches(y) * POINTS_PER_INCH;

    TextLayout tlayout;
    for (int countline = 0; countline < lines.length; countline++) {
      // Separate each line with some space
      if (lines[countline] != null && lines[countline].trim().length() > 0) {
        graphics.setPaint(Color.BLACK);
        // Construct a TextLayout for the line.
        tlayout = new TextLayout(lines[countline], font.deriveFont((float) fontSize), new FontRenderContext(null, antiAlias, true));

        final float ascent = tlayout.getAscent();
        // Draw the line.
        textY += ascent;
        tlayout.draw(graphics, textX, textY);
      } else {
        graphics.setPaint(Color.WHITE);
        // Construct a TextLayout for the line.
        tlayout = new TextLayout(".", font.deriveFont((float) fontSize), new FontRenderContext(null, antiAlias, true));
        final float ascent = tlayout.getAscent();
        textY += ascent;
      }

    }
  }

  /**
   * The image is sized from the layout totals converted to points. It must be rendered before
   * getImage returns anything but null.
   */
  public final void render() {
    float width = ChequeUtils.toInches((int) layout.getPaperWidth()) * POINTS_PER_INCH;
    float height = ChequeUtils.toInches((int) layout.getPaperHeight()) * POINTS_PER_INCH;
    // Create a rendered image of the page.
    image = new BufferedImage((int) width, (int) height, BufferedImage.TYPE_INT_RGB);

    graphics = image.createGraphics();

    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    graphics.setBackground(Color.WHITE);

    // Clear image
    graphics.clearRect(0, 0, (int) width, (int) height);

    drawLines();
    graphics.dispose();
  }

  @Override
  public final int print(final Graphics graphics, final PageFormat pf, final int page) {
    // Everything fits on one page, and page numbers are zero-based.
    if (page > 0) {
      // We have only one page, and 'page' is zero-based
      return NO_SUCH_PAGE;
    }

    // The printer's Graphics is kept in the field because drawText draws through it.
    this.graphics = (Graphics2D) graphics;

    int pixelx = (int) layout.getPaperWidth();
    int pixely = (int) layout.getPaperHeight();

    yOffset = (int) layout.getPaperHeight() - (int) layout.getPaperHeight();

    float width = ChequeUtils.toInches(pixelx) * POINTS_PER_INCH;
    float height = ChequeUtils.toInches(pixely) * POINTS_PER_INCH;

    // Clear image
    this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    this.graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    this.graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    this.graphics.setBackground(Color.WHITE);
    this.graphics.clearRect(0, 0, (int) width, (int) height);

    if (layout.isEnvelope()) {
      // With theta just under a quarter turn, sin is about 1 and cos about 0. That makes neww
      // about h and newh about w, so the drawing's width and height swap on the page.
      final double theta = 1.5707963249999999;
      final double sin = Math.abs(Math.sin(theta));
      final double cos = Math.abs(Math.cos(theta));
      final float w = width;
      final float h = height;

      final float neww = (float) (w * cos) + (float) (h * sin);
      final float newh = (float) (h * cos) + (float) (w * sin);

      this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // set the rotate center to the center of the placement
      this.graphics.translate((neww - w) / 2, (newh - h) / 2);
      this.graphics.rotate(theta, w / 2, h / 2);
    }

    drawLines();

    return PAGE_EXISTS;
  }

  /**
   * If we want the image of the lines printed.
   *
   * @return the rendered image
   */
  public final BufferedImage getImage() {
    return image;
  }
}
