/*
 * Builds the cheque register report for one account. toXml first works out a date range and loads
 * that account's cheques for it. Worker threads then read each cheque's file, keep the cheques
 * that match showType and add their amounts to totals keyed by audit code or notes. Finally the
 * header, the cheques and the per-column totals are written out as XML. The result is cached
 * through setXml and reused until a refresh is asked for, while parseRegisters turns saved
 * register XML back into ChequeRegister objects that carry the search criteria.
 */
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
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Representa el reporte de registro de cheques de una cuenta en un rango de fechas.
 */
public final class ChequeRegister extends Report {
    /**
     * Lower bound of the CUSTOM range; setStartDate moves any positive value to local midnight,
     * and the default Timestamp(0) is kept as it is.
     */
    private Timestamp startDate;
    /**
     * Upper bound of the CUSTOM range; setEndDate moves any positive value to 23:59:59.999 local
     * time on its day.
     */
    private Timestamp endDate;
    /**
     * Account the report covers; toXml reads its code when refreshing, so it must be set before
     * toXml is called with updateCheques true.
     */
    private Account account;
    private String showType;
    /**
     * Chooses the grouping key for columnTotals: "AUDIT_CODE" in any case groups by audit code,
     * and any other value groups by the notes text.
     */
    private String auditBy;
    /**
     * Cheques kept after filtering, appended worker by worker in chunk order, so they keep the
     * order returned by Cheque.loadByDateRange.
     */
    private ArrayList cheques;
    private boolean showPvNumber;
    /**
     * One of CURRENT, PREVIOUS, TODAY, YESTERDAY or CUSTOM, compared ignoring case; only CUSTOM
     * uses startDate and endDate.
     */
    private String dateRange;
    /**
     * Per-thread result holders indexed by thread number; each slot is replaced by the
     * ChequeTotals that its thread's filterCheques returns.
     */
    ChequeTotals[] workers;
    
    /**
     * Almacena los totales para cada uno de los valores de la sección auditCode o notes.
     */
    private TreeMap columnTotals = new TreeMap();
    
    /**
     * Passes "crr" to Report, the same extension toXml uses to load the report's ChequeNumbering
     * header.
     */
    public ChequeRegister() {
        super("crr");
        this.startDate = new Timestamp(0);
        this.endDate = new Timestamp(0);
        this.account = null;
        this.showType = "all"; // Posibilidades: "all", "printed", "not_printed", "normal", "void", "outstanding", "clear".
        this.auditBy = "AUDIT_CODE";
        this.cheques = new ArrayList();
        this.columnTotals = new TreeMap();
        this.showPvNumber = false;
        this.dateRange = "CUSTOM";
    }
    
    /**
     * Emits the search criteria and the account as XML fragments with no wrapping element. Dates
     * are written with Timestamp.toString, which walkXml reads back with Timestamp.valueOf. The
     * account is reloaded from the database on every call, and a database error only drops the
     * account element and leaves the default subunit.
     */
    public final String headerXml() {
        StringBuffer xml = new StringBuffer();
        xml.append("<name>").append(StringUtils.escapeXml(this.getName())).append("</name>");
        xml.append("<password>").append(StringUtils.escapeXml(this.getPassword())).append("</password>");
        xml.append("<start_date>").append(this.startDate).append("</start_date>");
        xml.append("<end_date>").append(this.endDate).append("</end_date>");
        xml.append("<show_type>").append(this.showType).append("</show_type>");
        
        xml.append("<by>").append(this.auditBy).append("</by>");
        
        // Default subunit format, replaced by the account's entry in MainFrame.balanceFormats when
        // that map has one for its code.
        String subunitName = "0.00";
        String unitName = MainFrame.numberStyle;
        try {
            Connection conn = ConnectionFactory.getConnection();
            try {
                if (this.account != null) {
                    this.account.load(conn);
                    xml.append(this.account.toXml());
                }
            } finally {
                conn.close();
            }
            
            if (this.account != null && MainFrame.balanceFormats.containsKey(this.account.getCode())) {
                subunitName = (String)MainFrame.balanceFormats.get(this.account.getCode());
            }
        } catch (SQLException sqlex) {
            sqlex.printStackTrace();
        } catch (ChequeException ex) {
            ex.printStackTrace();
        }
        xml.append("<currency>").append(unitName.toLowerCase()).append("</currency>");
        xml.append("<subunit>").append(subunitName).append("</subunit>");
        xml.append("<show_pv_number>").append(this.showPvNumber).append("</show_pv_number>");
        xml.append("<date_range>").append(this.dateRange).append("</date_range>");
        
        return xml.toString();
    }
    
    /**
     * With updateCheques false and XML already cached, returns the cache untouched. With
     * updateCheques false and no cache, it skips the reload and renders the cheques and totals the
     * object already holds. With updateCheques true it clears both, reloads and refilters; on a
     * database failure it returns the partial XML without caching it or stamping the date.
     */
    @Override
    public final String toXml(boolean includeHeader, boolean updateCheques) {
        // El caso aquí es que si se quiere actualizar la lista de cheques forzadamente, entonces debe usar
        // los criterios de búsqueda del XML anterior y volver a producir con ellos el nuevo XML que mostrar en pantalla.
        boolean failed = false;
        if (!updateCheques && this.getXml().length() > 0) {
            return this.getXml();
        } else if (updateCheques) {
            // Both are cleared so a refresh does not add this run's cheques and totals to those of
            // the previous run.
            this.cheques.clear();
            this.columnTotals.clear();
            try {
                Calendar beginDateCal = null;
                Calendar endDateCal = null;
                Timestamp beginDate = null;
                Timestamp endDate = null;
                
                // Example for CURRENT in a 30-day month: begin is day 1 at 00:00:00.000 and end is
                // day 30 at 23:59:59.999, both in local time.
                if (this.dateRange.equalsIgnoreCase("CURRENT")) {
                    beginDateCal = Calendar.getInstance();
                    beginDateCal.set(Calendar.DAY_OF_MONTH, 1);
                    // Passing the calendar's own year, month and day keeps the date and only
                    // zeroes the time; the milliseconds need the separate set below.
                    beginDateCal.set(beginDateCal.get(Calendar.YEAR), beginDateCal.get(Calendar.MONTH), beginDateCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    beginDateCal.set(Calendar.MILLISECOND, 0);
                    beginDate = new Timestamp(beginDateCal.getTimeInMillis());
                    endDateCal = Calendar.getInstance();
                    // getActualMaximum gives the length of the current month, e.g. 28 or 29 for
                    // February, so the end lands on its last day.
                    endDateCal.set(Calendar.DAY_OF_MONTH, endDateCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    endDateCal.set(endDateCal.get(Calendar.YEAR), endDateCal.get(Calendar.MONTH), endDateCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    endDateCal.set(Calendar.MILLISECOND, 999);
                    endDate = new Timestamp(endDateCal.getTimeInMillis());
                } else
                if (this.dateRange.equalsIgnoreCase("PREVIOUS")) {
                    beginDateCal = Calendar.getInstance();
                    // Moving back one month before setting day 1 gives the first day of the
                    // previous month.
                    beginDateCal.add(Calendar.MONTH, -1);
                    beginDateCal.set(Calendar.DAY_OF_MONTH, 1);
                    beginDateCal.set(beginDateCal.get(Calendar.YEAR), beginDateCal.get(Calendar.MONTH), beginDateCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    beginDateCal.set(Calendar.MILLISECOND, 0);
                    beginDate = new Timestamp(beginDateCal.getTimeInMillis());
                    endDateCal = Calendar.getInstance();
                    // add clamps the day when the previous month is shorter, e.g. day 31 becomes
                    // day 30, so getActualMaximum below still reads the previous month's length.
                    endDateCal.add(Calendar.MONTH, -1);
                    endDateCal.set(Calendar.DAY_OF_MONTH, endDateCal.getActualMaximum(Calendar.DAY_OF_MONTH));
                    endDateCal.set(endDateCal.get(Calendar.YEAR), endDateCal.get(Calendar.MONTH), endDateCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    endDateCal.set(Calendar.MILLISECOND, 999);
                    endDate = new Timestamp(endDateCal.getTimeInMillis());
                } else
                if (this.dateRange.equalsIgnoreCase("TODAY")) {
                    // TODAY spans from 00:00:00.000 to 23:59:59.999 of the current local day.
                    beginDateCal = Calendar.getInstance();
                    beginDateCal.set(beginDateCal.get(Calendar.YEAR), beginDateCal.get(Calendar.MONTH), beginDateCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    beginDateCal.set(Calendar.MILLISECOND, 0);
                    beginDate = new Timestamp(beginDateCal.getTimeInMillis());
                    endDateCal = Calendar.getInstance();
                    endDateCal.set(endDateCal.get(Calendar.YEAR), endDateCal.get(Calendar.MONTH), endDateCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    endDateCal.set(Calendar.MILLISECOND, 999);
                    endDate = new Timestamp(endDateCal.getTimeInMillis());
                } else
                if (this.dateRange.equalsIgnoreCase("YESTERDAY")) {
                    beginDateCal = Calendar.getInstance();
                    // Stepping back one day also crosses month and year boundaries, because add
                    // rolls the larger fields.
                    beginDateCal.add(Calendar.DAY_OF_MONTH, -1);
                    beginDateCal.set(beginDateCal.get(Calendar.YEAR), beginDateCal.get(Calendar.MONTH), beginDateCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                    beginDateCal.set(Calendar.MILLISECOND, 0);
                    beginDate = new Timestamp(beginDateCal.getTimeInMillis());
                    endDateCal = Calendar.getInstance();
                    endDateCal.add(Calendar.DAY_OF_MONTH, -1);
                    endDateCal.set(endDateCal.get(Calendar.YEAR), endDateCal.get(Calendar.MONTH), endDateCal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                    endDateCal.set(Calendar.MILLISECOND, 999);
                    endDate = new Timestamp(endDateCal.getTimeInMillis());
                } else
                if (this.dateRange.equalsIgnoreCase("CUSTOM")) {
                    // CUSTOM copies the stored bounds; for any unrecognized dateRange value,
                    // beginDate and endDate are still null when they are passed to the query.
                    beginDate = new Timestamp(this.startDate.getTime());
                    endDate = new Timestamp(this.endDate.getTime());
                }
                
                Connection conn = ConnectionFactory.getConnection();
                try {
                
                // Refrescar los datos de la cuenta.
                Account reportAccount = new Account();
                // A fresh Account keyed by the configured account's code is loaded, so the query
                // uses current database values rather than whatever this.account held.
                reportAccount.setId(this.account.getCode());
                reportAccount.load(conn);
                
                ArrayList allCheques = Cheque.loadByDateRange(conn, reportAccount.getCode(), beginDate, endDate);

                this.done = false;                                
                
                // Small result sets use one thread; from 10 cheques up, the work is split across
                // five threads.
                if (allCheques.size() < 10) {
                    this.threadCount = 1; // 1 hilo.
                } else {    
                    this.threadCount = 5; // 5 hilos.
                }
                Thread[] threads = new Thread[this.threadCount];
                
                // Example with 23 cheques and 5 threads: chunk is 4, so threads 0 to 3 take
                // indexes 0-3, 4-7, 8-11 and 12-15, and the last thread is stretched to the end of
                // the list and takes 16-22, seven cheques. With one thread, chunk equals the size
                // and that thread takes everything.
                int chunk = allCheques.size() / this.threadCount;
                this.workers = new ChequeTotals[this.threadCount];
                for (int t = 0; t < this.threadCount; t++) {
                    int init = t * chunk;
                    int lim = Math.min(((t+1) * chunk), allCheques.size());
                    if (t == (this.threadCount - 1)) {
                        // Si este es el último hilo, entonces tomar todos los cheques que queden, incluyendo esos que queden desde
                        // el punto en donde se partieron por pedazos.
                        lim = allCheques.size();
                    }
                    
                    // subList is a view over allCheques; the threads only read it, and allCheques
                    // is not changed while they run.
                    List otherCheques = allCheques.subList(init, lim);
                    // workerId and chequeList are final copies because the anonymous Runnable can
                    // only capture final locals.
                    final int workerId = t;
                    final List chequeList = otherCheques;
                    // Each slot first gets an empty ChequeTotals, which the thread later
                    // overwrites with its own result.
                    this.workers[workerId] = new ChequeTotals(this);
                    
                    threads[t] = new Thread(new Runnable() {
                        public void run() {
                            ChequeRegister.this.workers[workerId] = ChequeRegister.this.filterCheques(chequeList);
                        }
                    });
                }
                
                // Every thread is started before any is joined, so the chunks are filtered in
                // parallel.
                for (int i = 0; i < this.threadCount; i++) {
                    threads[i].start();
                }
                
                // Joining every thread ensures that all workers slots hold finished results before
                // they are merged below; an interrupted join is only logged.
                for (int i = 0; i < this.threadCount; i++) {
                    try {
                        threads[i].join();
                    } catch (InterruptedException iex) {
                        iex.printStackTrace();
                    }
                }
                
                // Merging in worker order keeps the cheques in the same order as allCheques.
                for (int i = 0; i < this.threadCount; i++) {
                    this.cheques.addAll(this.workers[i].getCheques());
                }
                
                } finally {
                    conn.close();
                }
            } catch (SQLException sqlex) {
                sqlex.printStackTrace();
                failed = true;
            } catch (ChequeException ex) {
                ex.printStackTrace();
                failed = true;
            }
            
            // Decir que ya se terminó.
            this.done = true;
            // Wakes every thread waiting on lock so that it can see done is now true.
            synchronized (this.lock) {
                this.lock.notifyAll();
            }
            
            // The date is stamped only when loading succeeded.
            if (!failed) {
                setDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
            }
            // Esperar hasta que se indique que ya se terminó.
            while (!this.done) {
                synchronized (this.lock) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException iex) {
                    }
                }
            }
        }
        
        // The XML is built in this order: the cheque_register wrapper, the common fields from
        // Report, the header from headerXml, an optional ChequeNumbering block, the cheque list,
        // and then the column totals.
        StringBuffer xml = new StringBuffer();
        
        xml.append("<cheque_register>");
        xml.append(this.commonXml());
        xml.append(this.headerXml());
        
        // The ChequeNumbering with extension "crr" is loaded only when includeHeader is true; a
        // database error leaves it out without marking the build as failed.
        if (includeHeader) {
            try {
                Connection conn = ConnectionFactory.getConnection();
                try {
                    ChequeNumbering reportHeader = new ChequeNumbering();
                    reportHeader.setExt("crr");
                    reportHeader.load(conn);
                    xml.append(reportHeader.toXml());
                } finally {
                    conn.close();
                }
            } catch (SQLException sqlex) {
                sqlex.printStackTrace();
            } catch (ChequeException ex) {
                ex.printStackTrace();
            }
        }
        
        xml.append(Cheque.toXmlList(this.cheques));
        
        xml.append("<columns>");
        // columnTotals is a TreeMap, so columns come out sorted by key in natural String order,
        // e.g. "A12" before "B03".
        Iterator iter = this.columnTotals.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            xml.append("<column>");
            xml.append("<col_name>").append(StringUtils.escapeXml(key)).append("</col_name>");
            xml.append("<col_total>").append(this.columnTotals.get(key)).append("</col_total>");
            xml.append("</column>");
        }
        xml.append("</columns>");
        
        xml.append("<generated>").append(this.getGenerated()).append("</generated>");
        xml.append("</cheque_register>");
        
        // A failed refresh is returned but not cached, so the next call without a refresh falls
        // back to the earlier cached XML, if there is one.
        if (!failed) {
            this.setXml(xml.toString());
        }
        
        return xml.toString();
    }
    
    /**
     * Runs on a worker thread. It reads each cheque's file, parses the cheque XML that follows the
     * second line and keeps the cheque if it matches showType. It then normalizes the notes, and
     * the audit code in AUDIT_CODE mode, to trimmed upper case and adds the amount to the shared
     * columnTotals. Missing, empty or unreadable files, and content too short to cut, are skipped
     * without a message.
     */
    private ChequeTotals filterCheques(List chequeBatch) {
        ChequeTotals chequeSubList = new ChequeTotals(this);
        
        Iterator iter = chequeBatch.iterator();
        while (iter.hasNext()) {
            Cheque chq = (Cheque)iter.next();
            File chequeFile = chq.getFile();
            if (chequeFile.exists()) {
                try {
                    // Cargar los datos del cheque desde archivo.
                    String chequeContent = com.garsazo.cheque.ui.ChequeBook.readChequeText(chequeFile);
                    if (chequeContent.length() > 0) {
                        // Omitir la primera línea.
                        String encryptedContent = chequeContent.substring(chequeContent.indexOf("\n")+1);
                        // Example: for content "L1\nL2\n<xml>", the first cut leaves "L2\n<xml>",
                        // and cutting at that string's first newline and trimming leaves "<xml>".
                        // If no newline remains, indexOf gives -1, substring throws, and the catch
                        // below skips the cheque.
                        int endPassword = encryptedContent.indexOf("\n");
                        
                        try {
                            // Tomar el contenido a partir del siguiente salto de línea.
                            encryptedContent = encryptedContent.substring(endPassword).trim();
                            
                            Cheque chequeDetail = Cheque.fromXml(encryptedContent);
                            // A cheque is kept when showType is "all" or when its own condition
                            // holds, so an unknown showType keeps nothing; "normal" and "void"
                            // test isVoid, while "outstanding" and "clear" compare getStatus
                            // exactly, with case mattering.
                            if (chequeDetail != null &&
                                (
                                 showType.equalsIgnoreCase("all") ||
                                 showType.equalsIgnoreCase("printed") && chequeDetail.isPrinted() ||
                                 showType.equalsIgnoreCase("not_printed") && !chequeDetail.isPrinted() ||
                                 showType.equalsIgnoreCase("normal") && !chequeDetail.isVoid() ||
                                 showType.equalsIgnoreCase("void") && chequeDetail.isVoid() ||
                                 showType.equalsIgnoreCase("outstanding") && chequeDetail.getStatus().equals("OUTSTANDING") ||
                                 showType.equalsIgnoreCase("clear") && chequeDetail.getStatus().equals("CLEAR")
                                )
                               ) {
                                // Si se debe incluir el número de la solicitud de pago, entonces establecer ese valor.
                                if (showPvNumber) {
                                    chequeDetail.setChqPavNumber(PaymentVoucher.readPavNumber(chequeFile));
                                }
                                
                                // Normalizar el notes y el audit code en mayúsculas.
                                // Actualizar el mapeo de las columnas y los valores de cada una de acuerdo a los audit code.
                                String key = chequeDetail.getNotes().trim().toUpperCase();
                                chequeDetail.setNotes(key);
                                
                                // Without AUDIT_CODE the key stays the normalized notes, so notes
                                // are always upper-cased but the audit code only in this mode.
                                if (auditBy.equalsIgnoreCase("AUDIT_CODE")) {
                                    key = chequeDetail.getAuditCode().trim().toUpperCase();
                                    chequeDetail.setAuditCode(key);
                                }
                                
                                // Varios hilos actualizan los totales a la vez.
                                synchronized (this.columnTotals) {
                                    // Several workers update the shared map, so the read and the
                                    // put must not interleave, or one worker's amount would be
                                    // lost. Example: with a total of 100.0 under "X", a 25.5
                                    // cheque under "X" makes it 125.5.
                                    if (this.columnTotals.containsKey(key)) {
                                        double amount = ((Double)this.columnTotals.get(key)).doubleValue();
                                        this.columnTotals.put(key, new Double(amount+chequeDetail.getAmount()));
                                    } else {
                                        this.columnTotals.put(key, new Double(chequeDetail.getAmount()));
                                    }
                                }
                                
                                chequeSubList.addCheque(chequeDetail);
                            }
                        } catch (StringIndexOutOfBoundsException intex) {
                        }
                    }
                } catch (IOException ioex) {
                }
            }
        }
        
        return chequeSubList;
    }
    
    /**
     * Convierte el XML especificado en un objeto <code>ArrayList</code> con
     * instancias del objeto <code>ChequeRegister</code>. El <code>ArrayList</code>
     * está listo para ser mostrado en pantalla.
     * @param xmlData El XML a convertir.
     * @return Un <code>ArrayList</code> con instancias de <code>ChequeRegister</code>.
     */
    public static ArrayList parseRegisters(final String xmlData) {
        // The static outputter is recreated here, and walkXml uses it to turn cheque_list and
        // account elements back into strings.
        outputter = new XMLOutputter();
        
        ArrayList registerList = new ArrayList();
        if (xmlData.trim().length() > 0) {
            try {
                // Every cheque_list block is removed before parsing; DOTALL lets a block span
                // newlines, and the non-greedy match cuts each block separately, so the parsed
                // registers keep an empty cheque list.
                Pattern pat = Pattern.compile("<cheque_list>(.*?)</cheque_list>", Pattern.DOTALL);
                Matcher mat = pat.matcher(xmlData);
                String withoutChilds = mat.replaceAll("");
                
                StringReader sreader = new StringReader(withoutChilds);
                SAXBuilder parser = new SAXBuilder();
                // No resolver entidades externas.
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document doc = parser.build(sreader);
                
                // The throwaway ChequeRegister only receives text found outside any
                // cheque_register element, because each cheque_register element builds its own
                // instance.
                ChequeRegister.walkXml(registerList, new ChequeRegister(), "", doc, 0, withoutChilds);
            } catch (IOException ioex) {
                ioex.printStackTrace();
            } catch (JDOMException jdomex) {
                jdomex.printStackTrace();
            }
        }
        
        return registerList;
    }
    
    /**
     * Recursive descent over the JDOM tree. parentName carries the name of the nearest enclosing
     * element, so each Text node is applied to the field named by that element on the register
     * being filled. A register is added to list only after all its children have been walked, so
     * registers appear complete and in document order.
     */
    private static void walkXml(ArrayList list, ChequeRegister parentTag, String parentName, Object curTag, int level, String xmlData) {
        if ((curTag instanceof Element)) {
            ChequeRegister register = null;
            Element el = (Element)curTag;
            if (el.getName().equals("cheque_register")) {
                register = new ChequeRegister();
            } else {
                register = parentTag;
            }
            
            parentName = el.getName();
            if (parentName.equals("cheque_list")) {
                // cheque_list and account are passed whole, as XML strings, to Cheque.parseXml and
                // Account.fromXml instead of being walked.
                ArrayList cheques = Cheque.parseXml(outputter.outputString(el));
                register.cheques = cheques;
            } else if (parentName.equals("account")) {
                Account account = Account.fromXml(outputter.outputString(el));
                register.setAccount(account);
            } else {
                // Ahora leer sus children.
                List content = el.getContent();
                for (Object child: content) {
                    ChequeRegister.walkXml(list, register, parentName, child, level+1, xmlData);
                }
            }
            
            if (el.getName().equalsIgnoreCase("cheque_register")) {
                list.add(register);
            }
        } else if ((curTag instanceof Document)) {
            Document doc = (Document)curTag;
            List content = doc.getContent();
            for (Object child: content) {
                ChequeRegister.walkXml(list, parentTag, parentName, child, level+1, xmlData);
            }
        } else if ((curTag instanceof org.jdom2.Text)) {
            Text txt = (Text)curTag;
            // Text under any element name not listed below is ignored, including indentation
            // directly inside cheque_register.
            if (parentName.equals("name")) {
                parentTag.setName(txt.getText());
            } else
            if (parentName.equals("password")) {
                parentTag.setPassword(txt.getText());
            } else
            if (parentName.equals("date")) {
                try {
                    Timestamp tst = Timestamp.valueOf(txt.getText());
                    parentTag.setDate(tst);
                } catch (IllegalArgumentException iex) {
                    iex.printStackTrace();
                }
            } else if (parentName.equals("start_date")) {
                try {
                    Timestamp tst = Timestamp.valueOf(txt.getText());
                    parentTag.setStartDate(tst);
                } catch (IllegalArgumentException iex) {
                    iex.printStackTrace();
                }
            } else if (parentName.equals("end_date")) {
                try {
                    Timestamp tst = Timestamp.valueOf(txt.getText());
                    parentTag.setEndDate(tst);
                } catch (IllegalArgumentException iex) {
                    iex.printStackTrace();
                }
            } else if (parentName.equals("show_type")) {
                parentTag.setShowType(txt.getText());
            } else if (parentName.equals("date_range")) {
                parentTag.setDateRange(txt.getText());
            } else if (parentName.equals("show_pv_number")) {
                parentTag.setShowPvNumber(Boolean.parseBoolean(txt.getText()));
            } else if (parentName.equals("by")) {
                parentTag.setAuditBy(txt.getText());
            } else if (parentName.equals("generated")) {
                // Only "0" and "1" change generated; any other text leaves it as it was.
                if (txt.getText().equalsIgnoreCase("0")) {
                    parentTag.setGenerated(0);
                } else
                if (txt.getText().equalsIgnoreCase("1")) {
                    parentTag.setGenerated(1);
                }
            }
        }
    }
    
    public final Account getAccount() {
        return this.account;
    }
    
    public final void setAccount(Account account) {
        this.account = account;
    }
    
    public final Timestamp getStartDate() {
        return this.startDate;
    }
    
    /**
     * Example: a value at 15:42 on some day becomes 00:00:00.000 of that day in local time. Zero
     * or negative times, such as the constructor's Timestamp(0), are stored as given.
     */
    public final void setStartDate(Timestamp startDate) {
        if (startDate.getTime() > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(startDate.getTime());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            this.startDate = new Timestamp(cal.getTimeInMillis());
        } else {
            this.startDate = startDate;
        }
    }
    
    public final Timestamp getEndDate() {
        return this.endDate;
    }
    
    /**
     * Moves a positive time to 23:59:59.999 of its local day so that a CUSTOM range includes the
     * whole day; zero or negative times are stored as given.
     */
    public final void setEndDate(Timestamp endDate) {
        if (endDate.getTime() > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(endDate.getTime());
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            cal.set(Calendar.MILLISECOND, 999);
            this.endDate = new Timestamp(cal.getTimeInMillis());
        } else {
            this.endDate = endDate;
        }
    }
    
    public final String getShowType() {
        return this.showType;
    }
    
    public final void setShowType(String showType) {
        this.showType = showType;
    }
    
    public final String getDateRange() {
        return this.dateRange;
    }
    
    public final void setDateRange(String dateRange) {
        this.dateRange = dateRange;
    }
    
    public final boolean isShowPvNumber() {
        return this.showPvNumber;
    }
    
    public final void setShowPvNumber(boolean showPvNumber) {
        this.showPvNumber = showPvNumber;
    }
    
    public final String getAuditBy() {
        return this.auditBy;
    }
    
    public final void setAuditBy(String auditBy) {
        this.auditBy = auditBy;
    }
}
