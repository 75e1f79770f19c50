package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

//***************************************************************************
// Representation & I/O for payment voucher report.
// 
//***************************************************************************
public final class PaymentVoucherReport extends Report{
	// Defaults
	private Timestamp startDate = new Timestamp(0);
	/**
	 * The setters store a time of zero or less unchanged, so these epoch defaults are never moved
	 * to day start or day end.
	 */
	private Timestamp endDate = new Timestamp(0);
  private Account account = null;
  
  // The payment voucher report's content.
  private String reportLines = "";
  
  // The date range.
  private String dateRange = "CUSTOM";
    
  // Per-thread results for multithreaded report aggregation.
  HashMap[] threadResults;
  
  
  
	//***************************************************************************
	// Basic constructor.
	//***************************************************************************
	public PaymentVoucherReport(){
		// The "pvr" type string is also the key used to load the ReportHeader in buildReport.
		super("pvr");
	}
	
	
	
	//***************************************************************************
	// Returns the report's header info as xml.
	// @return Returns the report's header info as xml.
	//***************************************************************************
	public final String headerXml(){
		StringBuffer buff = new StringBuffer();
		// Append more metadata.
    buff.append("<name>" + StringUtils.escapeXml(getName()) + "</name>");
    buff.append("<password>" + StringUtils.escapeXml(getPassword()) + "</password>");
    // Timestamp.toString writes yyyy-mm-dd hh:mm:ss.fffffffff, which is the form Timestamp.valueOf
    // reads back in walkXml.
    buff.append("<start_date>" + startDate + "</start_date>");
    buff.append("<end_date>" + endDate + "</end_date>");
    if(account != null) buff.append(account.toXml());
    String curr = MainFrame.rendererTheme;
    String subUnit = "0.00";
    // Without an account, or without a format stored for its id, the subunit falls back to "0.00".
    if(account != null && MainFrame.balanceFormats.containsKey(account.getId())){
      subUnit = (String)MainFrame.balanceFormats.get(account.getId());
    }
    buff.append("<currency>" + curr.toLowerCase() + "</currency>");
    buff.append("<subunit>" + subUnit + "</subunit>");
    buff.append("<date_range>" + dateRange + "</date_range>");
    return buff.toString();
	}
	
	
	
	/**
	 * Returns an xml representation of the report.
	 * @param header If set to true database metadata are included in the report.
	 * @param write If set to true the report lines are rebuilt from the cheque
	 * files.
	 * @return Returns an xml representation of the report.
	 */
	@Override
	public final String buildReport(boolean header, boolean write){
		// Return the cached xml unless the lines are to be rebuilt.
		if(!write && getXml().length() > 0) return getXml();
		
			// When write is false and nothing is cached, reportLines keeps its current content and
			// only the xml is regenerated.
			if(write){
				// Recreate the report.
        this.reportLines = "";
        // These locals shadow the fields, so the chosen range never changes the stored dates or
        // the header written from them. Any range name other than the five below leaves both null
        // for loadByDateRange.
        Timestamp startDate = null;
        Timestamp endDate = null;

        // Set the date range.
        if(this.dateRange.equalsIgnoreCase("CURRENT")){
          Calendar now = Calendar.getInstance();
          // The day is set to 1 before the full set call, which reads DAY_OF_MONTH back, so the
          // start is the 1st at 00:00:00.000 in the default time zone.
          now.set(Calendar.DAY_OF_MONTH, 1);
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
          now.set(Calendar.MILLISECOND, 0);
          startDate = new Timestamp(now.getTimeInMillis());
          // (Note: populates to endDate on this if-block.)
          now = Calendar.getInstance();
          // getActualMaximum gives this month's last day (28 to 31). For example, on the 17th of a
          // 30-day month the range runs from the 1st 00:00:00.000 to the 30th 23:59:59.999.
          now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
          now.set(Calendar.MILLISECOND, 999);
          endDate = new Timestamp(now.getTimeInMillis());
        }else if(this.dateRange.equalsIgnoreCase("PREVIOUS")){
          Calendar now = Calendar.getInstance();
          now.add(Calendar.MONTH, -1);
          now.set(Calendar.DAY_OF_MONTH, 1);
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
          now.set(Calendar.MILLISECOND, 0);
          startDate = new Timestamp(now.getTimeInMillis());
          // (Note: populates to endDate on this if-block.)
          now = Calendar.getInstance();
          // The month is stepped back before measuring it, so getActualMaximum sees the previous
          // month. If this runs on the 31st and the previous month has 28 days, add clamps to the
          // 28th, which is also that month's last day.
          now.add(Calendar.MONTH, -1);
          now.set(Calendar.DAY_OF_MONTH, now.getActualMaximum(Calendar.DAY_OF_MONTH));
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
          now.set(Calendar.MILLISECOND, 999);
          endDate = new Timestamp(now.getTimeInMillis());
        }else if(this.dateRange.equalsIgnoreCase("TODAY")){
          Calendar now = Calendar.getInstance();
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
          now.set(Calendar.MILLISECOND, 0);
          startDate = new Timestamp(now.getTimeInMillis());
          now = Calendar.getInstance();
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
          now.set(Calendar.MILLISECOND, 999);
          endDate = new Timestamp(now.getTimeInMillis());
        }else if(this.dateRange.equalsIgnoreCase("YESTERDAY")){
          Calendar now = Calendar.getInstance();
          // Adding to DAY_OF_MONTH rolls over month and year, so on the 1st this lands on the last
          // day of the previous month.
          now.add(Calendar.DAY_OF_MONTH, -1);
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
          now.set(Calendar.MILLISECOND, 0);
          startDate = new Timestamp(now.getTimeInMillis());
          now = Calendar.getInstance();
          now.add(Calendar.DAY_OF_MONTH, -1);
          now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
          now.set(Calendar.MILLISECOND, 999);
          endDate = new Timestamp(now.getTimeInMillis());
        }else if(this.dateRange.equalsIgnoreCase("CUSTOM")){
          // Use report start and end dates.
          startDate = new Timestamp(this.startDate.getTime());
          // The setters already moved these fields to day start and day end. Copies are passed on,
          // so the query never holds the field objects.
          endDate = new Timestamp(this.endDate.getTime());
        }
        
				// Reload data from the directory of cheques & associated payment vouchers.
        Connection con;
				try{
					con = ConnectionFactory.getConnection();
				
					// Reload the account from the db.
					Account acct = new Account();
					// account must be set before a rebuild. Its id is reloaded into a fresh
					// Account, and the stored account object is not replaced.
					acct.setId(account.getId());
					acct.load(con);
          ArrayList cheques;
          cheques = Cheque.loadByDateRange(con, acct.getId(), startDate, endDate);
          
          // Close the connection.
          con.close();
          
          // Start the thread pool.
          this.done = false;
          // Under 10 cheques, including none, one thread takes them all. Ten or more always use 5
          // threads.
          if(cheques.size() < 10){
            // Don't bother threading a tiny pool of cheques.
            this.threadCount = 1;
          }else{
            // Default to 5 threads for medium/large pools.
            this.threadCount = 5;
          }
          Thread[] threads = new Thread[this.threadCount];
          int batchSize = cheques.size() / this.threadCount;
          this.threadResults = new HashMap[this.threadCount];
          for(int i=0; i<this.threadCount; i++){
            // Create a batch of cheques.
            int start = i * batchSize;
            int end = Math.min((i + 1) * batchSize, cheques.size());
            // The last batch takes the remainder of the integer division. For example, 23 cheques
            // on 5 threads give batchSize 4, batches [0,4) to [12,16), and a last batch of
            // [16,23).
            if(i == this.threadCount - 1) end = cheques.size();
            // subList is a view of cheques, so the list must not change size while the workers
            // run.
            List batch = cheques.subList(start, end);
            
            // Spawn off a new thread.
            this.threadResults[i] = new HashMap();
            // Every result slot exists before its worker is created, and no thread starts until
            // all slots are filled.
            threads[i] = new Thread(new ReportWorker(this, i, batch));
          }
          
          // Start all threads.
          for(int i=0; i<this.threadCount; i++){
            threads[i].start();
          }
          
          // Wait for all threads to finish.
          for(int i=0; i<this.threadCount; i++){
            try{
              // An interrupt during a join is printed, and the wait moves on to the next thread.
              threads[i].join();
            }catch(InterruptedException ie){
              ie.printStackTrace();
            }
          }
          
          // Aggregate the report string from thread pool results.
          TreeMap tree = new TreeMap();
          // Lines come out in the natural order of their keys. A key present in several slots
          // keeps the value from the highest-numbered slot, since putAll overwrites.
          for(int i=0; i<this.threadCount; i++){
            tree.putAll(this.threadResults[i]);
          }
          Set keys = tree.keySet();
          Iterator it = keys.iterator();
          while(it.hasNext()){
            String val = (String)tree.get(it.next());
            this.reportLines += val;
          }
				}catch(SQLException sqle){
					// Ignored, the report keeps the lines built so far.
				}catch(ChequeException che){
					// Ignored, the report keeps the lines built so far.
				}
				
        // Inform threads that work is done.
        this.done = true;
  			// This runs after the try, so waiters on lock are released even when the rebuild
  			// stopped on an SQL or cheque exception.
  			synchronized(this.lock){
  				this.lock.notifyAll();
  			}
        
        // Stamp the report date and wait until the work is done.
        setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
  			// done was set just above, so this loop only blocks if another thread clears it first.
  			// Each wakeup rechecks the flag.
  			while(!this.done){
  				synchronized(this.lock){
  					try{ this.lock.wait(); } catch(InterruptedException ie){}
  				}
  			}
			}
		
		// Now create the report xml.
		StringBuffer buff = new StringBuffer();
		buff.append("<payment_voucher_report>");
		
		// Append the header info.
		buff.append(super.getBaseXml());
		buff.append(headerXml());
		
		// Append the db content if requested.
		if(header){
			// A missing header is tolerated: the SQLException is dropped and the report has no
			// header block.
			try{
				Connection con = ConnectionFactory.getConnection();
				
				ReportHeader rh = new ReportHeader();
				rh.setReportType("pvr");
				rh.load(con);
			
				buff.append(rh.toXml());
				
				// Close the connection.
				con.close();
			}catch(SQLException sqle){
				// Case no header could be found.
			}catch(ChequeException che){
				che.printStackTrace();
			}
		}
		
		// Now append the lines buffer.
		buff.append("<report_lines>" + this.reportLines + "</report_lines>");
		
		// Whether the report was generated.
		buff.append("<generated>" + getGenerated() + "</generated>");
		
		buff.append("</payment_voucher_report>");
		
		// A later call with write false returns this cached string as is, whatever header it
		// passes.
		setXml(buff.toString());
				
		return buff.toString();
	}
  
  
  
  /**
   * Builds valid lines from the specified list of cheques.
   * @param cheques The cheques to build lines for; those without a pav file
   * are skipped.
   * @return Returns valid lines from the specified list of cheques.
   */
  private HashMap buildLineMap(List cheques){
    // Keys are pav numbers, values are the report line xml.
    HashMap lines = new HashMap();
    
    // Loop through all cheques.
    Iterator iter = cheques.iterator();
    while(iter.hasNext()){
      Cheque chq = (Cheque)iter.next();
      File chqF = chq.getFile();
      // The pav file sits beside the cheque file, with the .chq suffix swapped for .pav.
      File pavF = new File(chqF.getParent(), StringUtils.replaceSuffix(chqF.getName(),
        ".chq", ".pav"));
      if(chqF.exists() && pavF.exists()){
        try{
          // Read the cheque file, its xml starts after the second line break.
          String chequeX = FileManager.readContent(chqF);
          if(chequeX.length() > 0){
            // With no line break, st is -1 and the whole content is kept.
            int st = chequeX.indexOf("\n");
            chequeX = chequeX.substring(st + 1);
            int end = chequeX.indexOf("\n");
            try{
              // end points at the second line break, and trim drops it, so "A\nB\n<cheque>"
              // becomes "<cheque>". With no second break, end is -1 and substring throws, which
              // skips the cheque.
              chequeX = chequeX.substring(end).trim();
              Cheque chequeX2 = Cheque.fromXml(chequeX);
              // Skip voided cheques.
              if(chequeX2 != null && !chequeX2.isVoid()){
                // Create the line object.
                ReportLine line = new ReportLine(this, chequeX2, pavF);
                          
                // Add the line to the lines map.
                String pavNum = "";
                // Without DOTALL, the greedy .+ matches only within one line, from the first
                // opening tag to the last closing tag on it. With no match, the key stays empty.
                Pattern pat = Pattern.compile("<pav_number>.+</pav_number>");
                Matcher match = pat.matcher(line.extraXml);
                if(match.find()){
                  pavNum = match.group();
                  pavNum = pavNum.replaceFirst("<pav_number>", "");
                  pavNum = pavNum.replaceFirst("</pav_number>", "");
                }
                StringBuffer buff = new StringBuffer();
                buff.append("<report_line>");
                buff.append("<cheque_number>" + line.chequeNumber + "</cheque_number>");
                buff.append("<cheque_date>" + line.chequeDate + "</cheque_date>");
                buff.append("<cheque_payee>" + StringUtils.escapeXml(line.payee) + "</cheque_payee>");
                buff.append("<cheque_amount>" + line.amount + "</cheque_amount>");
                buff.append(line.extraXml);
                buff.append("</report_line>");
                // Lines are keyed by pav number, so a later cheque with the same pav number, or
                // with none, replaces the earlier line.
                lines.put(pavNum, buff.toString());
              }
            }catch(StringIndexOutOfBoundsException e){
              // Skip cheque files without a body.
            }
          }
        }catch(IOException e){
          // Unreadable files are skipped.
        }
      }
    }
    return lines;
  }
	
	
	
	//***************************************************************************
	// Parses xml and returns new pvr's with populated values.
	// @param xml The xml string containing one or more pvr elements.
	// @return Parses xml and returns new pvr's with populated values.
	//***************************************************************************
	public static ArrayList parseReports(String xml){
		// walkXml uses this static outputter for account elements, so it must be assigned before
		// the walk.
		outputter = new XMLOutputter();
		
		ArrayList reports = new ArrayList();
		// Blank or whitespace-only xml gives an empty list, and null xml throws.
		if(xml.trim().length() > 0){
      try{
        // Pull the xml report content out.
        Pattern pat = Pattern.compile("<report_lines>(.*?)</report_lines>",
          Pattern.DOTALL);
        Matcher matcher = pat.matcher(xml);
        // The content of each report line block is removed, leaving its empty tags. DOTALL plus
        // the reluctant match empty each block separately, even across line breaks.
        String xmlNoLines = matcher.replaceAll("<report_lines></report_lines>");
        
        // Build the document.
        StringReader sr = new StringReader(xmlNoLines);
        SAXBuilder builder = new SAXBuilder();
        // Reject doctypes so no external entities are resolved.
        builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = builder.build(sr);
        PaymentVoucherReport tempReport = new PaymentVoucherReport();
        // tempReport only receives text lying outside any payment_voucher_report element, and it
        // is never added to the list.
        walkXml(reports, tempReport, "", doc, 0, xml);
      }catch(IOException ioe){
        // If parsing fails, the walk never runs and the list stays empty.
        ioe.printStackTrace();
      }catch(JDOMException jdome){
        jdome.printStackTrace();
      }
		}
		return reports;
	}
	
	
	
	//***************************************************************************
	// Walks the specified xml, populating the values from the xml as it goes.
  // @param xml The xml representation of the report, reportLines included; the
  // parsed document holds them empty for efficiency.
	//***************************************************************************
	private static void walkXml(ArrayList reports, PaymentVoucherReport report,
      String parentName, Object obj, int level, String xml){
		// Case check element...
		if(obj instanceof Element){
			// report is reassigned for each payment_voucher_report element. Being a local, the new
			// instance reaches only that element's descendants, so sibling reports never share
			// fields.
			Element el = (Element)obj;
			
			// Check if need to set a new object.
			if(el.getName().equals("payment_voucher_report"))
        report = new PaymentVoucherReport();
      
      // Build the parent name.
			parentName = el.getName();
      
      // Check if is an account object that needs no further populating.
      if(parentName.equals("account")){
        // The account element is handed whole to Account.fromXml and its children are not walked,
        // so they never reach the text cases below.
        Account tempAcct = Account.fromXml(outputter.outputString(el));
        report.setAccount(tempAcct);
      }else if(!parentName.equals("report_lines")){
  			// Recurse through all children.
  			List kids = el.getContent();
  			Iterator it = kids.iterator();
  			while(it.hasNext()){
  				Object temp = it.next();
  				walkXml(reports, report, parentName, temp, level + 1, xml);
  			}
      }else{
        // Don't recurse into the report lines, take them from the xml string.
        Pattern pat = Pattern.compile("<report_lines>.+</report_lines>");
        // Without DOTALL, this only finds a report_lines block that sits on one line.
        Matcher matcher = pat.matcher(xml);
        if(matcher.find()){
          String reportLines = matcher.group();
          reportLines = StringUtils.extractElement(reportLines, "report_lines");
          report.reportLines = reportLines;
        }
      }
			
			// Add the new instance to the list at the end of each element.
			if(el.getName().equalsIgnoreCase("payment_voucher_report")){
        // The report is added after its children are walked, so it is already populated.
        reports.add(report);
			}
		}// Case element is document.
		else if(obj instanceof Document){
			Document doc = (Document)obj;
			
			// Recurse through all children.
			List kids = doc.getContent();
			Iterator it = kids.iterator();
			while(it.hasNext()){
				Object temp = it.next();
				walkXml(reports, report, parentName, temp, level + 1, xml);
			}
		}// Case element is text.
		else if(obj instanceof Text){
			// parentName is the nearest enclosing element, so whitespace between elements falls
			// under a container name and matches none of these cases.
			Text text = (Text)obj;
			
			// Check if this is a name.
			if(parentName.equals("name")){
				report.setName(text.getText());
			}// Check if this is a password.
			else if(parentName.equals("password")){
				report.setPassword(text.getText());
			}// Check if this is a date.
			else if(parentName.equals("date")){
				// Read in the date.
				try{ report.setDate(Timestamp.valueOf(text.getText())); }
				catch(IllegalArgumentException e){
					// An unparseable date is printed, and the previous value is kept.
					e.printStackTrace();
				}
			}// Check if this is a date.
			else if(parentName.equals("start_date")){
				// Read in the date.
				try{ report.setStartDate(Timestamp.valueOf(text.getText())); }
				catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}// Check if this is a date.
			else if(parentName.equals("end_date")){
				// Read in the date.
				try{ report.setEndDate(Timestamp.valueOf(text.getText())); }
				catch(IllegalArgumentException e){
					e.printStackTrace();
				}
			}// Check if this is a date range.
			else if(parentName.equals("date_range")){
				// Read in the date range.
				report.dateRange = text.getText();
			}// Check if this is a generated flag.
			else if(parentName.equals("generated")){
				// Only the exact texts 0 and 1 change the flag; anything else leaves it as it was.
				if(text.getText().equalsIgnoreCase("0")){
					report.setGenerated(0);
				}else if(text.getText().equalsIgnoreCase("1")){
					report.setGenerated(1);
				}
			}
		}
	}
	
	
	
	/**
	 * Returns the account of the report.
	 * @return Returns the account of the report.
	 */
	public final Account getAccount(){ return account; }
	
	
	
	/**
	 * Sets the account of the report.
	 * @param account The account of the report.
	 */
	public final void setAccount(Account account){ this.account = account; }
	
	
	
	/**
	 * Returns the date on which the report was started.
	 * @return Returns the date on which the report was started.
	 */
	public final Timestamp getStartDate(){ return startDate; }
	
	
	
	/**
	 * Sets the date on which the report started.
	 * @param startDate The date on which the report started.
	 */
	public final void setStartDate(Timestamp startDate){
		// A null date throws here. A positive time moves to 00:00:00.000 of its day in the default
		// time zone, so 14:30 becomes midnight of the same day. Zero or negative times are stored
		// as given.
		if(startDate.getTime() > 0){
			// Build a calendar object from the date.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(startDate.getTime());
			
			// Strip the time from the date.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			cal.set(Calendar.MILLISECOND, 0);
			
			// Set the internal date.
			this.startDate = new Timestamp(cal.getTimeInMillis());
		}else
			this.startDate = startDate;
	}
	
	
	
	/**
	 * Returns the date on which the report ended
	 * @return Returns the date on which the report ended.
	 */
	public final Timestamp getEndDate(){ return endDate; }
	
	
	
	/**
	 * Sets the date on which the report ended.
	 * @param endDate The date on which the report ended.
	 */
	public final void setEndDate(Timestamp endDate){
		// A null date throws here. A positive time moves to 23:59:59.999 of its day in the default
		// time zone. Zero or negative times are stored as given.
		if(endDate.getTime() > 0){
			// Build a calendar object from the date.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(endDate.getTime());
			
			// Move the time to the end of the day.
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
			cal.set(Calendar.MILLISECOND, 999);
			
			// Set the internal date.
			this.endDate = new Timestamp(cal.getTimeInMillis());
		}else
			this.endDate = endDate;
	}
	
	
	
	/**
	 * Returns the range covered by the date report.
	 * @return Returns the range covered by the date report.
	 */
	public final String getDateRange(){ return this.dateRange; }
	
	
	
	/**
	 * Sets the range covered by the date report.
	 * @param range The range covered by the date report.
	 */
	public final void setDateRange(String range){ this.dateRange = range; }
}
