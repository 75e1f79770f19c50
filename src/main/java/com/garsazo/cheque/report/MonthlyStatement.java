/*
 * Builds the XML for a monthly account statement and rebuilds statement settings from such XML.
 * renderReport returns XML cached in the remarks unless a refresh is asked for or nothing is
 * cached. Otherwise recalculate loads the account, its deposits and its cheque files, orders them
 * into StatementLine rows with a running balance, and buildStatement wraps those with the settings
 * from renderXml. For a month range that is not consolidated, buildMonthly steps the shared year
 * and month fields through each month and recalculates once per month. parseStatements and
 * collectStatements walk saved XML back into MonthlyStatement objects that carry settings only.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 *Form to record setting info for a monthly statement report
 *
 */
public final class MonthlyStatement extends XslReport {
        
    //report data
    private Account account = null;
    
    /**
     * CURRENT and PREVIOUS are resolved from today's date in recalculate; any other text, CUSTOM
     * included, makes recalculate use year and month as they are set.
     */
    private String dateRange;
    
    private int year;
    
    /**
     * Held as 1 to 12; recalculate subtracts one before handing it to Calendar, whose months start
     * at zero.
     */
    private int month;
    
    /**
     * Closing balance left by the last recalculate, after the brought-forward amount and every
     * period line.
     */
    private double balance;
    
    /**
     * Sums only lines inside the period; items before the period start go into the brought-forward
     * balance, not into these totals.
     */
    private double totalDeposits;
    
    private double totalWithdraws;
    
    private boolean showStatus;  //show check status if true
    
    private boolean showPayee; //show check payee if true
    
    /**
     * Statement rows in key order as recalculate built them, with the brought-forward line first.
     */
    private ArrayList<StatementLine> lines;
    
    /**
     * Set by collectStatements after the first date tag so later date tags do not overwrite the
     * statement date.
     */
    private boolean dateParsed = false;
        
    private boolean rangeFlag; //whether to show list of statements by a date range
    
    private int rangeYear1; //year for start of date range
    
    private int rangeMonth1;//month for start of date range
    
    private int rangeYear2; //year for end of date range
    
    private int rangeMonth2;//month for end of date range
    
    private boolean yearFlag; //legacy year flag, always kept false
    
    private int mnsYear; //legacy single year setting
    
    private boolean consolidate; //whether to consolidate all statements in range into one statement
    
    /**
     * Numbering details under the "mns" extension; renderReport replaces this object on each
     * rebuild and buildStatement appends its XML when details are asked for.
     */
    private ChequeNumbering detail = new ChequeNumbering();
    
    /**
     * Default constructor
     */
    public MonthlyStatement(){
        super("mns");
        
        account = null;
        // A new statement defaults to the current month, with month converted from Calendar's
        // zero-based value.
        Calendar today = Calendar.getInstance();
        this.year = today.get(Calendar.YEAR);
        this.month = today.get(Calendar.MONTH) + 1;
        // CUSTOM keeps recalculate on the year and month fields instead of resolving them from
        // today.
        this.dateRange = "CUSTOM";
        this.balance = 0.0;
        this.totalDeposits = 0.0;
        this.totalWithdraws = 0.0;
        this.showStatus = false;
        this.showPayee = true;
        this.lines = new ArrayList<>();
        
        this.yearFlag = false;
        this.mnsYear = Calendar.getInstance().get(Calendar.YEAR);
        
        this.rangeFlag = false;
        // The range defaults to months 1 through 12 of the current year.
        Calendar today3 = Calendar.getInstance();
        this.rangeYear1 = today3.get(Calendar.YEAR);
        this.rangeMonth1 = 1;
        this.rangeYear2 = today3.get(Calendar.YEAR);
        this.rangeMonth2 = 12;
        this.consolidate = false;
    }//end of constructor
    
    /**
     * Convert current state of properties of this statement to XML
     * @return
     */
    @Override
    public String renderXml(){
        // Currency style is global; the subunit pattern starts as "0.00" and is replaced by the
        // entry in MainFrame.balanceFormats for the account's id when an account is set and has
        // one.
        String currency = MainFrame.numberStyle;
        String subunit = "0.00";
        // Builds a bare fragment with no enclosing element, which buildStatement and buildMonthly
        // wrap; only the title and subtitle are escaped, the remaining values go in as they are.
        StringBuffer buff = new StringBuffer();
        buff.append("<name>" + ChequeUtils.escapeHtml(getTitle()) + "</name>");
        // The subtitle is stored under the password tag and collectStatements reads it back from
        // that same tag, so both sides must change together.
        buff.append("<password>" + ChequeUtils.escapeHtml(getSubtitle()) + "</password>");
        if(account != null){
            buff.append(account.toXml());
        }
        if(account != null){
            if(MainFrame.balanceFormats.containsKey(account.getId())){
                subunit = (String)MainFrame.balanceFormats.get(account.getId());
            }
        }
        buff.append("<currency>" + currency.toLowerCase() + "</currency>");
        buff.append("<subunit>" + subunit + "</subunit>");
        buff.append("<date_range>" + dateRange + "</date_range>");
        buff.append("<year>" + year + "</year>");
        buff.append("<month>" + month + "</month>");
        buff.append("<consolidate>" + consolidate + "</consolidate>");
        // These tag names are the ones collectStatements maps back onto setters, so renaming one
        // here stops saved statements from reloading that setting.
        buff.append("<mns_year_flag>" + yearFlag + "</mns_year_flag>");
        // mns_year is written before the mns_range_* tags, so on reload the full-year range that
        // mns_year sets is then replaced by the stored range values.
        buff.append("<mns_year>" + mnsYear + "</mns_year>");
        buff.append("<mns_range_flag>" + rangeFlag + "</mns_range_flag>");
        buff.append("<mns_range_year1>" + rangeYear1 + "</mns_range_year1>");
        buff.append("<mns_range_month1>" + rangeMonth1 + "</mns_range_month1>");
        buff.append("<mns_range_year2>" + rangeYear2 + "</mns_range_year2>");
        buff.append("<mns_range_month2>" + rangeMonth2 + "</mns_range_month2>");
        buff.append("<show_status>" + showStatus + "</show_status>");
        buff.append("<show_payee>" + showPayee + "</show_payee>");
        return buff.toString();
    }//end of renderXml
    
    /**
     * Get the generated XML representation of report
     * @param includeDetails
     * @param refreshData
     * @return
     */
    @Override
    public String buildXml(boolean includeDetails, boolean refreshData){
        // May return the cached remarks rather than newly built XML, depending on refreshData and
        // whether a cache exists.
        return( renderReport( includeDetails, refreshData, null ) );
    }//end of buildXml()


    /**
     * Serves the report from the remarks cache unless refreshData is true or the cache is empty;
     * then it reloads the numbering details, rebuilds and stores the XML with setRemarks. With
     * refreshData false and an empty cache, the statement is built without recalculating, so it
     * shows whatever lines and totals the fields already hold.
     */
    private String renderReport( boolean includeDetails, boolean refreshData, String pwd ){
        String rep;
        if( refreshData || getRemarks().length() <= 0 ){
            try (Connection c = DatabaseManager.getConnection()) {
                // The field is swapped for a new object before loading, and that object is kept
                // even if the connection or load fails.
                detail = new ChequeNumbering();
                detail.setExt( "mns" );
                detail.load(c);
            }
            catch(SQLException e){
            }
            catch(AppException ex){
                ex.printStackTrace();
            }           
            if( yearFlag ){
                rep = buildMonthly( includeDetails, refreshData, pwd );
            }
            else if( rangeFlag && !consolidate ){
                rep = buildMonthly( includeDetails, refreshData, pwd );
            }
            else if( rangeFlag && consolidate ){
                rep = buildStatement( includeDetails, refreshData, "monthly_statement" );
            }
            else{
                rep = buildStatement( includeDetails, refreshData, "monthly_statement" );
            }
            // Once cached, later calls with refreshData false return exactly this XML.
            setRemarks( rep );
        }
        else{
            rep = getRemarks();
        }
        return( rep );
    }//end of renderReport(boolean includeDetails, boolean refreshData, String pwd)
    
    
    /**
     * Recalculates only when asked, then wraps the date, the settings, optional numbering details,
     * the totals and the lines in an element named topName; it serves both as the whole report and
     * as each month inside buildMonthly.
     */
    private String buildStatement( boolean includeDetails, boolean recalculate, String topName ){
        if( recalculate ){
            recalculate();
        }
        StringBuffer buff = new StringBuffer();
        buff.append( "<" + topName + ">" );
        buff.append( super.getDateXml() );
        buff.append( renderXml() );
        if( includeDetails ){
            buff.append( detail.toXml() );
        }
        // Amounts are raw double text, so 1250.5 appears rather than 1250.50, and ten million
        // appears as 1.0E7.
        buff.append( "<balance>" + balance + "</balance>" );
        buff.append( "<total_deposits>" + totalDeposits + "</total_deposits>" );
        buff.append( "<total_withdraws>" + totalWithdraws + "</total_withdraws>" );
        // Lines go out in the order recalculate left them, the brought-forward line included.
        buff.append( StatementLine.toXml( lines ) );
        buff.append( "<generated>" + getCopies() + "</generated>" );
        buff.append( "</" + topName + ">" );
        return( buff.toString() );
    }//end of buildStatement(...)
    
    /**
     * Builds one outer monthly_statement whose list element holds a monthly_statement_single for
     * each month from rangeYear1/rangeMonth1 to rangeYear2/rangeMonth2 inclusive. Example: start
     * month 11 of year Y and end month 2 of Y+1 gives months 11 and 12 of Y, then 1 and 2 of Y+1,
     * four statements. If the start year is after the end year, or both are the same year with the
     * start month after the end month, the list is empty.
     */
    private String buildMonthly( boolean includeDetails, boolean recalculate, String num ){
        StringBuffer buff = new StringBuffer();
        buff.append( "<monthly_statement>" );
        if( recalculate ){
            // Stamps the outer statement's date before the loop; each per-month recalculate stamps
            // it again.
            setDate( new Timestamp( Calendar.getInstance().getTimeInMillis() ) );
        }
        buff.append( super.getDateXml() );
        buff.append( renderXml() );
        if( includeDetails ){
            // Details for the outer statement are loaded into a local object; the per-month
            // statements append the field's details instead.
            try (Connection c = DatabaseManager.getConnection()) {
                ChequeNumbering detail = new ChequeNumbering();
                detail.setExt( "mns" );
                detail.load(c);
                buff.append(detail.toXml());
            }
            catch( SQLException e ){
            }
            catch(AppException ex){
                ex.printStackTrace();
            }
        }
        // These totals are written before the loop runs, so they hold what the previous
        // recalculation left rather than figures for the range.
        buff.append( "<balance>" + balance + "</balance>" );
        buff.append( "<total_deposits>" + totalDeposits + "</total_deposits>" );
        buff.append( "<total_withdraws>" + totalWithdraws + "</total_withdraws>" );
        buff.append( "<list>" );
        for( int yr = rangeYear1; yr <= rangeYear2; yr++ ){
            for( int m = 1; m <= 12; m++ ){
                // Months before the start month are skipped only in the first year, and the break
                // ends the month loop after the end month only in the last year; years in between
                // run all twelve months.
                if( yr == rangeYear1 && m < rangeMonth1 ){
                    continue;
                }
                if( yr == rangeYear2 && m > rangeMonth2 ){
                    break;
                }
                // Overwriting these fields points recalculate at this month, and CUSTOM keeps
                // CURRENT or PREVIOUS from replacing it; after the loop the fields hold the last
                // month of the range.
                dateRange = "CUSTOM";
                year = yr;
                month = m;
                buff.append( buildStatement( includeDetails, recalculate, "monthly_statement_single" ) );
            }
        }
        buff.append( "</list>" );
        buff.append( "<generated>" + getCopies() + "</generated>" );
        buff.append( "</monthly_statement>" );
        return( buff.toString() );
    }//end of buildMonthly( boolean includeDetails, boolean recalculate, String num )


    /**
     * Rebuilds lines, totals and balance for the chosen period. Deposits and cheques are loaded
     * from the epoch to the period end; anything dated before the period start is folded into the
     * balance carried forward from the account's opening balance, and the rest become lines.
     * Synchronized on the instance so two calls cannot interleave their writes to these shared
     * fields.
     */
    private synchronized void recalculate(){
        // entries is replaced on each run, so a cheque file used in an earlier recalculation can
        // be listed again; within one run each path is used once.
        entries = Collections.newSetFromMap( new ConcurrentHashMap< String, Boolean >() );
        Connection con = null;
        try{
            lines = new ArrayList<>();
            totalDeposits = 0.0;
            totalWithdraws = 0.0;
            Calendar cal = Calendar.getInstance();
            // In January, PREVIOUS gives month 12 of the year before, because Calendar rolls the
            // year back when a month is subtracted.
            if(dateRange.equalsIgnoreCase("CURRENT")){
                cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
            }
            else if(dateRange.equalsIgnoreCase("PREVIOUS")){
                cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -1);
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH) + 1;
            }
            Calendar cdate1 = Calendar.getInstance();
            // The period starts at midnight on day 1 of the month.
            cdate1.set(year, month - 1, 1, 0, 0, 0);
            cdate1.set(Calendar.MILLISECOND, 0);
            Calendar cdate2 = Calendar.getInstance();
            // The end is found by going to day 1 at 23:59:59.999, adding a month and stepping back
            // a day: for month 4 that is May 1, then April 30 at 23:59:59.999, which also works
            // for 28-, 29- and 31-day months.
            cdate2.set(year, month - 1, 1, 23, 59, 59);
            cdate2.set(Calendar.MILLISECOND, 999);
            cdate2.add(Calendar.MONTH, 1);
            cdate2.add(Calendar.DATE, -1);
            // A consolidated range widens the period, the same way, to the first day of the start
            // month through the last day of the end month; year and month then play no part in the
            // bounds.
            if(rangeFlag && consolidate){
                cdate1.set(rangeYear1, rangeMonth1 - 1, 1, 0, 0, 0);
                cdate1.set(Calendar.MILLISECOND, 0);
                cdate2.set(rangeYear2, rangeMonth2 - 1, 1, 23, 59, 59);
                cdate2.set(Calendar.MILLISECOND, 999);
                cdate2.add(Calendar.MONTH, 1);
                cdate2.add(Calendar.DATE, -1);
            }
            // date1 is the epoch, so loading covers all history up to the period end; date1a is
            // the period start that splits carried-forward items from period lines.
            Timestamp date1 = new Timestamp(0);
            Timestamp date1a = new Timestamp(cdate1.getTimeInMillis());
            Timestamp date2 = new Timestamp(cdate2.getTimeInMillis());
            con = DatabaseManager.getConnection();
            Account acct = new Account();
            // account must be set before this runs; only its id is taken, and a freshly loaded
            // Account supplies the opening balance and the cheque number pattern.
            acct.setId(account.getId());
            acct.load(con);
            // The account's leading-zero pattern pads cheque numbers in the details text; with a
            // pattern of 000000, cheque 42 shows as 000042.
            NumberFormat fmt = new DecimalFormat(acct.getLeadingZeroPattern());
            ArrayList deps = Deposit.loadDeposits(con, acct.getId(), date1, date2);
            ArrayList chqs = Cheque.loadByDateRange(con, acct.getId(), date1, date2);
            TreeMap<String, StatementLine> lines1 = new TreeMap<>();
            double bal = acct.getOpenBalance();
            for( Object o : deps )
            {
                Deposit dep = ( Deposit )o;
                // Deposits before the period start change only the carried-forward balance, a
                // negative amount lowering it, and make no line.
                if(dep.getDate().before(date1a)){
                    bal = bal + dep.getAmount();
                    continue;
                }
                StatementLine sl = new StatementLine();
                sl.setDate(dep.getDate());
                // A zero amount inside the period matches neither branch, so it makes no line and
                // adds to neither total.
                if(dep.getAmount() > 0.0){
                    String sDet = "DEPOSIT";
                    if(dep.getDescription().length() > 0){
                        sDet = (sDet + " (" + dep.getDescription() + ")");
                    }
                    sl.setDetails(sDet);
                    sl.setDeposits(dep.getAmount());
                    totalDeposits += dep.getAmount();
                    // The key starts with the date text so the TreeMap orders lines by it, and D
                    // or W plus the amount keeps items on the same date apart. On a clash a
                    // counter goes after the date: a second key of date text then D50.0 becomes
                    // date text, 1, D50.0, and a third uses 2.
                    String sKey = sl.getDate() + "D" + dep.getAmount();
                    int k = 1;
                    while(lines1.containsKey(sKey)){
                        sKey = "" + sl.getDate() + k + "D" + dep.getAmount(); //for same dates
                        k++;
                    }
                    lines1.put(sKey, sl);
                }
                else if(dep.getAmount() < 0.0){
                    String sDet = "WITHDRAWAL";
                    if(dep.getDescription().length() > 0){
                        sDet = (sDet + " (" + dep.getDescription() + ")");
                    }
                    sl.setDetails(sDet);
                    // Withdrawals are stored as positive amounts, so a deposit of -25.0 shows as a
                    // withdrawal of 25.0 and adds 25.0 to totalWithdraws.
                    sl.setWithdraws(-1 * dep.getAmount());
                    totalWithdraws += (-1 * dep.getAmount());
                    String sKey = sl.getDate() + "W" + (-1 * dep.getAmount());
                    int k = 1;
                    while(lines1.containsKey(sKey)){
                        sKey = "" + sl.getDate() + k + "W" + (-1 * dep.getAmount()); //for same dates
                        k++;
                    }
                    lines1.put(sKey, sl);
                }
            }
            for( Object o : chqs ){
                Cheque chq = ( Cheque )o;
                File f = chq.getChequeFile();
                // entries.add returns false for a path already handled in this run, so a file
                // shared by two cheque records counts once; the path is recorded before the
                // existence check.
                if( !entries.add( f.getAbsolutePath() ) ){
                    continue;
                }
                if( !f.exists() ){
                    continue;
                }
                // The first line of the cheque text is dropped; the second is a header of payee
                // and amount joined by :_:_:, and the rest holds tagged data such as the status.
                String fstr = ChequeBook.readChequeText( f );
                int x = fstr.indexOf( "\n" ) + 1;
                String pstr = fstr.substring( x );
                // If the remaining text has no line break, y is -1 and substring throws
                // StringIndexOutOfBoundsException, which is caught below so the cheque is left
                // out.
                int y = pstr.indexOf( "\n" );
                try{
                    String dates = pstr.substring( y );
                    String header = pstr.substring( 0, y );
                    // Without the separator the payee stays empty and the amount text stays -1,
                    // which parses to -1.0.
                    String amtStr = "-1";
                    String payee = "";
                    if(header.indexOf(":_:_:") >= 0){
                        String[] ha = header.split(":_:_:");
                        payee = ha[0];
                        amtStr = ha[1];
                    }                    
                    double amt = Double.parseDouble( amtStr );
                    // Cheques dated before the period start only reduce the carried-forward
                    // balance, by the amount from the file header.
                    if(chq.getChequeDate().before(date1a)){
                        bal = bal - amt;
                        continue;
                    }                                    
                    StatementLine sl = new StatementLine();
                    sl.setDate(chq.getChequeDate());                    
                    String sDet = "CHEQUE " + fmt.format(chq.getChequeNumber());
                    if(showPayee){
                        sDet = sDet + " (Payee: " + payee + ")";
                    }
                    sl.setDetails(sDet);
                    // Status is looked up only when showStatus is on; otherwise this code never
                    // sets it.
                    if(showStatus){
                        String status = ChequeUtils.getTagText(dates, "status");
                        // Any status text other than CLEAR (any case) is shown as OUTSTANDING, unless
                        // the cheque is voided.
                        if(status.equalsIgnoreCase("CLEAR")){
                            sl.setStatus("CLEAR");
                        }
                        else if(chq.isVoided()){
                            sl.setStatus("VOID");
                        }
                        else{
                            sl.setStatus("OUTSTANDING");
                        }
                    }
                    sl.setWithdraws(amt);
                    totalWithdraws += amt;
                    // Cheque keys add the number, payee and amount after the date and use no clash
                    // counter, so a second cheque with the same date, number, payee and amount
                    // takes the first one's place in the map while both have been added to
                    // totalWithdraws.
                    String sKey = sl.getDate() + "C" + chq.getChequeNumber() + chq.getPayee() + amt;
                    lines1.put(sKey, sl);
                }
                catch( StringIndexOutOfBoundsException e ){
                }
            }

            // Dated at the period start, the brought-forward line is keyed at the epoch so it sorts
            // ahead of every item in the period.
            StatementLine sl = new StatementLine();
            sl.setDate(date1a);
            String sDet = "BALANCE B/F ";
            sl.setDetails(sDet);
            sl.setBalance(bal);
            String sKey = date1 + "BF";
            lines1.put(sKey, sl);
            
            // Walking the TreeMap's keys copies the lines out in key order, which becomes the
            // statement order.
            java.util.Set entrySet = lines1.keySet();
            java.util.Iterator iter = entrySet.iterator();
            while(iter.hasNext()){
                sKey = (String)iter.next();
                lines.add(lines1.get(sKey));
            }
            
            // Each line's balance becomes the running total after its deposit and withdrawal: from
            // 100.0 brought forward, a 50.0 deposit gives 150.0 and a 30.0 cheque then gives
            // 120.0, and the last total becomes the closing balance.
            for(int x = 0; x < lines.size(); x++){
                StatementLine line = lines.get(x);
                if(line.getDeposits() != 0.0){
                    bal = bal + line.getDeposits();
                }
                if(line.getWithdraws() != 0.0){
                    bal = bal - line.getWithdraws();
                }
                line.setBalance(bal);
                lines.set(x, line);
            }
            balance = bal;
        }
        catch(AppException ex){
            ex.printStackTrace();
        }
        catch(java.io.IOException iex){
            iex.printStackTrace();
        }
        finally{
            if(con != null){
                try{
                    con.close();
                }
                catch(SQLException e){
                    e.printStackTrace();
                }
            }
        }
        // Runs after the try, so the report date is stamped even when loading failed.
        setDate( new Timestamp( Calendar.getInstance().getTimeInMillis() ) );
    }//end of recalculate()


    
    /**
     * Rebuilds statement settings from saved XML. The statement_line_list and list blocks are cut
     * out first with non-greedy patterns that span line breaks, so line data and per-month
     * statements are never parsed and come back empty. A blank string returns an empty list, and
     * so does a parse failure, which is printed.
     */
    public static ArrayList parseStatements( String val ){
        // xmlOutputter is a shared static field that collectStatements uses for account elements,
        // so it must be set before the walk starts.
        xmlOutputter = new XMLOutputter();
        ArrayList list = new ArrayList();
        if( val.trim().length() > 0 ){
            try{
                Pattern p = Pattern.compile("<statement_line_list>(.*?)</statement_line_list>", Pattern.DOTALL);
                Matcher m = p.matcher(val);
                String sval = m.replaceAll("");
                Pattern p1 = Pattern.compile("<list>(.*?)</list>", Pattern.DOTALL);
                Matcher m1 = p1.matcher(sval);
                String sval1 = m1.replaceAll("");
                StringReader br = new StringReader( sval1 );
                SAXBuilder builder = new SAXBuilder();
                //statements carry no DOCTYPE; refuse one so external entities cannot be loaded
                builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = builder.build(br);
                // This instance only receives text found outside any monthly_statement element and
                // is never returned; each monthly_statement element gets its own instance in
                // collectStatements.
                MonthlyStatement med = new MonthlyStatement();
                collectStatements(list, med, "", doc, 0, sval1);
            }
            catch(IOException e){
                e.printStackTrace();
            }
            catch(JDOMException e){
                e.printStackTrace();
            }
        }
        return( list );
    }//end of parseStatements( String val )

    /**
     * Walks the JDOM tree recursively, passing each element's name down as tname so a Text child
     * knows which setter to call. An element named monthly_statement starts a new instance for its
     * descendants to fill in, and it is added to list only after all its children are handled, so
     * statements appear in the order their closing tags do.
     */
    private static void collectStatements( ArrayList list, MonthlyStatement med, String tname, Object o, int tab, String orig ){
        if( o instanceof Element ){
            Element elem = ( Element )o;
            MonthlyStatement loc_med = med;
            if( elem.getName().equals( "monthly_statement" ) ){
                loc_med = new MonthlyStatement();
            }
            String n = elem.getName();
            // account elements are not walked; the whole element is serialized and handed to
            // Account.fromXml, so its child tags never reach the Text handling below.
            if( !n.equals( "account" ) ){
                List clist = elem.getContent();
                for( Iterator i = clist.iterator(); i.hasNext(); ){
                    Object co = i.next();
                    collectStatements(list, loc_med, n, co, tab + 1, orig);
                }
            }
            else{
                String s = xmlOutputter.outputString( elem );
                loc_med.account = Account.fromXml(s);
            }
            String sname = elem.getName();
            if( sname.equalsIgnoreCase( "monthly_statement" ) ){
                list.add( loc_med );
            }
        }
        else if( o instanceof Document ){
            Document d = ( Document )o;
            List clist = d.getContent();
            for( Iterator i = clist.iterator(); i.hasNext(); ){
                Object co = i.next();
                collectStatements(list, med, tname, co, tab + 1, orig);
            }
        }
        else if( o instanceof Text ){
            Text ele = ( Text )o;
            if(tname.equals("name")){
                med.setTitle(ele.getText());
            }
            else if(tname.equals("password")){
                med.setSubtitle(ele.getText());
            }
            else if(tname.equals("date")){
                // Only the first date text sets the statement date; text not in the Timestamp form
                // yyyy-mm-dd hh:mm:ss is printed and still marks the date as parsed, so later date
                // tags stay ignored.
                if(!med.dateParsed){
                    try{
                        med.setDate(Timestamp.valueOf(ele.getText()));
                    }
                    catch(IllegalArgumentException ex){
                        ex.printStackTrace();
                    }
                    med.dateParsed = true;
                }
            }
            else if(tname.equals("date_range")){
                med.setDateRange(ele.getText());
            }
            else if(tname.equals("year")){
                med.setYear(Integer.parseInt(ele.getText()));
            }
            else if(tname.equals("month")){
                med.setMonth(Integer.parseInt(ele.getText()));
            }
            else if(tname.equals("show_status")){
                // Boolean tags compare case-insensitively with "true"; any other text gives false.
                if(ele.getText().equalsIgnoreCase( java.lang.Boolean.TRUE.toString() )){
                    med.setShowStatus(true);
                }
                else{
                    med.setShowStatus(false);
                }
            }
            else if(tname.equals("consolidate")){
                if(ele.getText().equalsIgnoreCase( java.lang.Boolean.TRUE.toString() )){
                    med.setConsolidate(true);
                }
                else{
                    med.setConsolidate(false);
                }
            }
            else if(tname.equals("mns_year_flag")){
                if(ele.getText().equalsIgnoreCase( java.lang.Boolean.TRUE.toString() )){
                    med.setRangeFlag(true);
                }
                else{
                    med.setYearFlag(false);
                }
            }
            else if(tname.equals("mns_year")){
                // A year value sets the range to months 1 to 12 of that year; renderXml writes the
                // mns_range_* tags after this one, so stored range values then replace it.
                try{
                    int y = Integer.parseInt(ele.getText());
                    med.setMnsYear(y);
                    med.setRangeYear1(y);
                    med.setRangeMonth1(1);
                    med.setRangeYear2(y);
                    med.setRangeMonth2(12);
                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            else if(tname.equals("mns_range_flag")){
                if(ele.getText().equalsIgnoreCase( java.lang.Boolean.TRUE.toString() )){
                    med.setRangeFlag(true);
                }
                else{
                    med.setRangeFlag(false);
                }
            }
            else if(tname.equals("mns_range_year1")){
                // A non-numeric range value is printed and leaves the previous value, either the
                // constructor default or the one mns_year set.
                try{
                    med.setRangeYear1(Integer.parseInt(ele.getText()));
                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            else if(tname.equals("mns_range_month1")){
                try{
                    med.setRangeMonth1(Integer.parseInt(ele.getText()));
                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            else if(tname.equals("mns_range_year2")){
                try{
                    med.setRangeYear2(Integer.parseInt(ele.getText()));
                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            else if(tname.equals("mns_range_month2")){
                try{
                    med.setRangeMonth2(Integer.parseInt(ele.getText()));
                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
            else if(tname.equals("generated")){
                // Only 0 and 1 are recognized for the copies setting; any other text leaves it
                // unchanged.
                if(ele.getText().equalsIgnoreCase("0")){
                    med.setCopies(0);
                }
                else if(ele.getText().equalsIgnoreCase("1")){
                    med.setCopies(1);
                }
            }
        }
    }//end of collectStatements(...)
    
    public Account getAccount(){
        return( account );
    }//end of getAccount()
    
    public void setAccount(Account acct){
        this.account = acct;
    }//end of setAccount(Account acct)
    
    public String getDateRange(){
        return(dateRange);
    }//end of getDateRange()
    
    public void setDateRange(String val){
        this.dateRange = val;
    }//end of setDateRange(String val)
    
    public int getMonth(){
        return(month);
    }//end of getMonth()
    
    /**
     * Expects 1 to 12; recalculate subtracts one for Calendar and does not check the range.
     */
    public void setMonth(int month){
        this.month = month;
    }//end of setMonth(int month)
    
    public int getYear(){
        return(year);
    }//end of getYear()
    
    public void setYear(int year){
        this.year = year;
    }//end of setYear(int year)
    
    public boolean isShowStatus(){
        return(showStatus);
    }//end of isShowStatus()
    
    public void setShowStatus(boolean val){
        this.showStatus = val;
    }//end of setShowStatus(boolean val)

    /**
     * dummy method, always leaves the year flag false
     * @param yearft
     */
    public void setYearFlag( boolean yearft ){
        this.yearFlag = false;
    }//end of setYearFlag(boolean yearft)

    
    public void setMnsYear(int y){
        this.mnsYear = y;
    }//end of setMnsYear(int y)
    
    public boolean isRangeFlag() {
        return this.rangeFlag;
    }//end of isRangeFlag()

    public void setRangeFlag(boolean rangeFlag) {
        this.rangeFlag = rangeFlag;
    }//end of setRangeFlag(boolean rangeFlag)
    
    public int getRangeYear1(){
        return(rangeYear1);
    }//end of getRangeYear1()
    
    public void setRangeYear1(int rangeYear1){
        this.rangeYear1 = rangeYear1;
    }//end of setRangeYear1(int rangeYear1)
    
    public int getRangeMonth1(){
        return(rangeMonth1);
    }//end of getRangeMonth1()
    
    public void setRangeMonth1(int rangeMonth1){
        this.rangeMonth1 = rangeMonth1;
    }//end of setRangeMonth1(int rangeMonth1)
    
    public int getRangeYear2() {
        return rangeYear2;
    }//end of getRangeYear2()

    public void setRangeYear2(int rangeYear2) {
        this.rangeYear2 = rangeYear2;
    }//end of setRangeYear2(int rangeYear2)
    
    public int getRangeMonth2(){
        return(rangeMonth2);
    }//end of getRangeMonth2()
    
    public void setRangeMonth2(int rangeMonth2){
        this.rangeMonth2 = rangeMonth2;
    }//end of setRangeMonth2(int rangeMonth2)
    
    public boolean isConsolidate() {
        return consolidate;
    }//end of isConsolidate()

    public void setConsolidate(boolean consolidate) {
        this.consolidate = consolidate;
    }//end of setConsolidate(boolean consolidate)
    
    public boolean isShowPayee(){
        return( showPayee );
    }//end of isShowPayee()
    
    public void setShowPayee( boolean pay ){
        showPayee = pay;
    }//end of setShowPayee( boolean pay )
    

    // The monthly statement window's builder and listeners use these names for the settings
    // above: the "from"/"to" year are the start and end year of the range, the
    // "all" flag is consolidate, the "from" flag the range flag and the "all enabled" flag the
    // legacy year flag.

    public int getMode(){
        // The mode is the copies count that buildStatement and buildMonthly write as generated.
        return getCopies();
    }

    public String getLabel(){
        return getName();
    }

    public String getRangeType(){
        return getDateRange();
    }

    public void setRangeType(String val){
        setDateRange(val);
    }

    public boolean isFromRange(){
        return isRangeFlag();
    }

    public void setFromEnabled(boolean val){
        setRangeFlag(val);
    }

    /**
     * Routes to setYearFlag, which keeps the flag false whatever is passed.
     */
    public void setAllEnabled(boolean val){
        setYearFlag(val);
    }

    public boolean isShowAll(){
        return isConsolidate();
    }

    /**
     * Sets only the legacy year; the range fields follow it only when a saved mns_year is read
     * back in collectStatements.
     */
    public void setCustomYear(int y){
        setMnsYear(y);
    }

    public int getFromYear(){
        return getRangeYear1();
    }

    public int getToYear(){
        return getRangeYear2();
    }
}//end of MonthlyStatement
