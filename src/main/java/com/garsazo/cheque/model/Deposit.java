/*
 * Holds one deposit (id, amount, timestamp and description) and exports lists of deposits.
 * loadDeposits fetches one account's deposits in a time range through DepositDao. exportPdf and
 * exportHtml both build a deposit_list document with depositListToXml, which opens its own
 * connection to add the account's XML before the deposits. They then apply dep.xsl from the pdf or
 * html folder under the configured xsl path.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.model.DepositDao;
import com.garsazo.cheque.ui.AuditCodeDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class Deposit
{
    private long id = -1;
    private double amount = 0;
    /**
     * Defaults to the moment the object is created.
     */
    private Timestamp date = new Timestamp(Calendar.getInstance()
        .getTimeInMillis());
    private String description = "";

    @Override
    public String toString() {
        // The empty string makes the whole chain string concatenation from the first operand.
        // Without it, id and amount would be added numerically first: id 5 and amount 3.0 would
        // start the text with 8.0 instead of 53.0. No separators are placed between fields.
        return id + "" + amount + date + description;

    }

    public static ArrayList loadDeposits(Connection con, long accountId,
        Timestamp start, Timestamp end) throws InputException
    {

        DepositDao dao = new DepositDao();
        return dao.listDeposits(con, accountId, start, end);
    }

    /**
     * @return the id
     */
    public long getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * @return the amount
     */
    public double getAmount()
    {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    /**
     * @return the date
     */
    public Timestamp getDate()
    {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(Timestamp date)
    {
        this.date = date;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    private static String depositListToXml(ArrayList lst, String year,
        long accountId)
    {
        StringBuffer b = new StringBuffer();
        // The year argument goes into the attribute without escaping.
        b.append("<deposit_list year=\"" + year + "\">");

        try
        {
            Connection con = ConnectionManager.getConnection();
            try
            {
                // An Account carrying only the given id is saved and then serialized into the
                // list. An InputException or SQLException from getting the connection, saving or
                // closing is swallowed, so the deposits are still written but the account element
                // may be missing.
                Account a = new Account();
                a.setId(accountId);
                a.save(con);
                b.append(a.toXml());
            }
            finally
            {
                con.close();
            }
        }
        catch (InputException e)
        {
            // no op
        }
        catch (SQLException e)
        {
            // no op
        }

        Iterator i = lst.iterator();
        while (i.hasNext())
        {
            StringBuffer acb = new StringBuffer();
            Deposit chq = (Deposit)i.next();
            acb.append("<deposit>");
            // The date is written via Timestamp.toString and the amount via double conversion, so
            // 3000 appears as 3000.0; only the description is escaped.
            acb.append("<date>" + chq.date + "</date>");
            acb.append("<amount>" + chq.amount + "</amount>");

            acb.append("<description>" + TextUtils.escapeXml(chq.description) +
                "</description>");

            acb.append("</deposit>");
            b.append(acb.toString());
        }

        b.append("</deposit_list>");

        return b.toString();

    }

    public static void exportPdf(String outputFileName, ArrayList lst,
        String year, long accountId)
    {

        try
        {
            File fOut = new File(outputFileName);
            File xslFile =
                new File(AppSettings.getPath("xsl") + File.separator + "pdf" +
                    File.separator + "dep.xsl");

            Connection con = ConnectionManager.getConnection();

            String xml = depositListToXml(lst, year, accountId);
            // The XML is rendered straight to the output file. An SQLException from opening or
            // closing the connection is printed and not rethrown.
            AuditCodeDao.renderToPdf(xml, xslFile, fOut);

            con.close();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

    }

    public static void exportHtml(String outputFileName, ArrayList lst,
        String year, long accountId) throws IOException
    {
        try
        {
            File xslFile =
                new File(AppSettings.getPath("xsl") + File.separator + "html" +
                    File.separator + "dep.xsl");
            String html = "";
            // When the stylesheet file is missing, html stays empty and an empty file is still
            // written to the output path.
            if (xslFile.exists())
            {
                Connection con = ConnectionManager.getConnection();
                try
                {
                    String xml = depositListToXml(lst, year, accountId);
                    StringWriter sw = new StringWriter();
                    html =
                        ChequeAppUtils.transformXml(xml, xslFile, sw);
                }
                finally
                {
                    con.close();
                }
            }

            File fOut = new File(outputFileName);
            fOut.getParentFile().mkdirs();
            ChequeAppUtils.writeText(fOut, html);
        }
        catch (InputException e)
        {
            // Both checked failures are rethrown as IOException with the original exception as
            // cause, so callers handle one exception type.
            throw new IOException(e.getMessage(), e);
        }
        catch (SQLException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

}
