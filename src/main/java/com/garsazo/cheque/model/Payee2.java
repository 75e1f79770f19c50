/*
 * Holds one payee record (name, contact, phone, fax, email, three address lines, category id,
 * remarks, plus timestamps, version and sort order) and moves it between the database, XML and an
 * Excel sheet. toXml writes one customer element, and payeeListToXml wraps a list of them after
 * the category list. parseXml reads such XML back by walking the tree and filling a new Payee2 for
 * each customer element. exportExcel loads every payee and the category id-to-name map on one
 * connection and writes a styled POI sheet. Database calls go through CustomerDao, and save and
 * deleteAll also create an AuditLogEntry on the same connection.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.CustomerImporter;
import com.garsazo.cheque.model.CustomerDao;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor.HSSFColorPredefined;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Customer bean for mapping to RDBMS table
 * 
 */

public final class Payee2
{

    // //////////////////////////////////////////////////////////////////////////
    // Class Attributes
    // //////////////////////////////////////////////////////////////////////////

    private long id = -1;
    /**
     * These string fields start empty, and their setters turn null into empty. The length checks
     * in getFullAddress and exportExcel and the escapeXml calls in toXml rely on that.
     */
    private String contact = "";
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    private String payee = "";
    private String phone = "";
    private String fax = "";
    private String email = "";

    private long sortOrder;

    // //////////////////////////////////////////////////////////////////////////
    // Additional Attributes
    // //////////////////////////////////////////////////////////////////////////

    private Timestamp createdAt;
    private long version;
    private Timestamp updatedAt;
    /**
     * Zero unless set. exportExcel looks this up in the category map, and an id with no category
     * there yields a null cell value.
     */
    private long categoryId = 0;
    private String remarks = "";

    // //////////////////////////////////////////////////////////////////////////
    // Class Behavior
    // //////////////////////////////////////////////////////////////////////////
    
    @Override
    public String toString() {
        // Fields are joined with no separators, and categoryId is appended as a number.
        return payee + contact + phone + fax + email + address1 +
               address2 + address3 + categoryId + remarks;

    }

    /**
     * Builds one <customer> element. Text values go through escapeXml; id and cat_id are written
     * as plain numbers. The element names match those parseNode reads back.
     */
    public String toXml()
    {
        // once a field is right-to-left, the marker stays on the following
        // address lines
        StringBuffer b = new StringBuffer();
        b.append("<customer>");

        b.append("<id>" + id + "</id>");
        // Holds the attribute text. It starts empty, so a payee that is not right-to-left gets no
        // wm attribute.
        String wm = "";
        if (TextUtils.isRightToLeft(payee))
        {
            wm = " wm=\"rl-tb\"";
        }
        b.append("<payee" + wm + ">" + TextUtils.escapeXml(payee) + "</payee>");

        b.append("<contact>" + TextUtils.escapeXml(contact) + "</contact>");
        b.append("<phone>" + TextUtils.escapeXml(phone) + "</phone>");
        b.append("<fax>" + TextUtils.escapeXml(fax) + "</fax>");
        b.append("<email>" + TextUtils.escapeXml(email) + "</email>");

        if (TextUtils.isRightToLeft(address1))
        {
            wm = " wm=\"rl-tb\"";
        }
        b.append("<address1" + wm + ">" + TextUtils.escapeXml(address1) + "</address1>");

        if (TextUtils.isRightToLeft(address2))
        {
            wm = " wm=\"rl-tb\"";
        }
        b.append("<address2" + wm + ">" + TextUtils.escapeXml(address2) + "</address2>");

        if (TextUtils.isRightToLeft(address3))
        {
            wm = " wm=\"rl-tb\"";
        }
        b.append("<address3" + wm + ">" + TextUtils.escapeXml(address3) + "</address3>");

        b.append("<cat_id>" + this.categoryId + "</cat_id>");
        b.append("<remarks>" + TextUtils.escapeXml(remarks) + "</remarks>");

        b.append("</customer>");
        return b.toString();
    }

    public static String payeeListToXml(ArrayList lst)
    {
        StringBuffer b = new StringBuffer();
        // The datetime attribute is the current time in Timestamp.toString form.
        Timestamp dt = new Timestamp(Calendar.getInstance().getTimeInMillis());
        String xml =
            "<customer_list datetime=\"" + dt + "\">";
        b.append(xml);

        Connection con = null;
        try
        {
            // Categories are written ahead of the customers. Any InputException or SQLException
            // while loading them is swallowed, so the customer list is still produced without
            // category data. parseXml skips these entries because their text sits under category
            // elements.
            con = ConnectionManager.getConnection();
            ArrayList categories = Category.loadCategories(con);
            b.append(Category.categoryListToXml(categories));
            con.close();
        }
        catch (InputException e)
        {
            // no op
        }
        catch (SQLException e)
        {
            // no op
        }
        finally
        {
            // Runs whether or not loading succeeded; an error from closing is ignored.
            if (con != null)
            {
                try
                {
                    con.close();
                }
                catch (SQLException e)
                {
                    // no op
                }
            }
        }

        Iterator i = lst.iterator();
        while (i.hasNext())
        {
            Payee2 pay = (Payee2)i.next();
            // Each element of the raw list is cast to Payee2. An empty list yields a customer_list
            // holding only the category data.
            b.append(pay.toXml());
        }
        b.append("</customer_list>");
        return b.toString();
    }

    public static void exportExcel(String fileName)
    {

        Connection con = null;

        try
        {
            // The connection serves only to load the category map and the payees, and it is closed
            // before the workbook is built.
            con = ConnectionManager.getConnection();

            // load customers
            HashMap categoryMappings = Category.mapIdToName(con);
            // Both lists are read before any sheet work, so all later steps use only in-memory
            // data.
            ArrayList lst = Payee2.loadAll(con);
            con.close();

            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet();
            // Rows 0 and 1 hold the title and generation time and row 2 stays empty. Row 3 holds
            // the headers and payees start at row 4; row_ptr advances once per created row.
            int row_ptr = 0;

            // generate styles
            HSSFFont f;
            // Three styles are built: bold text for the two title rows, a grey solid fill for
            // header cells, and wrapping for the remarks column.
            HSSFCellStyle boldCellStyle;
            f = wb.createFont();
            f.setBold(true);
            boldCellStyle = wb.createCellStyle();
            boldCellStyle.setFont(f);

            HSSFCellStyle title_cell_style1 = wb.createCellStyle();
            title_cell_style1
                .setFillForegroundColor(
                    HSSFColorPredefined.GREY_25_PERCENT.getIndex());
            title_cell_style1.setFillPattern(FillPatternType.SOLID_FOREGROUND);

            HSSFCellStyle text_wrap = wb.createCellStyle();
            text_wrap.setWrapText(true);

            // add title row
            Row r = sheet.createRow(row_ptr++);
            Cell cell = r.createCell(0);
            cell.setCellValue("Payee List");
            cell.setCellStyle(boldCellStyle);

            // generated on row
            r = sheet.createRow(row_ptr++);
            cell = r.createCell(0);
            cell
            .setCellValue("(Generated on "
                + TextUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()),
                    "Y-M-D h:m:s") + ")");
            cell.setCellStyle(boldCellStyle);

            // skipped row
            r = sheet.createRow(row_ptr++);

            // header row
            String[] hdr = CustomerImporter.fullHeaders;
            r = sheet.createRow(row_ptr++);
            int cell_ptr = 0;
            // Writes the first eight entries of CustomerImporter.fullHeaders, so that array needs
            // at least eight elements. Data rows fill columns 0 to 7 in this order: category,
            // payee, contact, phone, fax, email, address, remarks.
            for (int k = 0; k < 8; k++)
            {
                cell = r.createCell(cell_ptr++);
                cell.setCellValue(hdr[k]);
                cell.setCellStyle(title_cell_style1);
            }

            // now produce data rows
            Iterator i = lst.iterator();
            while (i.hasNext())
            {
                r = sheet.createRow(row_ptr++);
                Payee2 pay = (Payee2)i.next();

                // set category
                long catid = pay.categoryId;
                // The map keys are Long, and catid autoboxes to Long, so the lookup can match; an
                // id missing from the map returns null.
                String cat = (String)categoryMappings.get(catid);
                cell = r.createCell(0);
                cell.setCellValue(cat);

                cell = r.createCell(1);
                cell.setCellValue(pay.payee);
                cell = r.createCell(2);
                cell.setCellValue(pay.contact);
                cell = r.createCell(3);
                cell.setCellValue(pay.phone);
                cell = r.createCell(4);
                cell.setCellValue(pay.fax);
                cell = r.createCell(5);
                cell.setCellValue(pay.email);

                // create full address, excluding missing address fields
                String fullAddress = pay.address1;
                // Unlike getFullAddress, lines are joined with line breaks, and address1 is used
                // even when empty. For example, an empty address1 with address2 "B" gives a line
                // break followed by B.
                if (pay.address2.length() > 0)
                {
                    fullAddress += "\n" + pay.address2;
                }
                if (pay.address3.length() > 0)
                {
                    fullAddress += "\n" + pay.address3;
                }

                cell = r.createCell(6);
                cell.setCellValue(fullAddress);
                cell = r.createCell(7);
                cell.setCellValue(pay.remarks);
                cell.setCellStyle(text_wrap);

            }

            // write out Excel file
            try (FileOutputStream fileOut = new FileOutputStream(fileName))
            {
                wb.write(fileOut);
            }
            catch (FileNotFoundException e1)
            {
                e1.printStackTrace();

            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
            // Reached whether or not the write succeeded, since write failures are caught and
            // printed just above. No failure reaches the caller, which gets no return value.
            wb.close();
        }
        catch (InputException e)
        {
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (con != null)
            {
                try
                {
                    con.close();
                }
                catch (SQLException e)
                {
                    // no op
                }
            }
        }

    }

    /**
     * parse XML file into in-memory representation
     */

    public static ArrayList parseXml(String xml)
    {

        StringReader sIn = new StringReader(xml);
        Document d;
        ArrayList lst = new ArrayList();

        // This starting object only receives text found outside every customer element, and it is
        // never added to the list.
        Payee2 pay = new Payee2();

        // Blank or whitespace-only input returns an empty list without parsing.
        if (xml.trim().length() > 0)
        {

            SAXBuilder b = new SAXBuilder();
            // External general and parameter entities and external DTD loading are switched off,
            // so the parse reads only the given string.
            b.setFeature("http://xml.org/sax/features/external-general-entities", false);
            b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            b.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            try
            {

                // A parse error is printed and the list comes back empty, because parseNode only
                // runs once build succeeds.
                d = b.build(sIn);
                // parse recursively, starting at root node
                parseNode(lst, pay, "", d, 0);

            }
            catch (JDOMException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }

        return lst;

    }

    /**
     * Walks the tree depth first. enclosingName is the name of the element directly holding the
     * node, so each Text node is assigned by its parent's tag. The pay reference is passed down by
     * value, so a Payee2 created at a customer element is seen only within that element's subtree.
     */
    private static void parseNode(ArrayList lst, Payee2 pay,
        String enclosingName, Object node, int depth)
    {

        if (node instanceof Element)
        {
            Element e = (Element)node;
            if (e.getName().equals("customer"))
            {
                // Each customer element starts a fresh object, which is appended only after all
                // its children are read, so list order follows document order.
                pay = new Payee2();
            }
            String ec_name = e.getName();
            for (Iterator iter = e.getContent().iterator(); iter.hasNext();)
            {
                Object child = iter.next();
                parseNode(lst, pay, ec_name, child, depth + 1);
            }
            // add the customer once its content has been read
            if (e.getName().equals("customer"))
            {
                lst.add(pay);
            }

        }
        else if (node instanceof Document)
        {
            Document doc = (Document)node;
            for (Iterator iter = doc.getContent().iterator(); iter.hasNext();)
            {
                Object child = iter.next();
                parseNode(lst, pay, enclosingName, child, depth + 1);
            }
        }
        else if (node instanceof Text)
        {
            Text t = (Text)node;
            // Only text directly inside a known tag is used. Whitespace between elements sits
            // under a container such as customer and matches no branch, and the category text from
            // payeeListToXml is skipped the same way.
            if (enclosingName.equals("id"))
            {
                try
                {
                    // Long.parseLong does not trim, so text such as " 5" fails. The error is
                    // printed and the id keeps its default of -1.
                    pay.id = Long.parseLong(t.getText());
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
            else if (enclosingName.equals("payee"))
            {
                pay.setPayee(t.getText());
            }
            else if (enclosingName.equals("contact"))
            {
                pay.setContact(t.getText());
            }
            else if (enclosingName.equals("phone"))
            {
                pay.setPhone(t.getText());
            }
            else if (enclosingName.equals("fax"))
            {
                pay.setFax(t.getText());
            }
            else if (enclosingName.equals("email"))
            {
                pay.setEmail(t.getText());
            }
            else if (enclosingName.equals("address1"))
            {
                pay.setAddress1(t.getText());
            }
            else if (enclosingName.equals("address2"))
            {
                pay.setAddress2(t.getText());
            }
            else if (enclosingName.equals("address3"))
            {
                pay.setAddress3(t.getText());
            }
            else if (enclosingName.equals("remarks"))
            {
                // Assigned directly rather than through a setter.
                pay.remarks = t.getText();
            }
            else if (enclosingName.equals("cat_id"))
            {
                try
                {
                    // Handled like id: a non-numeric value is printed and the category id stays at
                    // 0.
                    pay.categoryId = Long.parseLong(t.getText());
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////
    // Database methods
    // ////////////////////////////////////////////////////////////////////////

    public static ArrayList loadAll(Connection con) throws InputException {
        CustomerDao dao = new CustomerDao();
        return dao.findAll(con);
    }

    /**
     * The argument is passed straight to findByPayee.
     */
    public static ArrayList loadMatching(Connection con, String bankName)
        throws InputException
    {
        CustomerDao dao = new CustomerDao();
        return dao.findByPayee(con, bankName);
    }

    public static ArrayList loadOrdered(Connection con)
        throws InputException
    {
        CustomerDao dao = new CustomerDao();
        return dao.findAllSummary(con);
    }

    public void save(Connection con) throws InputException
    {
        CustomerDao pdao = new CustomerDao();
        // The CREATE audit entry is written after the insert on the same connection, with the
        // contact value as its last argument.
        pdao.insert(con, this);
        new AuditLogEntry(con, "CREATE", "PAYEE", this.contact); 
    }
    

    public static void deleteAll(Connection con) throws InputException
    {
        CustomerDao pdao = new CustomerDao();
        
        // All payees are deleted before the audit entry records the deletion with the value ALL.
        pdao.deleteAll(con);
        new AuditLogEntry(con, "DELETE", "PAYEE", "ALL"); 
    }

    // ////////////////////////////////////////////////////////////////////////
    // Accessors and Mutators
    // ////////////////////////////////////////////////////////////////////////

    /**
     * @return the address1
     */
    public String getAddress1()
    {
        return address1;
    }

    /**
     * @param address1 the address1 to set
     */
    public void setAddress1(String address1)
    {
        if (address1 == null)
        {
            address1 = "";
        }
        this.address1 = address1;
    }

    /**
     * @return the address2
     */
    public String getAddress2()
    {
        return address2;
    }

    /**
     * @param address2 the address2 to set
     */
    public void setAddress2(String address2)
    {
        if (address2 == null)
        {
            address2 = "";
        }
        this.address2 = address2;
    }

    /**
     * @return the address3
     */
    public String getAddress3()
    {
        return address3;
    }

    /**
     * @param address3 the address3 to set
     */
    public void setAddress3(String address3)
    {
        if (address3 == null)
        {
            address3 = "";
        }
        this.address3 = address3;
    }

    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email)
    {
        if (email == null)
        {
            email = "";
        }
        this.email = email;
    }

    /**
     * @return the fax
     */
    public String getFax()
    {
        return fax;
    }

    /**
     * @param fax the fax to set
     */
    public void setFax(String fax)
    {
        if (fax == null)
        {
            fax = "";
        }
        this.fax = fax;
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
     * @return the phone
     */
    public String getPhone()
    {
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone)
    {
        if (phone == null)
        {
            phone = "";
        }
        this.phone = phone;
    }

    /**
     * @return the payee
     */
    public String getPayee()
    {
        return payee;
    }

    /**
     * @param payee the payee to set
     */
    public void setPayee(String payee)
    {
        if (payee == null)
        {
            payee = "";
        }
        this.payee = payee;
    }
    
    public String getContact()
    {
        return contact;
    }

    /**
     * @param contact the contact to set
     */
    public void setContact(String contact)
    {
        if (contact == null)
        {
            contact = "";
        }
        this.contact = contact;
    }

    /**
     * Joins the non-empty lines with single spaces and trims the result. For example, an empty
     * address1 with address2 "B" builds " B", which trims to "B"; all three empty gives an empty
     * string.
     */
    public String getFullAddress()
    {
        String fullAddress = "";
        if (address1.length() > 0)
        {
            fullAddress += address1;
        }
        if (address2.length() > 0)
        {
            fullAddress += " " + address2;
        }
        if (address3.length() > 0)
        {
            fullAddress += " " + address3;
        }
        return fullAddress.trim();
    }

    /**
     * @param createdAt the createdAt to set
     */
    public void setCreatedAt(Timestamp createdAt)
    {
        this.createdAt = createdAt;
    }
    
    /**
     * @param sortOrder the sortOrder to set
     */
    public void setSortOrder(long sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    /**
     * @return the updatedAt
     */
    public Timestamp getUpdatedAt()
    {
        return updatedAt;
    }

    /**
     * @param updatedAt the updatedAt to set
     */
    public void setUpdatedAt(Timestamp updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    /**
     * @return the version
     */
    public long getVersion()
    {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(long version)
    {
        this.version = version;
    }

    public long getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(long categoryId)
    {
        this.categoryId = categoryId;
    }

    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }


    
}
