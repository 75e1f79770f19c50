/*
 * Printable that draws one prerendered image from the printer's results on each page, scaled to
 * the page size minus the margin.
 */
package com.garsazo.cheque.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

final class PagePrinter implements Printable {
	private int pageWidth = 210;
	private int pageHeight = 297;
	private int margin = 10;
	private VoucherPrinter owner;

	public PagePrinter(final VoucherPrinter printer, final int pageWidth, final int pageHeight, final int margin) {
		this.owner = printer;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.margin = margin;
	}

	@Override
		public final int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		// An index past the last image tells the print system the job is done.
		if (pageIndex >= this.owner.results.size()) {
			return Printable.NO_SUCH_PAGE;
		}
		final Graphics2D g2d = (Graphics2D) graphics;
		final BufferedImage image = (BufferedImage) this.owner.results.get(pageIndex);
		// The margin is subtracted once from each dimension. The result is converted to inches,
		// multiplied by pointsPerInch and rounded to a whole number, and the image is stretched
		// into that box from the origin without reading pageFormat.
		double width = ChequeUtils.toInches(pageWidth - margin) * VoucherPrinter.pointsPerInch;
		double height = ChequeUtils.toInches(pageHeight - margin) * VoucherPrinter.pointsPerInch;
		width = ChequeUtils.roundHalfUp(width, 0);
		height = ChequeUtils.roundHalfUp(height, 0);
		g2d.drawImage(image, 0, 0, (int) width, (int) height, null);
		return Printable.PAGE_EXISTS;
	}
}
