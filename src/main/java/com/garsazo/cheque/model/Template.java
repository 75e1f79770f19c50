/*
 * Holds one cheque layout. This covers the page width and height, a top/left/width/height box for
 * each printed area (date, issue, payee, second payee, bearer, three text lines, amount, crossing
 * and the non-negotiable, not-transferable, first-payee-only and payable-on-date-only boxes),
 * their label texts, the date settings and one ChequeComponent. Persistence goes through
 * TemplateDao; saveWithSettings and updateWithSettings also write twelve AppSettings entries whose
 * keys end in rowId, then save the component tied to that id. toXml writes every field as a flat
 * list of elements inside one template element. fromXml walks the parsed JDOM tree through the
 * recursive parseNode, which starts a fresh Template at each template element and fills it from
 * the text of the child elements. Some setters clamp negative values to 0 and others store them as
 * given, and each has... check treats a box as present when its four numbers do not add up to
 * zero.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;
import com.garsazo.cheque.model.TemplateDao;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;

/**
 * Cheque template.
 */
public final class Template implements Cloneable
{
    /**
     * Starts at -1 and changes only through setRowId or an id element read by parseNode.
     * saveWithSettings and updateWithSettings append its current value to every settings key and
     * copy it into the component's template id, so a rowId of 7 gives keys such as
     * TEMPLATE_PAD1_7.
     */
    private long rowId = -1;
    /**
     * These strings start non-null, so a new template's toXml output carries these defaults rather
     * than the word null. name and the four label texts go through TextUtils.escapeXml on output,
     * while parseNode stores every one of them exactly as read, with no trimming.
     */
    private String name = "",
        dateFormat = "YMD",
        dateSeparator = "space",
        nonNegotiableText = "Non Negotiable",
        payableOnDateText = "Payable On-Date Only",
        firstPayeeText = "First Payee Only",
        notTransferableText = "Not Transferable",
        status = "";
    /**
     * A new template owns its own component. Clones get a copy of it, and setComponent replaces it.
     */
    private ChequeComponent component = new ChequeComponent();
    
    /**
     * Page size, in the same units as the boxes below. setWidth and setHeight clamp negatives to
     * 0, and getIntValue/setIntValue and getOffset/setOffset at the end of the class reach these
     * two fields.
     */
    private int width = 160, height = 80;
    /**
     * Each box is four numbers: top, left, width and height. With these defaults the date box sits
     * at top 15 and left 110, is 45 wide and 10 high, and fits inside the default 160 by 80 page.
     */
    private int dateTop = 15, dateLeft = 110, dateWidth = 45, dateHeight=10;
	/**
	 * The issue box starts all zero. Its setters and the parseNode branches store values
	 * unclamped, so a negative top read from XML stays negative.
	 */
	private int issueTop = 0, issueLeft = 0, issueWidth = 0, issueHeight=0;
	/**
	 * Payee defaults place the box at top 30, left 15, 110 wide. setPayeeTop and the other payee
	 * setters do not clamp, unlike the date and amount setters.
	 */
	private int payeeTop = 30, payeeLeft = 15, payeeWidth = 110, payeeHeight=10;
	/**
	 * The second payee box starts all zero and, like the first payee box, is stored without
	 * clamping by both its setters and parseNode.
	 */
	private int payee2Top = 0, payee2Left = 0, payee2Width = 0, payee2Height=0;
	/**
	 * The defaults add up to 30+135+20+10 = 195, so hasBearer() is true for a template built with
	 * the constructor, and so is hasAnyElement().
	 */
	private int bearerTop = 30, bearerLeft = 135, bearerWidth = 20, bearerHeight=10;
	/**
	 * The text1 and text2 boxes default to the same left and size and are 10 apart vertically (top
	 * 40 and 50). Their setters clamp negatives to 0.
	 */
	private int text1Top = 40, text1Left = 20, text1Width = 80, text1Height=10;
	private int text2Top = 50, text2Left = 20, text2Width = 80, text2Height=10;
	/**
	 * text3 starts all zero and has clamping setters, but this class has no has... check for it
	 * and no Bottom alias.
	 */
	private int text3Top = 0, text3Left = 0, text3Width = 0, text3Height=0;
	/**
	 * Amount box defaults: top 40, left 120, 30 wide, 10 high. setAmountTop and the other amount
	 * setters clamp negatives to 0.
	 */
	private int amountTop = 40, amountLeft = 120, amountWidth = 30, amountHeight=10;
	/**
	 * The defaults give 15+50+50+10 = 125, so hasCrossed() starts true.
	 */
	private int crossedTop = 15, crossedLeft = 50, crossedWidth = 50, crossedHeight=10;
	/**
	 * The four marking boxes start all zero, so each has... check returns false for a new
	 * template. parseNode assigns these fields directly, and only the not-transferable box
	 * geometry is also written to AppSettings by the save methods.
	 */
	private int nonNegotiableTop = 0, nonNegotiableLeft = 0, nonNegotiableWidth = 0, nonNegotiableHeight=0;
	private int notTransferableTop = 0, notTransferableLeft = 0, notTransferableWidth = 0, notTransferableHeight=0;
	private int firstPayeeOnlyTop = 0, firstPayeeOnlyLeft = 0, firstPayeeOnlyWidth = 0, firstPayeeOnlyHeight=0;
    private int payableOnDateOnlyTop = 0, payableOnDateOnlyLeft = 0, payableOnDateOnlyWidth = 0, payableOnDateOnlyHeight=0;
    /**
     * Padding values, stored unclamped. They are saved both as pad1/pad2 elements in XML and as
     * TEMPLATE_PAD1_/TEMPLATE_PAD2_ settings.
     */
    private int pad1 = 2, pad2 = 2;
    /**
     * Written to XML as true or false. parseNode treats any letter case of TRUE as true and every
     * other text as false.
     */
    private boolean dateDistributed = false;
    /**
     * toXml does not write these timestamps or the tick counts below, and parseNode does not read
     * them. This class has setters but no getters for savedAt and savedTicks.
     */
    private Timestamp updatedAt, savedAt;
    /**
     * updatedTicks has a getter and setter. savedTicks is written only through setSavedTicks and
     * its alias setCreateId.
     */
    private long updatedTicks, savedTicks;
    
    /**
     * Leaves every field at its declared default, so a new template already reports bearer and
     * crossed boxes as present and owns a fresh ChequeComponent.
     */
    public Template()
    {
    }
    
    /**
     * Shallow copy, but for the component, which the copy gets its own of.
     */
    @Override
    public final Object clone()
    {
        // This returns null only if super.clone throws, which cannot happen while the class
        // implements Cloneable. The copy shares both Timestamp objects with this template, and
        // gets a copy of the component, so changing the copy's component leaves this one as it is.
        Object o = null;
        try {
            o = super.clone();
            // The copy's component is built from the seven values read below (template id, name,
            // default value, top, left, height, width), one getter/setter pair each.
            ChequeComponent c = new ChequeComponent();
            c.setTplId(component.getTplId());
            c.setName(component.getName());
            c.setDefaultValue(component.getDefaultValue());
            c.setTop(component.getTop());
            c.setLeft(component.getLeft());
            c.setHeight(component.getHeight());
            c.setWidth(component.getWidth());
            ((Template) o).component = c;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    
    /**
     * Look for a template in the database.
     * @param c Connection object.
     * @param id the template ID.
     * @param updatedAt Updated at.
     */
    public static boolean findTemplate(Connection c, long id,
            java.sql.Timestamp updatedAt) throws InputException
    {
        // Delegates entirely: the result is whatever TemplateDao.existsWithUpdateDate reports for
        // this id and timestamp. isUnchanged at the end of the class makes the same call.
        return new TemplateDao().existsWithUpdateDate(c, id, updatedAt);
    }
    
    /**
     * This method doesn't save settings.
     * @param c The connection.
     * @exception InputException
     */
    public final void insert(Connection c) throws InputException
    {
        // A fresh TemplateDao per call, as in every persistence method here. No state is kept
        // between calls.
        TemplateDao dao = new TemplateDao();
        // Hands this template to TemplateDao.loadTemplate. Unlike saveWithSettings, it writes none
        // of the twelve AppSettings entries and does not save the component.
        dao.loadTemplate(c, this);
    }
    
    /**
     * @param c Connection object.
     * @return True if there is a template on the database, false else.
     */
    public final boolean update(Connection c) throws InputException
    {
        TemplateDao dao = new TemplateDao();
        // Writes nothing itself; the boolean comes straight from TemplateDao.exists for this
        // template.
        return dao.exists(c, this);
    }
    
    /**
     * Find all templates.
     * @param c Connection object.
     * @return The array list of templates.
     */
    public static ArrayList findAll(Connection c) throws InputException
    {
        TemplateDao dao = new TemplateDao();
        // Returns the raw ArrayList from listOkTemplates unchanged, with no element type checked
        // here.
        return dao.listOkTemplates(c);
    }
    
    /**
     * Find all templates but doesn't retrieve children.
     * @param c Connection object.
     * @return The array list of templates.
     */
    public static ArrayList findAllSummaries(Connection c) throws InputException
    {
        TemplateDao dao = new TemplateDao();
        // Same shape as findAll, but through listOkTemplatesWithoutChildren.
        return dao.listOkTemplatesWithoutChildren(c);
    }
    
    /**
     * Inserts through TemplateDao, then writes twelve AppSettings entries, then saves the
     * component. dao.insert runs first and every key and the component's template id read rowId
     * afterwards, so any id set during that call is the one used for all of them.
     */
    public final void saveWithSettings(Connection c) throws InputException
    {
        TemplateDao dao = new TemplateDao();
        dao.insert(c, this);
        // One AppSettings object is reused for all twelve entries. Each setKey/setValue pair is
        // followed by saveOrUpdate before the next pair overwrites it, so a new setting must keep
        // that three-step order.
        AppSettings setting = new AppSettings();
        
        // Only the not-transferable box geometry goes to settings. With rowId 7 and
        // notTransferableTop 12, the first entry written is key TEMPLATE_TRANSFERABLE_T_7 with
        // value 12.
        setting.setKey("TEMPLATE_TRANSFERABLE_T_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableTop));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_TRANSFERABLE_L_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableLeft));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_TRANSFERABLE_H_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableHeight));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_TRANSFERABLE_W_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableWidth));
        setting.saveOrUpdate(c);
        
        // Numbers and the boolean go through String.valueOf, so pad1 2 is stored as 2 and
        // dateDistributed as true or false.
        setting.setKey("TEMPLATE_PAD1_" + this.rowId);
        setting.setValue(String.valueOf(this.pad1));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_PAD2_" + this.rowId);
        setting.setValue(String.valueOf(this.pad2));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_DATE_DISTRIBUTED_" + this.rowId);
        setting.setValue(String.valueOf(this.dateDistributed));
        setting.saveOrUpdate(c);
        
        // dateFormat and the four label texts are stored as the strings they hold, without
        // conversion.
        setting.setKey("TEMPLATE_DATEFORMAT_" + this.rowId);
        setting.setValue(this.dateFormat);
        setting.saveOrUpdate(c);
        
        setting.setKey("TEMPLATE_NN_" + this.rowId);
        setting.setValue(this.nonNegotiableText);
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_PODO_" + this.rowId);
        setting.setValue(this.payableOnDateText);
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_FPO_" + this.rowId);
        setting.setValue(this.firstPayeeText);
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_NT_" + this.rowId);
        setting.setValue(this.notTransferableText);
        setting.saveOrUpdate(c);
        
        // The component gets this template's id just before its own save, so it shares the rowId
        // used in the settings keys above.
        this.component.setTplId(this.rowId);
        this.component.save(c);
    }
    
    /**
     * Runs the same steps as saveWithSettings but with TemplateDao.update. It writes the same
     * twelve keys, in the same order and with the same rowId suffix, so a key added to one method
     * has to be added to the other for the two to read and write the same settings.
     */
    public final void updateWithSettings(Connection c) throws InputException
    {
        TemplateDao dao = new TemplateDao();
        dao.update(c, this);
        // The same reuse of a single AppSettings object applies here, with each setKey/setValue
        // pair saved before the next one.
        AppSettings setting = new AppSettings();
        
        setting.setKey("TEMPLATE_TRANSFERABLE_T_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableTop));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_TRANSFERABLE_L_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableLeft));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_TRANSFERABLE_H_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableHeight));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_TRANSFERABLE_W_" + this.rowId);
        setting.setValue(String.valueOf(this.notTransferableWidth));
        setting.saveOrUpdate(c);
        
        setting.setKey("TEMPLATE_PAD1_" + this.rowId);
        setting.setValue(String.valueOf(this.pad1));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_PAD2_" + this.rowId);
        setting.setValue(String.valueOf(this.pad2));
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_DATE_DISTRIBUTED_" + this.rowId);
        setting.setValue(String.valueOf(this.dateDistributed));
        setting.saveOrUpdate(c);
        
        setting.setKey("TEMPLATE_DATEFORMAT_" + this.rowId);
        setting.setValue(this.dateFormat);
        setting.saveOrUpdate(c);
        
        setting.setKey("TEMPLATE_NN_" + this.rowId);
        setting.setValue(this.nonNegotiableText);
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_PODO_" + this.rowId);
        setting.setValue(this.payableOnDateText);
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_FPO_" + this.rowId);
        setting.setValue(this.firstPayeeText);
        setting.saveOrUpdate(c);
        setting.setKey("TEMPLATE_NT_" + this.rowId);
        setting.setValue(this.notTransferableText);
        setting.saveOrUpdate(c);
        
        // Setting the template id again before saving ties a component swapped in through
        // setComponent since the last save to this template.
        this.component.setTplId(this.rowId);
        this.component.save(c);
    }
    
    /**
     * @return The template title.
     */
    @Override
    public final String  toString()
    {
        // A new template returns an empty string, because name starts empty. After setName(null)
        // this returns null.
        return name;
    }
    
    /**
     * The component is always included.
     * @param includeChildren Ignored.
     * @return The xml string of template.
     */
    public final String toXml(boolean includeChildren)
    {
        // Builds the XML by plain concatenation into one template element, with numbers as decimal
        // text. The element names match the parseNode branches, so fromXml on this output yields a
        // list of one template. No id element is written, so that template keeps rowId -1.
        StringBuffer sb = new StringBuffer();
        sb.append("<template>");
        // name is escaped so characters such as < and & in it do not break the markup when the
        // string is parsed again.
        sb.append("<name>" + TextUtils.escapeXml(name) + "</name>");
        sb.append("<width>" + width + "</width>");
        sb.append("<height>" + height + "</height>");
        // Every box is written as four elements with the suffixes _t, _l, _w and _h, in that
        // order; the default date box gives date_t 15, date_l 110, date_w 45, date_h 10.
        sb.append("<date_t>" + dateTop + "</date_t>");
        sb.append("<date_l>" + dateLeft + "</date_l>");
        sb.append("<date_w>" + dateWidth + "</date_w>");
        sb.append("<date_h>" + dateHeight + "</date_h>");
        sb.append("<issue_t>" + issueTop + "</issue_t>");
        sb.append("<issue_l>" + issueLeft + "</issue_l>");
        sb.append("<issue_w>" + issueWidth + "</issue_w>");
        sb.append("<issue_h>" + issueHeight + "</issue_h>");
        sb.append("<payee_t>" + payeeTop + "</payee_t>");
        sb.append("<payee_l>" + payeeLeft + "</payee_l>");
        sb.append("<payee_w>" + payeeWidth + "</payee_w>");
        sb.append("<payee_h>" + payeeHeight + "</payee_h>");
        sb.append("<payee2_t>" + payee2Top + "</payee2_t>");
        sb.append("<payee2_l>" + payee2Left + "</payee2_l>");
        sb.append("<payee2_w>" + payee2Width + "</payee2_w>");
        sb.append("<payee2_h>" + payee2Height + "</payee2_h>");
        sb.append("<bearer_t>" + bearerTop + "</bearer_t>");
        sb.append("<bearer_l>" + bearerLeft + "</bearer_l>");
        sb.append("<bearer_w>" + bearerWidth + "</bearer_w>");
        sb.append("<bearer_h>" + bearerHeight + "</bearer_h>");
        sb.append("<text1_t>" + text1Top + "</text1_t>");
        sb.append("<text1_l>" + text1Left + "</text1_l>");
        sb.append("<text1_w>" + text1Width + "</text1_w>");
        sb.append("<text1_h>" + text1Height + "</text1_h>");
        sb.append("<text2_t>" + text2Top + "</text2_t>");
        sb.append("<text2_l>" + text2Left + "</text2_l>");
        sb.append("<text2_w>" + text2Width + "</text2_w>");
        sb.append("<text2_h>" + text2Height + "</text2_h>");
        sb.append("<text3_t>" + text3Top + "</text3_t>");
        sb.append("<text3_l>" + text3Left + "</text3_l>");
        sb.append("<text3_w>" + text3Width + "</text3_w>");
        sb.append("<text3_h>" + text3Height + "</text3_h>");
        sb.append("<amount_t>" + amountTop + "</amount_t>");
        sb.append("<amount_l>" + amountLeft + "</amount_l>");
        sb.append("<amount_w>" + amountWidth + "</amount_w>");
        sb.append("<amount_h>" + amountHeight + "</amount_h>");
        sb.append("<crossed_t>" + crossedTop + "</crossed_t>");
        sb.append("<crossed_l>" + crossedLeft + "</crossed_l>");
        sb.append("<crossed_w>" + crossedWidth + "</crossed_w>");
        sb.append("<crossed_h>" + crossedHeight + "</crossed_h>");
        sb.append("<non_negotiable_t>" + nonNegotiableTop + "</non_negotiable_t>");
        sb.append("<non_negotiable_l>" + nonNegotiableLeft + "</non_negotiable_l>");
        sb.append("<non_negotiable_w>" + nonNegotiableWidth + "</non_negotiable_w>");
        sb.append("<non_negotiable_h>" + nonNegotiableHeight + "</non_negotiable_h>");
        sb.append("<not_transferable_t>" + notTransferableTop + "</not_transferable_t>");
        sb.append("<not_transferable_l>" + notTransferableLeft + "</not_transferable_l>");
        sb.append("<not_transferable_w>" + notTransferableWidth + "</not_transferable_w>");
        sb.append("<not_transferable_h>" + notTransferableHeight + "</not_transferable_h>");
        sb.append("<first_payee_only_t>" + firstPayeeOnlyTop + "</first_payee_only_t>");
        sb.append("<first_payee_only_l>" + firstPayeeOnlyLeft + "</first_payee_only_l>");
        sb.append("<first_payee_only_w>" + firstPayeeOnlyWidth + "</first_payee_only_w>");
        sb.append("<first_payee_only_h>" + firstPayeeOnlyHeight + "</first_payee_only_h>");
        sb.append("<payable_on_date_only_t>" + payableOnDateOnlyTop + "</payable_on_date_only_t>");
        sb.append("<payable_on_date_only_l>" + payableOnDateOnlyLeft + "</payable_on_date_only_l>");
        sb.append("<payable_on_date_only_w>" + payableOnDateOnlyWidth + "</payable_on_date_only_w>");
        sb.append("<payable_on_date_only_h>" + payableOnDateOnlyHeight + "</payable_on_date_only_h>");
        // With the defaults this appends <pad1>2</pad1><pad2>2</pad2>, then dateDistributed as the
        // word false.
        sb.append("<pad1>" + pad1 + "</pad1>");
        sb.append("<pad2>" + pad2 + "</pad2>");
        sb.append("<date_distributed>" + dateDistributed + "</date_distributed>");
        sb.append("<date_format>" + dateFormat + "</date_format>");
        sb.append("<status>" + status + "</status>");
        sb.append("<date_separator>" + dateSeparator + "</date_separator>");
        // The component writes its own element here. When reading, parseNode does not walk into
        // this element; it hands the whole string to ChequeComponent.parseXml instead.
        sb.append(component.toXml());
        // The four label texts follow the component under the short names NN, PODO, FPO and NT,
        // which parseNode matches exactly, case included.
        sb.append("<NN>" + TextUtils.escapeXml(nonNegotiableText) + "</NN>");
        sb.append("<PODO>" + TextUtils.escapeXml(payableOnDateText) + "</PODO>");
        sb.append("<FPO>" + TextUtils.escapeXml(firstPayeeText) + "</FPO>");
        sb.append("<NT>" + TextUtils.escapeXml(notTransferableText) + "</NT>");
        sb.append("</template>");
        
        return sb.toString();
    }
    
    /**
     * Parse and turn the provided XML string into an ArrayList of
     * Template.
     * @param xml The XML string.
     * @return An ArrayList of Template objects.
     */
    public static ArrayList fromXml(String xml)
    {
        // A null xml throws NullPointerException here. An empty or blank string returns an empty
        // list without creating a parser.
        StringReader in = new StringReader(xml);
        ArrayList list = new ArrayList();
        
        // Just to make sure that the doc is not empty.
        if (xml.trim().length() > 0) {
            // A new SAXBuilder per call, configured before build so the feature settings below
            // apply to this parse.
            SAXBuilder b = new SAXBuilder();
            // Do not resolve external entities or DTDs.
            b.setFeature("http://xml.org/sax/features/external-general-entities", false);
            b.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            b.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            try {
                // build reads the whole string before any Template is made, so a malformed string
                // throws JDOMException here and the returned list is empty.
                Document document = b.build(in);
                // Parsing starts at the Document with a throwaway Template and an empty parent
                // name. Values found outside any template element land in that throwaway, which is
                // never added to the list.
                parseNode(
                    list,
                    new Template(),
                    "",
                    document,
                    0,
                    xml);
            } catch (JDOMException e) {
                // Errors are printed rather than thrown, so the caller receives an empty list and
                // no exception.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The list holds one entry per template element, in the order each element's content
        // finished parsing.
        return list;
    }
    
    /**
     * The recursive method to parse XML of type Template. Should be called
     * to the Document root.
     * @param list The ArrayList object to add parsed objects (Template).
     * @param current The current Template.
     * @param parentName The name of the first parent.
     * @param node The current node.
     * @param depth The depth of analysis.
     * @param xmlDecoded The whole XML string.
     */
    private static void parseNode(
        ArrayList list,
        Template current,
        String parentName,
        Object node, int depth, String xmlDecoded)
    {
        // Three node kinds are handled. An Element recurses into its content and passes its own
        // name down as the parent name, the Document recurses into its content, and a Text node
        // sets one field chosen by its parent element's name. Other content, such as comments,
        // falls through untouched.
        if (node instanceof Element) {
            // current is a local parameter, so the fresh Template below replaces it only for this
            // element and its children. Sibling template elements therefore each get their own
            // instance, and the caller's reference is left alone.
            Element element = (Element)node;
            if (element.getName().equals("template"))
                current = new Template();
            // Children receive this name as parentName, so a Text node under <width> arrives with
            // parentName width. Only the direct parent counts, so <width> inside any non-component
            // element still sets the template width.
            String name = element.getName();
            // A component element is not descended into, so its inner elements never reach the
            // Text branch and cannot overwrite template fields such as name or width.
            if (!name.equals("component")) {
                List n = element.getContent();
                Iterator iterator = n.iterator();
                while (iterator.hasNext()) {
                    parseNode(
                        list,
                        current,
                        name,
                        iterator.next(),
                        depth + 1, xmlDecoded);
                }
            } else {
                /*
                 * The component is parsed from the whole XML string
                 * and used only if exactly one is found.
                 */
                ArrayList cs = ChequeComponent.parseXml(xmlDecoded);
                // When the count is not one, current keeps the component it already had, which for
                // a freshly created template is the default one.
                if (cs.size() == 1) {
                    ChequeComponent c = (ChequeComponent)cs.get(0);
                    current.component = c; 
                }
            }
            // Runs after the loop, so a template is added only once all its children have filled
            // it. Two sibling template elements yield two entries, in document order.
            if (element.getName().equalsIgnoreCase("template"))
                list.add(current);
        } else if (node instanceof Document) {
            // The Document branch passes on the incoming current and parentName unchanged, so the
            // root element starts from the throwaway Template supplied by fromXml.
            Document document = (Document)node;
            {
                List n = document.getContent();
                Iterator iterator = n.iterator();
                while (iterator.hasNext())
                    parseNode(list, current, parentName, iterator.next(), depth + 1, xmlDecoded);
            }	
        } else if (node instanceof Text) {
            // Text nodes can include whitespace between elements. Its parent is then a container
            // such as template, which matches no branch below and is skipped.
            Text text = (Text) node;
            // id uses Long.parseLong, so text 12 sets rowId 12. Non-numeric text prints the error
            // and leaves rowId as it was.
            if (parentName.equals("id")) {
                try {
                    current.rowId =
                        Long.parseLong(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("name")) {
                // String fields take the text exactly as read, with no trimming or unescaping
                // beyond what the XML parser already did.
                current.name = text.getText();
            }
            else if (parentName.equals("status")) {
                current.status = text.getText();
            }
            else if (parentName.equals("width")) {
                // Numeric fields use Integer.parseInt with no trimming, so <width> 160</width>
                // fails, prints the error and keeps the previous value. Fields with a clamping
                // setter go through it, so <width>-5</width> stores 0.
                try {
                    current.setWidth(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("height")) {
                try {
                    current.setHeight(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("date_t")) {
                try {
                    current.setDateTop(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("date_l")) {
                try {
                    current.setDateLeft(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("date_w")) {
                try {
                    current.setDateWidth(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("date_h")) {
                try {
                    current.setDateHeight(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("issue_t")) {
                // The issue, payee and payee2 boxes are assigned directly, not through setters, so
                // a negative value read from XML is kept as it is.
                try {
                    current.issueTop = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("issue_l")) {
                try {
                    current.issueLeft = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("issue_w")) {
                try {
                    current.issueWidth = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("issue_h")) {
                try {
                    current.issueHeight = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee_t")) {
                try {
                    current.payeeTop = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee_l")) {
                try {
                    current.payeeLeft = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee_w")) {
                try {
                    current.payeeWidth = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee_h")) {
                try {
                    current.payeeHeight = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee2_t")) {
                try {
                    current.payee2Top = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee2_l")) {
                try {
                    current.payee2Left = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee2_w")) {
                try {
                    current.payee2Width = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payee2_h")) {
                try {
                    current.payee2Height = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("bearer_t")) {
                try {
                    // The bearer, text and amount boxes go through their setters, so the same
                    // clamp to 0 applies as for direct setter calls; <bearer_t>-3</bearer_t>
                    // stores 0.
                    current.setBearerTop(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("bearer_l")) {
                try {
                    current.setBearerLeft(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("bearer_w")) {
                try {
                    current.setBearerWidth(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("bearer_h")) {
                try {
                    current.setBearerHeight(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text1_t")) {
                try {
                    current.setText1Top(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text1_l")) {
                try {
                    current.setText1Left(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text1_w")) {
                try {
                    current.setText1Width(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text1_h")) {
                try {
                    current.setText1Height(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text2_t")) {
                try {
                    current.setText2Top(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text2_l")) {
                try {
                    current.setText2Left(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text2_w")) {
                try {
                    current.setText2Width(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text2_h")) {
                try {
                    current.setText2Height(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text3_t")) {
                try {
                    current.setText3Top(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text3_l")) {
                try {
                    current.setText3Left(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text3_w")) {
                try {
                    current.setText3Width(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("text3_h")) {
                try {
                    current.setText3Height(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("amount_t")) {
                try {
                    current.setAmountTop(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("amount_l")) {
                try {
                    current.setAmountLeft(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("amount_w")) {
                try {
                    current.setAmountWidth(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("amount_h")) {
                try {
                    current.setAmountHeight(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("crossed_t")) {
                try {
                    // The crossed box also goes through clamping setters, so a template read from
                    // XML never holds a negative crossed coordinate.
                    current.setCrossedTop(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("crossed_l")) {
                try {
                    current.setCrossedLeft(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("crossed_w")) {
                try {
                    current.setCrossedWidth(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("crossed_h")) {
                try {
                    current.setCrossedHeight(Integer.parseInt(text.getText()));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("non_negotiable_t")) {
                try {
                    // The four marking boxes are assigned directly like the issue box, so their
                    // has... checks see the XML values unchanged.
                    current.nonNegotiableTop = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("non_negotiable_l")) {
                try {
                    current.nonNegotiableLeft = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("non_negotiable_w")) {
                try {
                    current.nonNegotiableWidth = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("non_negotiable_h")) {
                try {
                    current.nonNegotiableHeight = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("not_transferable_t")) {
                try {
                    current.notTransferableTop = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("not_transferable_l")) {
                try {
                    current.notTransferableLeft = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("not_transferable_w")) {
                try {
                    current.notTransferableWidth = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("not_transferable_h")) {
                try {
                    current.notTransferableHeight = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("first_payee_only_t")) {
                try {
                    current.firstPayeeOnlyTop = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("first_payee_only_l")) {
                try {
                    current.firstPayeeOnlyLeft = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("first_payee_only_w")) {
                try {
                    current.firstPayeeOnlyWidth = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("first_payee_only_h")) {
                try {
                    current.firstPayeeOnlyHeight = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payable_on_date_only_t")) {
                try {
                    current.payableOnDateOnlyTop = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payable_on_date_only_l")) {
                try {
                    current.payableOnDateOnlyLeft = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payable_on_date_only_w")) {
                try {
                    current.payableOnDateOnlyWidth = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("payable_on_date_only_h")) {
                try {
                    current.payableOnDateOnlyHeight = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("pad1")) {
                try {
                    // pad1 and pad2 are assigned directly and unclamped, and a parse failure keeps
                    // the default of 2.
                    current.pad1 = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("pad2")) {
                try {
                    current.pad2 = Integer.parseInt(text.getText());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            else if (parentName.equals("date_distributed")) {
                // Any letter case of TRUE gives true; every other text, such as 1 or yes, gives
                // false.
                current.dateDistributed =
                    text.getText().equalsIgnoreCase("TRUE") ? true : false;
            }
            else if (parentName.equals("date_format")) {
                // date_format and date_separator are copied as they are, so an unknown format
                // string is stored without complaint.
                current.dateFormat = text.getText();
            }
            else if (parentName.equals("date_separator")) {
                current.dateSeparator = text.getText();
            }
            else if (parentName.equals("NN")) {
                // The four label texts replace their defaults only when their element has text. An
                // element with no text creates no Text node, so the default label stays.
                current.nonNegotiableText = text.getText();
            }
            else if (parentName.equals("PODO")) {
                current.payableOnDateText = text.getText();
            }
            else if (parentName.equals("FPO")) {
                current.firstPayeeText = text.getText();
            }
            else if (parentName.equals("NT")) {
                current.notTransferableText = text.getText();
            }
        }
    }
    
    public final int getAmountHeight()
    {
        return this.amountHeight;
    }
    /**
     * Negative input is clamped to 0, so -3 stores 0. parseNode and setAmountBottom both go
     * through here and clamp the same way.
     */
    public final void setAmountHeight(int amountHeight)
    {
        if (amountHeight < 0) amountHeight = 0;
        this.amountHeight = amountHeight;
    }
    public final int getAmountLeft()
    {
        return this.amountLeft;
    }
    public final void setAmountLeft(int amountLeft)
    {
        // Clamped like the other amount setters, so setAmountLeft(-1) stores 0.
        if (amountLeft < 0) amountLeft = 0;
        this.amountLeft = amountLeft;
    }
    public final int getAmountWidth()
    {
        return this.amountWidth;
    }
    public final void setAmountWidth(int amountWidth)
    {
        if (amountWidth < 0) amountWidth = 0;
        this.amountWidth = amountWidth;
    }
    public final int getAmountTop()
    {
        return this.amountTop;
    }
    public final void setAmountTop(int amountTop)
    {
        if (amountTop < 0) amountTop = 0;
        this.amountTop = amountTop;
    }
    public final int getBearerHeight()
    {
        return this.bearerHeight;
    }
    /**
     * Bearer values are clamped to 0. Clearing all four to 0 is the way hasBearer() becomes false.
     */
    public final void setBearerHeight(int bearerHeight)
    {
        if (bearerHeight < 0) bearerHeight = 0;
        this.bearerHeight = bearerHeight;
    }
    public final int getBearerLeft()
    {
        return this.bearerLeft;
    }
    public final void setBearerLeft(int bearerLeft)
    {
        if (bearerLeft < 0) bearerLeft = 0;
        this.bearerLeft = bearerLeft;
    }
    public final int getBearerWidth()
    {
        return this.bearerWidth;
    }
    public final void setBearerWidth(int bearerWidth)
    {
        if (bearerWidth < 0) bearerWidth = 0;
        this.bearerWidth = bearerWidth;
    }
    public final int getBearerTop()
    {
        return this.bearerTop;
    }
    public final void setBearerTop(int bearerTop)
    {
        if (bearerTop < 0) bearerTop = 0;
        this.bearerTop = bearerTop;
    }
    public final int getCrossedHeight()
    {
        return this.crossedHeight;
    }
    /**
     * Crossed values are clamped to 0, and hasCrossed() turns false only when all four are 0.
     */
    public final void setCrossedHeight(int crossedHeight)
    {
        if (crossedHeight < 0) crossedHeight = 0;
        this.crossedHeight = crossedHeight;
    }
    public final int getCrossedLeft()
    {
        return this.crossedLeft;
    }
    public final void setCrossedLeft(int crossedLeft)
    {
        if (crossedLeft < 0) crossedLeft = 0;
        this.crossedLeft = crossedLeft;
    }
    public final int getCrossedWidth()
    {
        return this.crossedWidth;
    }
    public final void setCrossedWidth(int crossedWidth)
    {
        if (crossedWidth < 0) crossedWidth = 0;
        this.crossedWidth = crossedWidth;
    }
    public final int getCrossedTop()
    {
        return this.crossedTop;
    }
    public final void setCrossedTop(int crossedTop)
    {
        if (crossedTop < 0) crossedTop = 0;
        this.crossedTop = crossedTop;
    }
    public final int getDateHeight()
    {
        return this.dateHeight;
    }
    /**
     * Date values are clamped to 0. The date box has no has... check, so an all-zero date box is
     * not reported as absent.
     */
    public final void setDateHeight(int dateHeight)
    {
        if (dateHeight < 0) dateHeight = 0;
        this.dateHeight = dateHeight;
    }
    public final int getDateLeft()
    {
        return this.dateLeft;
    }
    public final void setDateLeft(int dateLeft)
    {
        if (dateLeft < 0) dateLeft = 0;
        this.dateLeft = dateLeft;
    }
    public final int getDateWidth()
    {
        return this.dateWidth;
    }
    public final void setDateWidth(int dateWidth)
    {
        if (dateWidth < 0) dateWidth = 0;
        this.dateWidth = dateWidth;
    }
    public final int getDateTop()
    {
        return this.dateTop;
    }
    public final void setDateTop(int dateTop)
    {
        if (dateTop < 0) dateTop = 0;
        this.dateTop = dateTop;
    }
    public final int getHeight()
    {
        return this.height;
    }
    /**
     * Clamped to 0 like width; setOffset forwards here.
     */
    public final void setHeight(int height)
    {
        if (height < 0) height = 0;
        this.height = height;
    }
    
    /**
     * @return The Row Id.
     */
    public final long getRowId()
    {
        // Returns -1 until setRowId or an id element sets a value.
        return this.rowId;
    }
    
    /**
     * @param id The Row Id.
     */
    public final void setRowId(long id)
    {
        // Stored as given. The save methods embed it in twelve settings keys and in the
        // component's template id.
        this.rowId = id;
    }
    
    /**
     * @return Template Name.
     */
    public final String getName()
    {
        return this.name;
    }
    
    /**
     * @param name Template Name.
     */
    public final void setName(String name)
    {
        // Stored as given, unescaped; toXml escapes it on output, and toString returns it.
        this.name = name;
    }
    
    public final int getPayeeHeight()
    {
        return this.payeeHeight;
    }
    /**
     * The payee setters store values as given, negatives included, so setPayeeHeight(-2) stores
     * -2.
     */
    public final void setPayeeHeight(int payeeHeight)
    {
        this.payeeHeight = payeeHeight;
    }
    public final int getPayeeLeft()
    {
        return this.payeeLeft;
    }
    public final void setPayeeLeft(int payeeLeft)
    {
        this.payeeLeft = payeeLeft;
    }
    public final int getPayeeWidth()
    {
        return this.payeeWidth;
    }
    public final void setPayeeWidth(int payeeWidth)
    {
        this.payeeWidth = payeeWidth;
    }
    public final int getPayeeTop()
    {
        return this.payeeTop;
    }
    public final void setPayeeTop(int payeeTop)
    {
        this.payeeTop = payeeTop;
    }
    
    /**
     * @return The status.
     */
    public final String getStatus()
    {
        return this.status;
    }
    
    /**
     * @param status The status.
     */
    public final void setStatus(String status)
    {
        // Written to XML as it is, and not among the AppSettings entries the save methods write.
        this.status = status;
    }
    
    public final int getText1Height()
    {
        return this.text1Height;
    }
    /**
     * The text1 setters clamp negatives to 0, as do the text2 and text3 setters below.
     */
    public final void setText1Height(int text1Height)
    {
        if (text1Height < 0) text1Height = 0;
        this.text1Height = text1Height;
    }
    public final int getText1Left()
    {
        return this.text1Left;
    }
    public final void setText1Left(int text1Left)
    {
        if (text1Left < 0) text1Left = 0;
        this.text1Left = text1Left;
    }
    public final int getText1Width()
    {
        return this.text1Width;
    }
    public final void setText1Width(int text1Width)
    {
        if (text1Width < 0) text1Width = 0;
        this.text1Width = text1Width;
    }
    public final int getText1Top()
    {
        return this.text1Top;
    }
    public final void setText1Top(int text1Top)
    {
        if (text1Top < 0) text1Top = 0;
        this.text1Top = text1Top;
    }
    public final int getText2Height()
    {
        return this.text2Height;
    }
    /**
     * Clamped like the text1 setters; setText2Bottom forwards to setText2Top, not here.
     */
    public final void setText2Height(int text2Height)
    {
        if (text2Height < 0) text2Height = 0;
        this.text2Height = text2Height;
    }
    public final int getText2Left()
    {
        return this.text2Left;
    }
    public final void setText2Left(int text2Left)
    {
        if (text2Left < 0) text2Left = 0;
        this.text2Left = text2Left;
    }
    public final int getText2Width()
    {
        return this.text2Width;
    }
    public final void setText2Width(int text2Width)
    {
        if (text2Width < 0) text2Width = 0;
        this.text2Width = text2Width;
    }
    public final int getText2Top()
    {
        return this.text2Top;
    }
    public final void setText2Top(int text2Top)
    {
        if (text2Top < 0) text2Top = 0;
        this.text2Top = text2Top;
    }

    public final int getWidth()
    {
        return this.width;
    }
    /**
     * Clamped to 0; setIntValue forwards here.
     */
    public final void setWidth(int width)
    {
        if (width < 0) width = 0;
        this.width = width;
    }

    /**
     * @return the issueHeight
     */
    public final int getIssueHeight()
    {
        return this.issueHeight;
    }

    /**
     * @param issueHeight the issueHeight to set
     */
    public final void setIssueHeight(int issueHeight)
    {
        // The issue setters store values as given, with no clamping, as parseNode does for the
        // issue elements.
        this.issueHeight = issueHeight;
    }

    /**
     * @return the issueLeft
     */
    public final int getIssueLeft()
    {
        return this.issueLeft;
    }

    /**
     * @param issueLeft the issueLeft to set
     */
    public final void setIssueLeft(int issueLeft)
    {
        this.issueLeft = issueLeft;
    }

    /**
     * @return the issueTop
     */
    public final int getIssueTop()
    {
        return this.issueTop;
    }

    /**
     * @param issueTop the issueTop to set
     */
    public final void setIssueTop(int issueTop)
    {
        this.issueTop = issueTop;
    }

    /**
     * @return the issueWidth
     */
    public final int getIssueWidth()
    {
        return this.issueWidth;
    }

    /**
     * @param issueWidth the issueWidth to set
     */
    public final void setIssueWidth(int issueWidth)
    {
        this.issueWidth = issueWidth;
    }

    /**
     * @return Padding value.
     */
    public final int getPad1()
    {
        return pad1;
    }

    /**
     * @param pad1 Padding value.
     */
    public final void setPad1(int pad1)
    {
        // Stored as given. The save methods write it as TEMPLATE_PAD1_ plus rowId.
        this.pad1 = pad1;
    }

    /**
     * @return Padding value.
     */
    public final int getPad2()
    {
        return pad2;
    }

    /**
     * @param pad2 Padding value.
     */
    public final void setPad2(int pad2)
    {
        // Stored as given, saved as TEMPLATE_PAD2_ plus rowId.
        this.pad2 = pad2;
    }

    public final void setNonNegotiableHeight(int nonNegotiableHeight)
    {
        // The non-negotiable setters do not clamp, so a negative value reaches hasNonNegotiable's
        // sum as it is.
        this.nonNegotiableHeight = nonNegotiableHeight;
    }

    public final void setNonNegotiableLeft(int nonNegotiableLeft)
    {
        this.nonNegotiableLeft = nonNegotiableLeft;
    }

    public final void setNonNegotiableTop(int nonNegotiableTop)
    {
        this.nonNegotiableTop = nonNegotiableTop;
    }

    public final void setNonNegotiableWidth(int nonNegotiableWidth)
    {
        this.nonNegotiableWidth = nonNegotiableWidth;
    }

    public final String getDateFormat()
    {
        return dateFormat;
    }

    public final void setDateFormat(String dateFormat)
    {
        // Saved as TEMPLATE_DATEFORMAT_ plus rowId by the save methods, and as date_format in XML.
        this.dateFormat = dateFormat;
    }

    public final int getNonNegotiableHeight()
    {
        return nonNegotiableHeight;
    }

    public final void setFirstPayeeOnlyHeight(int firstPayeeOnlyHeight)
    {
        // The first-payee-only setters store values as given; none of this box's geometry goes to
        // AppSettings.
        this.firstPayeeOnlyHeight = firstPayeeOnlyHeight;
    }

    public final int getNonNegotiableLeft()
    {
        return nonNegotiableLeft;
    }

    public final void setFirstPayeeOnlyLeft(int firstPayeeOnlyLeft)
    {
        this.firstPayeeOnlyLeft = firstPayeeOnlyLeft;
    }

    public final int getNonNegotiableTop()
    {
        return nonNegotiableTop;
    }

    public final void setFirstPayeeOnlyTop(int firstPayeeOnlyTop)
    {
        this.firstPayeeOnlyTop = firstPayeeOnlyTop;
    }

    public final int getNonNegotiableWidth()
    {
        return nonNegotiableWidth;
    }

    public final void setFirstPayeeOnlyWidth(int firstPayeeOnlyWidth)
    {
        this.firstPayeeOnlyWidth = firstPayeeOnlyWidth;
    }

    public final int getFirstPayeeOnlyHeight()
    {
        return firstPayeeOnlyHeight;
    }

    public final void setPayableOnDateOnlyHeight(int payableOnDateOnlyHeight)
    {
        // The payable-on-date-only setters also store values as given and are written only to XML,
        // not to settings.
        this.payableOnDateOnlyHeight = payableOnDateOnlyHeight;
    }

    public final int getFirstPayeeOnlyLeft()
    {
        return firstPayeeOnlyLeft;
    }

    public final void setPayableOnDateOnlyLeft(int payableOnDateOnlyLeft)
    {
        this.payableOnDateOnlyLeft = payableOnDateOnlyLeft;
    }

    public final int getFirstPayeeOnlyTop()
    {
        return firstPayeeOnlyTop;
    }

    public final void setPayableOnDateOnlyTop(int payableOnDateOnlyTop)
    {
        this.payableOnDateOnlyTop = payableOnDateOnlyTop;
    }

    public final int getFirstPayeeOnlyWidth()
    {
        return firstPayeeOnlyWidth;
    }

    public final void setPayableOnDateOnlyWidth(int payableOnDateOnlyWidth)
    {
        this.payableOnDateOnlyWidth = payableOnDateOnlyWidth;
    }

    public final int getPayableOnDateOnlyHeight()
    {
        return payableOnDateOnlyHeight;
    }

    public final void setNotTransferableHeight(int notTransferableHeight)
    {
        // The not-transferable setters do not clamp. These four values are the only box geometry
        // the save methods copy into AppSettings, under the TEMPLATE_TRANSFERABLE_ prefix.
        this.notTransferableHeight = notTransferableHeight;
    }

    public final int getPayableOnDateOnlyLeft()
    {
        return payableOnDateOnlyLeft;
    }

    public final void setNotTransferableLeft(int notTransferableLeft)
    {
        this.notTransferableLeft = notTransferableLeft;
    }

    public final int getPayableOnDateOnlyTop()
    {
        return payableOnDateOnlyTop;
    }

    public final void setNotTransferableTop(int notTransferableTop)
    {
        this.notTransferableTop = notTransferableTop;
    }

    public final int getPayableOnDateOnlyWidth()
    {
        return payableOnDateOnlyWidth;
    }

    public final void setNotTransferableWidth(int notTransferableWidth)
    {
        this.notTransferableWidth = notTransferableWidth;
    }

    /**
     * @return true if this cheque template has a bearer area.
     */
    public final boolean hasBearer()
    {
        // Adds the four numbers and tests the sum for zero. The defaults 30+10+135+20 = 195 give
        // true, and the result is false only when the sum is 0, as when all four are set to 0.
        return (this.bearerTop +
            this.bearerHeight +
            this.bearerLeft +
            this.bearerWidth) == 0 ? false : true;
    }

    /**
     * @param savedAt the savedAt to set
     */
    public final void setSavedAt(Timestamp savedAt)
    {
        // Also reached through setCreateDate; this class never reads the value back.
        this.savedAt = savedAt;
    }

    /**
     * @param savedTicks the savedTicks to set
     */
    public final void setSavedTicks(long savedTicks)
    {
        // Also reached through setCreateId; this class has no getter for it.
        this.savedTicks = savedTicks;
    }

    /**
     * @return the updatedAt
     */
    public final Timestamp getUpdatedAt()
    {
        return updatedAt;
    }

    /**
     * @param updatedAt the updatedAt to set
     */
    public final void setUpdatedAt(Timestamp updatedAt)
    {
        // Stored as given; toXml does not include it.
        this.updatedAt = updatedAt;
    }

    /**
     * @return the updatedTicks
     */
    public final long getUpdatedTicks()
    {
        return updatedTicks;
    }

    /**
     * @param updatedTicks the updatedTicks to set
     */
    public final void setUpdatedTicks(long updatedTicks)
    {
        // Stored as given, and not written by toXml or the save methods.
        this.updatedTicks = updatedTicks;
    }

    /**
     * @return true if this cheque template has a crossed lines area.
     */
    public final boolean hasCrossed()
    {
        // The same sum test on the crossed box. The defaults 15+50+50+10 = 125 give true until the
        // box is cleared to zeros.
        return (this.crossedTop +
            this.crossedWidth +
            this.crossedLeft +
            this.crossedHeight) == 0 ? false : true;
    }

    /**
     * @return true if the cheque contains "Not Transferable" area.
     */
    public final boolean hasNotTransferable()
    {
        // All four start at 0, so a new template returns false. Setting only the width to 40 makes
        // the sum 40 and the result true.
        return (
            this.notTransferableTop +
            this.notTransferableHeight +
            this.notTransferableLeft +
            this.notTransferableWidth
        ) == 0 ? false : true;
    }

    /**
     * @return true if the cheque contains "Non Negotiable" area.
     */
    public final boolean hasNonNegotiable()
    {
        // Non-negotiable box: false for the all-zero defaults, and true once, for example, the top
        // is set to 20 with the others at 0.
        return (
            this.nonNegotiableTop +
            this.nonNegotiableHeight +
            this.nonNegotiableLeft +
            this.nonNegotiableWidth
        ) == 0 ? false : true;
    }

    /**
     * @return true if the cheque contains "First Payee Only" area.
     */
    public final boolean hasFirstPayeeOnly()
    {
        // First-payee-only box: the same sum test, false for a new template.
        return (
            this.firstPayeeOnlyTop +
            this.firstPayeeOnlyHeight +
            this.firstPayeeOnlyLeft +
            this.firstPayeeOnlyWidth
        ) == 0 ? false : true;
    }

    /**
     * @return true if the cheque contains "Payable On-Date Only" area.
     */
    public final boolean hasPayableOnDateOnly()
    {
        // Payable-on-date-only box: the same sum test, false until its four numbers add up to
        // something non-zero.
        return (
            this.payableOnDateOnlyTop +
            this.payableOnDateOnlyHeight +
            this.payableOnDateOnlyLeft +
            this.payableOnDateOnlyWidth
        ) == 0 ? false : true;
    }

    /**
     * @return the notTransferableHeight
     */
    public final int getNotTransferableHeight()
    {
        // Plain field read, matching the value saved as TEMPLATE_TRANSFERABLE_H_ plus rowId.
        return notTransferableHeight;
    }

    /**
     * @return the notTransferableLeft
     */
    public final int getNotTransferableLeft()
    {
        return notTransferableLeft;
    }

    /**
     * @return the notTransferableTop
     */
    public final int getNotTransferableTop()
    {
        return notTransferableTop;
    }

    /**
     * @return the notTransferableWidth
     */
    public final int getNotTransferableWidth()
    {
        return notTransferableWidth;
    }

    /**
     * @return the component
     */
    public final ChequeComponent getComponent()
    {
        // This returns the live component, not a copy. Changes apply to this template, and not to
        // a clone made from it.
        return component;
    }

    /**
     * @param component the component to set
     */
    public final void setComponent(ChequeComponent component)
    {
        // Stores the reference as given, replacing the template's own component. The save methods
        // then set its template id to this rowId. A null makes clone, toXml and both save methods
        // throw NullPointerException.
        this.component = component;
    }

    /**
     * BatchChequeDialog's names: options P, Q, R and S are the non-negotiable, not
     * transferable, first-payee-only and payable-on-date-only boxes (their labels, and whether the
     * layout places them, as for the crossed and bearer boxes); the issue place's position; the
     * self-defined field (the component).
     */
    public final String getOptionPLabel() { return getNonNegotiableText(); }
    public final String getOptionQLabel() { return getNotTransferableText(); }
    public final String getOptionRLabel() { return getFirstPayeeText(); }
    public final String getOptionSLabel() { return getPayableOnDateText(); }
    /**
     * Each enabled flag is the matching sum test, so it turns true as soon as that box's four
     * numbers add up to something other than zero.
     */
    public final boolean isOptionPEnabled() { return hasNonNegotiable(); }
    public final boolean isOptionQEnabled() { return hasNotTransferable(); }
    public final boolean isOptionREnabled() { return hasFirstPayeeOnly(); }
    public final boolean isOptionSEnabled() { return hasPayableOnDateOnly(); }
    /**
     * For a template built with the constructor both the crossed and bearer flags are true, from
     * the default sums 125 and 195.
     */
    public final boolean isCrossedEnabled() { return hasCrossed(); }
    public final boolean isBearerEnabled() { return hasBearer(); }
    /**
     * The issue aliases return left and top as stored, with no clamping, since the issue setters
     * store negatives.
     */
    public final int getIssueX() { return getIssueLeft(); }
    public final int getIssueY() { return getIssueTop(); }
    /**
     * Returns the live component, the same object getComponent returns.
     */
    public final ChequeComponent getCustomField() { return getComponent(); }

    /**
     * @return the firstPayeeText
     */
    public final String getFirstPayeeText()
    {
        return firstPayeeText;
    }

    /**
     * @param firstPayeeText the firstPayeeText to set
     */
    public final void setFirstPayeeText(String firstPayeeText)
    {
        // Saved under TEMPLATE_FPO_ plus rowId and written to XML as FPO.
        this.firstPayeeText = firstPayeeText;
    }

    /**
     * @return the nonNegotiableText
     */
    public final String getNonNegotiableText()
    {
        return nonNegotiableText;
    }

    /**
     * @param nonNegotiableText the nonNegotiableText to set
     */
    public final void setNonNegotiableText(String nonNegotiableText)
    {
        // Saved under TEMPLATE_NN_ plus rowId and written to XML as NN.
        this.nonNegotiableText = nonNegotiableText;
    }

    /**
     * @return the notTransferableText
     */
    public final String getNotTransferableText()
    {
        return notTransferableText;
    }

    /**
     * @param notTransferableText the notTransferableText to set
     */
    public final void setNotTransferableText(String notTransferableText)
    {
        // Saved under TEMPLATE_NT_ plus rowId and written to XML as NT.
        this.notTransferableText = notTransferableText;
    }

    /**
     * @return the payableOnDateText
     */
    public final String getPayableOnDateText()
    {
        return payableOnDateText;
    }

    /**
     * @param payableOnDateText the payableOnDateText to set
     */
    public final void setPayableOnDateText(String payableOnDateText)
    {
        // Saved under TEMPLATE_PODO_ plus rowId and written to XML as PODO.
        this.payableOnDateText = payableOnDateText;
    }

    /**
     * @return true if at least one of the crossed, bearer, first payee only,
     * payable on-date only, non negotiable or not transferable areas is set.
     */
    public final boolean hasAnyElement()
    {
        // The checks run in the order written and stop at the first box found present. The default
        // bearer box makes this true for any template built with the constructor.
        return (
            hasPayableOnDateOnly() ||
            hasBearer() ||
            hasFirstPayeeOnly() ||
            hasNonNegotiable() ||
            hasNotTransferable() ||
            hasCrossed()
        );
    }

    /**
     * @return the dateSeparator
     */
    public final String getDateSeparator()
    {
        return dateSeparator;
    }

    /**
     * @param dateSeparator the dateSeparator to set
     */
    public final void setDateSeparator(String dateSeparator)
    {
        // Written to XML as date_separator, and not among the twelve settings the save methods
        // write.
        this.dateSeparator = dateSeparator;
    }

    /**
     * @return the payee2Top
     */
    public final int getPayee2Top()
    {
        return payee2Top;
    }

    /**
     * @param payee2Top the payee2Top to set
     */
    public final void setPayee2Top(int payee2Top)
    {
        // The payee2 setters store values as given, with no clamping; parseNode assigns the field
        // directly as well.
        this.payee2Top = payee2Top;
    }

    /**
     * @return the payee2Left
     */
    public final int getPayee2Left()
    {
        return payee2Left;
    }

    /**
     * @param payee2Left the payee2Left to set
     */
    public final void setPayee2Left(int payee2Left)
    {
        this.payee2Left = payee2Left;
    }

    /**
     * @return the payee2Width
     */
    public final int getPayee2Width()
    {
        return payee2Width;
    }

    /**
     * @param payee2Width the payee2Width to set
     */
    public final void setPayee2Width(int payee2Width)
    {
        this.payee2Width = payee2Width;
    }

    /**
     * @return the payee2Height
     */
    public final int getPayee2Height()
    {
        return payee2Height;
    }

    /**
     * @param payee2Height the payee2Height to set
     */
    public final void setPayee2Height(int payee2Height)
    {
        this.payee2Height = payee2Height;
    }

    /**
     * @return the dateDistributed
     */
    public final boolean isDateDistributed()
    {
        return dateDistributed;
    }

    /**
     * @param dateDistributed the dateDistributed to set
     */
    public final void setDateDistributed(boolean dateDistributed)
    {
        // Saved as TEMPLATE_DATE_DISTRIBUTED_ plus rowId, where String.valueOf gives true or
        // false.
        this.dateDistributed = dateDistributed;
    }

    /**
     * @return the text3Top
     */
    public final int getText3Top()
    {
        return text3Top;
    }

    /**
     * @param text3Top the text3Top to set
     */
    public final void setText3Top(int text3Top)
    {
        // Clamped to 0 like the text1 and text2 setters, and the text3_t branch of parseNode goes
        // through it.
        if (text3Top < 0) text3Top = 0;
        this.text3Top = text3Top;
    }

    /**
     * @return the text3Left
     */
    public final int getText3Left()
    {
        return text3Left;
    }

    /**
     * @param text3Left the text3Left to set
     */
    public final void setText3Left(int text3Left)
    {
        if (text3Left < 0) text3Left = 0;
        this.text3Left = text3Left;
    }

    /**
     * @return the text3Width
     */
    public final int getText3Width()
    {
        return text3Width;
    }

    /**
     * @param text3Width the text3Width to set
     */
    public final void setText3Width(int text3Width)
    {
        if (text3Width < 0) text3Width = 0;
        this.text3Width = text3Width;
    }

    /**
     * @return the text3Height
     */
    public final int getText3Height()
    {
        return text3Height;
    }

    /**
     * @param text3Height the text3Height to set
     */
    public final void setText3Height(int text3Height)
    {
        // Clamped to 0; the text3 box is written to XML but has no settings entry and no has...
        // check.
        if (text3Height < 0) text3Height = 0;
        this.text3Height = text3Height;
    }

    /** tpl_create_id and tpl_create_date, as TemplateDao reads them. */
    public final void setCreateId(long id) { setSavedTicks(id); }
    /**
     * Both create aliases write to savedAt and savedTicks, which toXml and the save methods leave
     * out.
     */
    public final void setCreateDate(Timestamp date) { setSavedAt(date); }

    /** Names the template editor (TemplateDialog2 and its listeners) uses for the members above. */
    public static boolean isUnchanged(Connection c, long id, Timestamp updatedAt) throws InputException { return findTemplate(c, id, updatedAt); }
    public final ChequeComponent getCustomComponent() { return getComponent(); }
    /**
     * getIntValue/setIntValue reach width and getOffset/setOffset reach height, so these setters
     * clamp negatives to 0 as setWidth and setHeight do.
     */
    public final int getIntValue() { return getWidth(); }
    public final void setIntValue(int value) { setWidth(value); }
    public final int getOffset() { return getHeight(); }
    public final void setOffset(int value) { setHeight(value); }
    /**
     * Sets the same field as setDateDistributed, which the save methods store as true or false.
     */
    public final void setDistributed(boolean distributed) { setDateDistributed(distributed); }
    /**
     * The four text setters map in this order: first to non-negotiable, second to payable-on-date,
     * third to first-payee, fourth to not-transferable. This differs from the P, Q, R, S option
     * order above, where Q is not-transferable and S is payable-on-date.
     */
    public final void setFirstText(String text) { setNonNegotiableText(text); }
    public final void setSecondText(String text) { setPayableOnDateText(text); }
    public final void setThirdText(String text) { setFirstPayeeText(text); }
    public final void setFourthText(String text) { setNotTransferableText(text); }
    /** The template editor moves an element up or down through bottomField, which edits its top (see TemplateDialog2.setComponentValue). */
    public final int getAmountBottom() { return getAmountTop(); }
    /**
     * Whether a Bottom setter clamps depends on the Top setter it forwards to. The amount, bearer,
     * crossed, date, text1 and text2 setters clamp negatives to 0, so setAmountBottom(-4) stores
     * 0.
     */
    public final void setAmountBottom(int value) { setAmountTop(value); }
    public final int getBearerBottom() { return getBearerTop(); }
    public final void setBearerBottom(int value) { setBearerTop(value); }
    public final int getCrossedBottom() { return getCrossedTop(); }
    public final void setCrossedBottom(int value) { setCrossedTop(value); }
    public final int getDateBottom() { return getDateTop(); }
    public final void setDateBottom(int value) { setDateTop(value); }
    /**
     * The first-payee, issue, non-negotiable, not-transferable, payable-on-date, payee and payee2
     * Bottom setters forward to unclamped Top setters, so setPayeeBottom(-4) stores -4.
     */
    public final int getFirstPayeeOnlyBottom() { return getFirstPayeeOnlyTop(); }
    public final void setFirstPayeeOnlyBottom(int value) { setFirstPayeeOnlyTop(value); }
    public final int getIssueBottom() { return getIssueTop(); }
    public final void setIssueBottom(int value) { setIssueTop(value); }
    public final int getNonNegotiableBottom() { return getNonNegotiableTop(); }
    public final void setNonNegotiableBottom(int value) { setNonNegotiableTop(value); }
    public final int getNotTransferableBottom() { return getNotTransferableTop(); }
    public final void setNotTransferableBottom(int value) { setNotTransferableTop(value); }
    public final int getPayableOnDateOnlyBottom() { return getPayableOnDateOnlyTop(); }
    public final void setPayableOnDateOnlyBottom(int value) { setPayableOnDateOnlyTop(value); }
    public final int getPayeeBottom() { return getPayeeTop(); }
    public final void setPayeeBottom(int value) { setPayeeTop(value); }
    public final int getPayee2Bottom() { return getPayee2Top(); }
    public final void setPayee2Bottom(int value) { setPayee2Top(value); }
    public final int getText1Bottom() { return getText1Top(); }
    public final void setText1Bottom(int value) { setText1Top(value); }
    /**
     * text2 forwards to setText2Top, which clamps, so setText2Bottom(-1) stores 0.
     */
    public final int getText2Bottom() { return getText2Top(); }
    public final void setText2Bottom(int value) { setText2Top(value); }
}
