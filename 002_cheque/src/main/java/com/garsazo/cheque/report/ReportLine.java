package com.garsazo.cheque.report;

import com.garsazo.cheque.io.FileManager;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;

//***************************************************************************
// Stores data for a particular report line.
//***************************************************************************
final class ReportLine{
  // Cheque data.
  long chequeNumber;
  /**
   * These fields are package-private and are read directly when buildLineMap writes each report
   * line.
   */
  Timestamp chequeDate;
  String payee;
  double amount;
  
  // Will contain the pruned document info.
  String extraXml;
  
  /**
   * Creates a line instance from the specified pav file and cheque object.
   * @param pvr The report the line belongs to.
   * @param cheque The cheque object from which to extract basic info.
   * @param pf The pav file from which to extract document info.
   */
  ReportLine(PaymentVoucherReport pvr, Cheque cheque, File pf){
    // Read in the content for processing.
    String content = "";
    // If the pav file cannot be read, content stays empty, so extraXml is empty and the line has
    // no pav number. The patterns below lack DOTALL, so each removal spans a single line. The
    // greedy ones take everything from the first opening tag to the last closing tag on that line.
    try{
      content = FileManager.readContent(pf);
    }catch(IOException ioe){
      ioe.printStackTrace();
    }
    
    // Read in cheque data.
    this.chequeNumber = cheque.getNumber();
    this.chequeDate = cheque.getDate();
    this.payee = cheque.getPayee();
    this.amount = cheque.getAmount();
    
    // Now create the stripped pav for the growing map.
    this.extraXml = content;
    // Remove  the empty line items.
    extraXml=extraXml.replaceAll("<line_item isEmpty=\"true\">.+?</line_item>", "");
    // Remove the documentation part.
    extraXml=extraXml.replaceAll("<documentation>.+</documentation>", "");
    // Remove label_list  part.  
    extraXml=extraXml.replaceAll("<label_list>.+</label_list>", "");
    // Remove header part.
    extraXml=extraXml.replaceAll("<header>.+</header>", "");
    // Remove footer  part.
   extraXml=extraXml.replaceAll("<footer_l>.+</footer_website>", "");
    // Remove data path
    extraXml=extraXml.replaceAll("<data_path>.+</data_path>", "");
    // Remove customer 
    extraXml=extraXml.replaceAll("<customer>.+</customer>", "");
    // Remove font_size
    extraXml=extraXml.replaceAll("<font_size>.+</font_size>", "");
    // Remove font
    extraXml=extraXml.replaceAll("<font>.+</font>", "");
    // Remove signboxes
    extraXml=extraXml.replaceAll("<show_signbox1>.+</show_signbox4>", "");
    // sub_unit
    extraXml=extraXml.replaceAll("<sub_unit>.+</sub_unit>", "");
    // date_format
    extraXml=extraXml.replaceAll("<date_format>.+</date_format>", "");
    //input_id
    extraXml=extraXml.replaceAll("<input_id></input_id>", "");
    //qty
    extraXml=extraXml.replaceAll("<qty></qty>", "");
    
    // Remove the isEmpty="false" attributes.
    extraXml=extraXml.replaceAll(" isEmpty=\"false\"", "");
  }
}
