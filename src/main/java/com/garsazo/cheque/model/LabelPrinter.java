/*
 * Prints lists of text lines onto a grid of labels for the Java printing system, one String array
 * per label. print works out the page count from the number of labels, turns the page a quarter
 * turn for envelope layouts, then fills the page's cells left to right and top to bottom. Each
 * label's font size is either fixed by the setting or fitted to the label's longest line. All
 * drawing state is rebuilt on every call, so repeated calls for one page draw the same result.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.report.RegressionStats;
import com.garsazo.cheque.ui.TextUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;

public final class LabelPrinter implements Printable {
    private static int lastCellIndex = 0;
    private static int lastPageIndex = 0;
   private static float POINTS_PER_INCH = 72;
   private RegressionStats layout;
   private Graphics2D graphics;
   private ArrayList rows = new ArrayList();
   private ArrayList spareRows = new ArrayList();
   private Font font = null;
   private int fontSize;
   private int offsetY = 0;
   private boolean fractionalMetrics = true;
   private int fontIndex;
   private String fontName;
   private String fontSizeSetting;
   private int fontStyle;
   /**
    * Candidate sizes for automatic fitting, largest first; the fitting loop's bound of 14 and its
    * fallback index 13 match this length.
    */
   private final int[] FONT_SIZES;

   public LabelPrinter(RegressionStats layout, ArrayList rows, String fontName, String fontSizeSetting, int fontStyle) {
      this.FONT_SIZES = new int[]{18, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5};
      this.fontName = "SansSerif";
      this.fontStyle = Font.PLAIN;
      this.layout = layout;
      this.rows = rows;
      this.fontName = fontName;
      this.fontSizeSetting = fontSizeSetting;
      this.fontStyle = fontStyle;
   }

    public final int print(Graphics g, PageFormat pf, int pageIndex) {
       // Page count is the label count over cells per page, rounded up: 25 labels on a 3 by 8
       // layout give ceil(25/24) = 2, so pages 0 and 1 print and index 2 ends the job.
       if (pageIndex >= (int)Math.ceil((float)this.rows.size() / (this.layout.getColumnCount() * this.layout.getRowCount()))) {
          return NO_SUCH_PAGE;
       } else {
          this.graphics = (Graphics2D)g;
          int pageWidth = (int)this.layout.getPaperWidth();
          int pageHeight = (int)this.layout.getPaperHeight();
          int n = (int)this.layout.getPaperHeight();
          this.offsetY = (int)this.layout.getPaperHeight() - n;
          float widthPoints = TextUtils.toInches(pageWidth) * POINTS_PER_INCH;
          float pageHeightPoints = TextUtils.toInches(pageHeight) * POINTS_PER_INCH;
          this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          this.graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
          this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
          this.graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
          this.graphics.setBackground(Color.WHITE);
          this.graphics.clearRect(0, 0, (int)widthPoints, (int)pageHeightPoints);
          float newHeight;
          float newWidth;
          float translateX;
          float translateY;
          if (this.layout.isEnvelope()) {
             // rotate the page by a quarter turn around its centre
             double theta = 1.5707963249999999D;
             double s = Math.abs(Math.sin(theta));
             double c = Math.abs(Math.cos(theta));
             // With theta at a quarter turn, s is 1 and c is nearly 0, so width and height swap: a
             // 612 by 792 point page gives newWidth 792 and newHeight 612, and a translation of 90
             // and -90 keeps the turned page centred.
             newWidth = (float)(widthPoints * c) + (float)(pageHeightPoints * s);
             newHeight = (float)(pageHeightPoints * c) + (float)(widthPoints * s);
             translateX = 0.5F * (newWidth - widthPoints);
             translateY = 0.5F * (newHeight - pageHeightPoints);
             this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
             this.graphics.translate(translateX, translateY);
             this.graphics.rotate(theta, (double)(widthPoints / 2.0F), (double)(pageHeightPoints / 2.0F));
          }

          int col = 1;
          int row = 1;
          newWidth = TextUtils.toInches((int)this.layout.getPaperWidth()) * POINTS_PER_INCH;
          newHeight = TextUtils.toInches((int)this.layout.getPaperHeight()) * POINTS_PER_INCH;
          this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          this.graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
          this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
          this.graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
          this.graphics.setBackground(Color.WHITE);
          this.graphics.clearRect(0, 0, (int)newWidth, (int)newHeight);
          int cellsPerPage = (int)(this.layout.getRowCount() * this.layout.getColumnCount());

          // Only this page's slice is drawn: page 1 with 24 cells per page covers indices 24 to
          // 47, stopping early at the end of the list.
          for(int i = pageIndex * cellsPerPage; i < (pageIndex + 1) * cellsPerPage && i < this.rows.size(); ++i) {
             String[] list = (String[])this.rows.get(i);
             this.font = new Font("SansSerif", this.fontStyle, 12);
             // Auto sizing measures with SansSerif in the chosen style, not the configured font
             // name, and starts from 12, so a label whose longest line is empty keeps size 12.
             if (this.fontSizeSetting.equalsIgnoreCase("Auto")) {
                this.fontSize = 12;
                int longestLine = 0;

                int lineIndex;
                for(lineIndex = 0; lineIndex < list.length; ++lineIndex) {
                   // Strict comparison keeps the first of several equally long lines, and length
                   // counts characters, not rendered width.
                   if (list[longestLine].length() < list[lineIndex].length()) {
                      longestLine = lineIndex;
                   }
                }

                // Three layout units are taken off the label size before conversion to points.
                float cellWidthPoints = TextUtils.toInches((int)this.layout.getLabelWidth() - 3) * POINTS_PER_INCH;
                float cellHeightPoints = TextUtils.toInches((int)this.layout.getLabelHeight() - 3) * POINTS_PER_INCH;
                this.fontIndex = -1;
                String value;
                if ((value = list[longestLine]).length() > 0) {
                   // take the largest size at which the longest line fits the cell, else the smallest one
                   for(int sizeIndex = 0; sizeIndex < 14; ++sizeIndex) {
                      TextLayout tl;
                      float tlWidth = (tl = new TextLayout(value, this.font.deriveFont((float)this.FONT_SIZES[sizeIndex]), new FontRenderContext(null, this.fractionalMetrics, true))).getAdvance();
                      float tlHeight = tl.getAscent();
                      // A size is accepted when the longest line's advance fits the width and its
                      // ascent times the line count fits the height; index 13 (size 5) is taken
                      // regardless, so non-empty text always gets a size.
                      if ((!(tlWidth > cellWidthPoints) && !(tlHeight * (float)list.length > cellHeightPoints)) || sizeIndex == 13) {
                         this.fontIndex = sizeIndex;
                         // One point is taken off the fitted size: a fit at 14 prints at 13, the
                         // fallback at 5 prints at 4.
                         this.fontSize = this.FONT_SIZES[this.fontIndex] - 1;
                         break;
                      }
                   }
                }
             } else {
                try {
                   // A fixed setting that is not an integer, such as "abc", falls back to 12.
                   this.fontSize = Integer.parseInt(this.fontSizeSetting);
                } catch (NumberFormatException e) {
                   this.fontSize = 12;
                }
             }

             this.font = new Font("SansSerif", this.fontStyle, this.fontSize);
             if (!this.fontName.equalsIgnoreCase("Default Font")) {
                this.font = new Font(this.fontName, this.fontStyle, this.fontSize);
             }

             // Cell origin is the margin plus the cells and gaps before it: left margin 10, label
             // width 200 and column gap 5 put column 3 at 10 + 2 * 205 = 420 layout units.
             int cellX = 0 + (int)this.layout.getLeftMargin() + (col - 1) * ((int)this.layout.getLabelWidth() + (int)this.layout.getColumnGap());
             int cellY = 0 + (int)this.layout.getTopMargin() + this.offsetY + (row - 1) * ((int)this.layout.getLabelHeight() + (int)this.layout.getRowGap());
             float textX = TextUtils.toInches(cellX) * POINTS_PER_INCH;
             float textY = TextUtils.toInches(cellY) * POINTS_PER_INCH;

             float lineHeight;
             for(int line = 0; line < list.length; ++line) {
                if (list[line].trim().length() > 0) {
                   TextLayout tl;
                   this.graphics.setPaint(Color.BLACK);
                   // Each line's baseline sits one ascent below the running y, which then moves
                   // down by the ascent alone, so descent and leading add no space.
                   lineHeight = (tl = new TextLayout(list[line], this.font.deriveFont((float)this.fontSize), new FontRenderContext(null, this.fractionalMetrics, true))).getAscent();
                   tl.draw(this.graphics, textX, textY + lineHeight);
                   textY += lineHeight;
                } else {
                   // A blank line draws nothing but still advances y by the ascent of ".", keeping
                   // the spacing of the lines after it.
                   this.graphics.setPaint(Color.WHITE);
                   TextLayout tl;
                   textY += (tl = new TextLayout(".", this.font.deriveFont((float)this.fontSize), new FontRenderContext(null, this.fractionalMetrics, true))).getAscent();
                }
             }

             // Columns advance first; after the last column the next row starts, and past the last
             // row the position wraps to the first cell.
             ++col;
             if (col > this.layout.getColumnCount()) {
                col = 1;
                ++row;
             }

             if (row > this.layout.getRowCount()) {
                col = 1;
                row = 1;
             }
          }

          return PAGE_EXISTS;
       }
    }
}
