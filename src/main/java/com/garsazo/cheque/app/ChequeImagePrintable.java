package com.garsazo.cheque.app;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
 * Prints one pre-rendered image per page index. Any index past the list ends the job.
 */
final class ChequeImagePrintable implements Printable{
	private double imageableY;
	private double imageableX;
	private double imageableWidth;
	private int orientation;
	private PdfPrintJob printer;
	
	/**
	 * The imageable area and orientation come from the job's default page at construction, not
	 * from the PageFormat passed to print.
	 */
	public ChequeImagePrintable(PdfPrintJob printer, PrinterJob job){
		this.printer = printer;
		PageFormat pg = job.defaultPage();
		imageableX = pg.getImageableX();
		imageableY = pg.getImageableY();
		imageableWidth = pg.getImageableWidth();
		orientation = pg.getOrientation();
	}
	
	@Override
	public final int print(Graphics g, PageFormat pageFormat, int pageIndex){
		if (pageIndex < printer.results.size()){
			BufferedImage image = (BufferedImage)printer.results.get(pageIndex);
			
			int width = 0;
			int height = 0;
			
			// Keeps the aspect ratio and never enlarges the image. In portrait, a 1200x600 image
			// with a 468 imageable width prints at 468x234. In landscape, the imageable width
			// bounds the width as well.
			if (orientation == PageFormat.PORTRAIT){
				width = (int)Math.min(imageableWidth, image.getWidth());
				height = (width * image.getHeight()) / image.getWidth();
			}
			else{
				width = (int)Math.min(imageableWidth, image.getWidth());
				height = (width * image.getHeight()) / image.getWidth();
			}
			
			g.drawImage(image, (int)imageableX, (int)imageableY, width, height, null);
				
			return(Printable.PAGE_EXISTS);
		}
		
		return(Printable.NO_SUCH_PAGE);
	}
}
