package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.TemplateDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Text;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.XMLOutputter;

/**
 * Layout of a cheque template: positions and sizes of the printed fields.
 */
public final class Template implements Cloneable {
  // these 4 parameters are for the template itself. i.e. width and height
  private long id = -1;
  private String name = "";
  /**
   * The default field boxes fit inside 160 by 80. For example, the date box spans 110 to 155
   * across and 15 to 25 down.
   */
  private int width = 160;
  private int height = 80;

  /**
   * Date location
   */
  private int dateTop = 15;
  private int dateLeft = 110;
  private int dateWidth = 45;
  private int dateHeight = 10;

  /**
   * Issue location
   */
  private int issueTop = 0;
  /**
   * The issue, second payee and text3 boxes also start at zero in all four values.
   */
  private int issueLeft = 0;
  private int issueWidth = 0;
  private int issueHeight = 0;

  /**
   * Payee location
   */
  private int payeeTop = 30;
  private int payeeLeft = 15;
  private int payeeWidth = 110;
  private int payeeHeight = 10;

  /**
   * Second payee location
   */
  private int payee2Top = 0;
  private int payee2Left = 0;
  private int payee2Width = 0;
  private int payee2Height = 0;

  /**
   * Bearer location
   */
  private int bearerTop = 30;
  private int bearerLeft = 135;
  private int bearerWidth = 20;
  private int bearerHeight = 10;

  private int text1Top = 40;
  private int text1Left = 20;
  private int text1Width = 80;
  private int text1Height = 10;

  private int text2Top = 50;
  private int text2Left = 20;
  private int text2Width = 80;
  private int text2Height = 10;

  private int text3Top = 0;
  private int text3Left = 0;
  private int text3Width = 0;
  private int text3Height = 0;

  private int amountTop = 40;
  private int amountLeft = 120;
  private int amountWidth = 30;
  private int amountHeight = 10;

  private int crossedTop = 15;
  private int crossedLeft = 50;
  private int crossedWidth = 50;
  private int crossedHeight = 10;

  /**
   * Zero in all four values makes the matching has method return false. The optional marks below
   * therefore start out absent.
   */
  private int nonNegotiableTop = 0;
  private int nonNegotiableLeft = 0;
  private int nonNegotiableWidth = 0;
  private int nonNegotiableHeight = 0;

  private int notTransferableTop = 0;
  private int notTransferableLeft = 0;
  private int notTransferableWidth = 0;
  private int notTransferableHeight = 0;

  private int firstPayeeOnlyTop = 0;
  private int firstPayeeOnlyLeft = 0;
  private int firstPayeeOnlyWidth = 0;
  private int firstPayeeOnlyHeight = 0;

  private int payableOnDateOnlyTop = 0;
  private int payableOnDateOnlyLeft = 0;
  private int payableOnDateOnlyWidth = 0;
  private int payableOnDateOnlyHeight = 0;

  private int pvTop = 0;
  private int pvLeft = 0;
  private int pvWidth = 0;
  private int pvHeight = 0;

  /**
   * Written to XML and saved as a TemplateText key. They are not clamped when set.
   */
  private int pad1 = 2;
  private int pad2 = 2;

  /**
   * Saved and parsed as the string "true" or "false".
   */
  private boolean dateDistributed = false;
  private String status = "";

  /**
   * Copied through the XML unchanged. It is not among the keys that saveWithTemplates writes.
   */
  private String dateSeparator = "space";
  private String dateFormat = "YMD";

  /**
   * Starts non-null. toXml and both save methods call methods on it directly.
   */
  private Component component = new Component();

  /**
   * Saved under the TEMPLATE_NN_, TEMPLATE_PODO_, TEMPLATE_FPO_ and TEMPLATE_NT_ keys, and written
   * to XML as NN, PODO, FPO and NT.
   */
  private String nonNegotiableText = "Non Negotiable";
  private String payableOnDateOnlyText = "Payable On-Date Only";
  private String firstPayeeOnlyText = "First Payee Only";
  private String notTransferableText = "Not Transferable";

  /**
   * Cloning
   */
  public final Object clone() {
    // Object.clone makes a shallow copy, and the copy then gets a copy of this object's Component,
    // so changing the copy's component leaves the original's as it is. The catch branch never runs
    // because the class implements Cloneable, so the result is never null.
    Object obj = null;
    try {
      obj = super.clone();
      Component copy = new Component();
      copy.setTemplateId(component.getTemplateId());
      copy.setName(component.getName());
      copy.setDefaultValue(component.getDefaultValue());
      copy.setTop(component.getTop());
      copy.setLeft(component.getLeft());
      copy.setHeight(component.getHeight());
      copy.setWidth(component.getWidth());
      ((Template) obj).component = copy;
    }
    catch (CloneNotSupportedException ex) {
      ex.printStackTrace();
    }
    return obj;
  }

  /**
   * save
   * @param con Connection
   * @throws ChequeException
   */
  public final void save(Connection con) throws ChequeException {
    new TemplateDao().save(con, this);
  }

  /**
   * update
   * @param con Connection
   * @return boolean
   * @throws ChequeException
   */
  public final boolean update(Connection con) throws ChequeException {
    return new TemplateDao().update(con, this);
  }

  public static ArrayList findAll(Connection con) throws ChequeException {
    return new TemplateDao().findAll(con);
  }

  public static ArrayList findAllOrdered(Connection con) throws ChequeException {
    return new TemplateDao().findAllOrdered(con);
  }

  /**
   * saveWithTemplates
   * @param con Connection
   * @throws ChequeException
   */
  public final void saveWithTemplates(Connection con) throws ChequeException {
    // The insert runs first. Every key below is built from getId() after that call, so each key
    // carries whatever id this object holds at that point.
    new TemplateDao().insert(con, this);

    // One TemplateText instance is reused for every key. Each save writes the key and value set
    // just before it.
    TemplateText text = new TemplateText();
    // The key is the prefix followed by the id. With id 12 this gives
    // "TEMPLATE_TRANSFERABLE_T_12". The update method writes the same keys, so the two methods
    // must keep the same prefixes.
    text.setKey("TEMPLATE_TRANSFERABLE_T_" + getId());
    // Numbers are stored as their decimal strings. For example, 0 is stored as "0".
    text.setValue(notTransferableTop + "");
    text.save(con);

    text.setKey("TEMPLATE_TRANSFERABLE_L_" + getId());
    text.setValue(notTransferableLeft + "");
    text.save(con);

    text.setKey("TEMPLATE_TRANSFERABLE_H_" + getId());
    text.setValue(notTransferableHeight + "");
    text.save(con);

    text.setKey("TEMPLATE_TRANSFERABLE_W_" + getId());
    text.setValue(notTransferableWidth + "");
    text.save(con);

    text.setKey("TEMPLATE_PAD1_" + getId());
    text.setValue(pad1 + "");
    text.save(con);

    text.setKey("TEMPLATE_PAD2_" + getId());
    text.setValue(pad2 + "");
    text.save(con);

    text.setKey("TEMPLATE_DATE_DISTRIBUTED_" + getId());
    // Stored as the string "true" or "false".
    text.setValue(dateDistributed + "");
    text.save(con);

    text.setKey("TEMPLATE_DATEFORMAT_" + getId());
    text.setValue(dateFormat);
    text.save(con);

    text.setKey("TEMPLATE_NN_" + getId());
    text.setValue(nonNegotiableText);
    text.save(con);

    text.setKey("TEMPLATE_PODO_" + getId());
    text.setValue(payableOnDateOnlyText);
    text.save(con);

    text.setKey("TEMPLATE_FPO_" + getId());
    text.setValue(firstPayeeOnlyText);
    text.save(con);

    text.setKey("TEMPLATE_NT_" + getId());
    text.setValue(notTransferableText);
    text.save(con);

    // The component is linked by id and saved last, after the template row and all text keys.
    getComponent().setTemplateId(getId());
    getComponent().save(con);
  }

  /**
   * updateWithTemplates
   * @param con Connection
   * @throws ChequeException
   */
  public final void updateWithTemplates(Connection con) throws ChequeException {
    // This mirrors saveWithTemplates key for key, except that the template row is modified instead
    // of inserted. A key added to one method belongs in the other too.
    new TemplateDao().modify(con, this);

    TemplateText text = new TemplateText();
    text.setKey("TEMPLATE_TRANSFERABLE_T_" + getId());
    text.setValue(notTransferableTop + "");
    text.save(con);

    text.setKey("TEMPLATE_TRANSFERABLE_L_" + getId());
    text.setValue(notTransferableLeft + "");
    text.save(con);

    text.setKey("TEMPLATE_TRANSFERABLE_H_" + getId());
    text.setValue(notTransferableHeight + "");
    text.save(con);

    text.setKey("TEMPLATE_TRANSFERABLE_W_" + getId());
    text.setValue(notTransferableWidth + "");
    text.save(con);

    text.setKey("TEMPLATE_PAD1_" + getId());
    text.setValue(pad1 + "");
    text.save(con);

    text.setKey("TEMPLATE_PAD2_" + getId());
    text.setValue(pad2 + "");
    text.save(con);

    text.setKey("TEMPLATE_DATE_DISTRIBUTED_" + getId());
    text.setValue(dateDistributed + "");
    text.save(con);

    text.setKey("TEMPLATE_DATEFORMAT_" + getId());
    text.setValue(dateFormat);
    text.save(con);

    text.setKey("TEMPLATE_NN_" + getId());
    text.setValue(nonNegotiableText);
    text.save(con);

    text.setKey("TEMPLATE_PODO_" + getId());
    text.setValue(payableOnDateOnlyText);
    text.save(con);

    text.setKey("TEMPLATE_FPO_" + getId());
    text.setValue(firstPayeeOnlyText);
    text.save(con);

    text.setKey("TEMPLATE_NT_" + getId());
    text.setValue(notTransferableText);
    text.save(con);

    getComponent().setTemplateId(getId());
    getComponent().save(con);
  }

  /**
   * Returns only the name, so two templates with the same name print the same.
   */
  public final String toString() {
    return this.name;
  }

  /**
   * toXml
   * @param fromMobileApp boolean
   * @return String
   */
  public final String toXml(boolean fromMobileApp) {
    // Builds the XML that fromXml reads. Every tag name here must match a branch in parseNode, or
    // that value is lost on the way back. No <id> is written, so a parsed copy keeps id -1.
    StringBuffer buffer = new StringBuffer();
    buffer.append("<template>");

    // The name and the four mark texts are escaped. The numeric values need no escaping.
    buffer.append("<name>" + StringUtils.escapeXml(name) + "</name>");
    buffer.append("<width>" + width + "</width>");
    buffer.append("<height>" + height + "</height>");
    buffer.append("<date_t>" + dateTop + "</date_t>");
    buffer.append("<date_l>" + dateLeft + "</date_l>");
    buffer.append("<date_w>" + dateWidth + "</date_w>");
    buffer.append("<date_h>" + dateHeight + "</date_h>");
    buffer.append("<issue_t>" + issueTop + "</issue_t>");
    buffer.append("<issue_l>" + issueLeft + "</issue_l>");
    buffer.append("<issue_w>" + issueWidth + "</issue_w>");
    buffer.append("<issue_h>" + issueHeight + "</issue_h>");
    buffer.append("<payee_t>" + payeeTop + "</payee_t>");
    buffer.append("<payee_l>" + payeeLeft + "</payee_l>");
    buffer.append("<payee_w>" + payeeWidth + "</payee_w>");
    buffer.append("<payee_h>" + payeeHeight + "</payee_h>");
    buffer.append("<payee2_t>" + payee2Top + "</payee2_t>");
    buffer.append("<payee2_l>" + payee2Left + "</payee2_l>");
    buffer.append("<payee2_w>" + payee2Width + "</payee2_w>");
    buffer.append("<payee2_h>" + payee2Height + "</payee2_h>");
    buffer.append("<bearer_t>" + bearerTop + "</bearer_t>");
    buffer.append("<bearer_l>" + bearerLeft + "</bearer_l>");
    buffer.append("<bearer_w>" + bearerWidth + "</bearer_w>");
    buffer.append("<bearer_h>" + bearerHeight + "</bearer_h>");
    buffer.append("<text1_t>" + text1Top + "</text1_t>");
    buffer.append("<text1_l>" + text1Left + "</text1_l>");
    buffer.append("<text1_w>" + text1Width + "</text1_w>");
    buffer.append("<text1_h>" + text1Height + "</text1_h>");
    buffer.append("<text2_t>" + text2Top + "</text2_t>");
    buffer.append("<text2_l>" + text2Left + "</text2_l>");
    buffer.append("<text2_w>" + text2Width + "</text2_w>");
    buffer.append("<text2_h>" + text2Height + "</text2_h>");
    buffer.append("<text3_t>" + text3Top + "</text3_t>");
    buffer.append("<text3_l>" + text3Left + "</text3_l>");
    buffer.append("<text3_w>" + text3Width + "</text3_w>");
    buffer.append("<text3_h>" + text3Height + "</text3_h>");
    buffer.append("<amount_t>" + amountTop + "</amount_t>");
    buffer.append("<amount_l>" + amountLeft + "</amount_l>");
    buffer.append("<amount_w>" + amountWidth + "</amount_w>");
    buffer.append("<amount_h>" + amountHeight + "</amount_h>");
    buffer.append("<crossed_t>" + crossedTop + "</crossed_t>");
    buffer.append("<crossed_l>" + crossedLeft + "</crossed_l>");
    buffer.append("<crossed_w>" + crossedWidth + "</crossed_w>");
    buffer.append("<crossed_h>" + crossedHeight + "</crossed_h>");

    buffer.append("<non_negotiable_t>" + nonNegotiableTop + "</non_negotiable_t>");
    buffer.append("<non_negotiable_l>" + nonNegotiableLeft + "</non_negotiable_l>");
    buffer.append("<non_negotiable_w>" + nonNegotiableWidth + "</non_negotiable_w>");
    buffer.append("<non_negotiable_h>" + nonNegotiableHeight + "</non_negotiable_h>");

    buffer.append("<not_transferable_t>" + notTransferableTop + "</not_transferable_t>");
    buffer.append("<not_transferable_l>" + notTransferableLeft + "</not_transferable_l>");
    buffer.append("<not_transferable_w>" + notTransferableWidth + "</not_transferable_w>");
    buffer.append("<not_transferable_h>" + notTransferableHeight + "</not_transferable_h>");

    buffer.append("<first_payee_only_t>" + firstPayeeOnlyTop + "</first_payee_only_t>");
    buffer.append("<first_payee_only_l>" + firstPayeeOnlyLeft + "</first_payee_only_l>");
    buffer.append("<first_payee_only_w>" + firstPayeeOnlyWidth + "</first_payee_only_w>");
    buffer.append("<first_payee_only_h>" + firstPayeeOnlyHeight + "</first_payee_only_h>");

    buffer.append("<payable_on_date_only_t>" + payableOnDateOnlyTop + "</payable_on_date_only_t>");
    buffer.append("<payable_on_date_only_l>" + payableOnDateOnlyLeft + "</payable_on_date_only_l>");
    buffer.append("<payable_on_date_only_w>" + payableOnDateOnlyWidth + "</payable_on_date_only_w>");
    buffer.append("<payable_on_date_only_h>" + payableOnDateOnlyHeight + "</payable_on_date_only_h>");

    buffer.append("<pv_t>" + pvTop + "</pv_t>");
    buffer.append("<pv_l>" + pvLeft + "</pv_l>");
    buffer.append("<pv_w>" + pvWidth + "</pv_w>");
    buffer.append("<pv_h>" + pvHeight + "</pv_h>");

    buffer.append("<pad1>" + pad1 + "</pad1>");
    buffer.append("<pad2>" + pad2 + "</pad2>");

    buffer.append("<date_distributed>" + dateDistributed + "</date_distributed>");
    buffer.append("<date_format>" + dateFormat + "</date_format>");
    buffer.append("<status>" + status + "</status>");
    buffer.append("<date_separator>" + dateSeparator + "</date_separator>");

    // now add component
    buffer.append(component.toXml());

    // These come after the component block. parseNode matches by tag name, so their position in
    // the output does not affect parsing.
    buffer.append("<NN>" + StringUtils.escapeXml(nonNegotiableText) + "</NN>");
    buffer.append("<PODO>" + StringUtils.escapeXml(payableOnDateOnlyText) + "</PODO>");
    buffer.append("<FPO>" + StringUtils.escapeXml(firstPayeeOnlyText) + "</FPO>");
    buffer.append("<NT>" + StringUtils.escapeXml(notTransferableText) + "</NT>");

    buffer.append("</template>");
    return buffer.toString();
  }

  /**
   * fromXml
   * @param xml String
   * @return ArrayList
   */
  public static ArrayList fromXml(String xml) {
    StringReader reader = new StringReader(xml);
    SAXBuilder builder = null;
    Document doc = null;
    ArrayList list = new ArrayList();

    // xml must not be null because trim() is called on it. Empty or whitespace-only input returns
    // an empty list without parsing anything.
    if (xml.trim().length() > 0) {
      builder = new SAXBuilder();
      // never load external entities or DTDs
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // These features are set before build is called. Setting them afterwards would not affect
      // the document being parsed.
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      try {
        // When the document cannot be built, the error is printed and the returned list is empty.
        doc = builder.build(reader);
        // This instance is only filled by text that sits outside every template element, and it is
        // never added to the list. Only template elements produce entries.
        Template template = new Template();
        parseNode(list, template, "", doc, 0, xml);
      }
      catch (JDOMException ex) {
        ex.printStackTrace();
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    return list;
  }

  /**
   * parseNode
   * @param list ArrayList
   * @param template Template
   * @param parentNode String
   * @param node Object
   * @param level int
   * @param xml String
   */
  private static void parseNode(ArrayList list, Template template, String parentNode,
                                Object node,int level,String xml) {
    if (node instanceof Element) {
      Element nodeElement = (Element) node;

      // if the node is template open tag then create a new instance of template
      if (nodeElement.getName().equals("template")) {
        // Every template element gets a fresh instance. Because the reference is reassigned
        // locally, its children fill this new instance while the caller's instance is left
        // untouched.
        template = new Template();
      }

      String nodeName = nodeElement.getName();
      // The children of a component element are not walked here. Tags inside it, such as a nested
      // width, therefore cannot overwrite the template's own fields of the same name.
      if(!nodeName.equals("component")){
        List children = nodeElement.getContent();
        for (Iterator iter = children.iterator(); iter.hasNext(); ) {
          parseNode(list, template, nodeName, iter.next(),level+1,xml);
        }
      }
      else{
        // Component.parse is given only this component element, written out as a string. Its result
        // is used only when exactly one component comes back. Otherwise the template keeps the
        // Component it already holds.
        ArrayList list2 =Component.parse(new XMLOutputter().outputString(nodeElement));
        if(list2.size()==1){
          template.setComponent((Component)list2.get(0));
        }
      }

      //end tag
      if (nodeElement.getName().equalsIgnoreCase("template")) {
        // The template is added only after all its children have been parsed, so each entry in the
        // list is complete. Templates are added in document order.
        list.add(template);
      }
    }
    else if (node instanceof Document) {
      Document nodeElement = (Document) node;
      List children = nodeElement.getContent();
      for (Iterator iter = children.iterator(); iter.hasNext(); ) {
        parseNode(list, template, parentNode, iter.next(),level+1,xml);
      }
    }
    else if (node instanceof Text) {
      Text nodeElement = (Text) node;

      // Text nodes are sent to a field by the name of their enclosing element. Whitespace between
      // elements has a parent such as template, matches no branch, and is ignored.
      if (parentNode.equals("id")) {
        // Values are parsed without trimming, so " 15" fails. On any NumberFormatException the
        // error is printed and the field keeps its previous value, which is usually the default.
        try {
          template.setId(Long.parseLong(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("name")) {
        template.setName(nodeElement.getText());
      }
      else if (parentNode.equals("status")) {
        template.setStatus(nodeElement.getText());
      }
      else if (parentNode.equals("width")) {
        //width
        try {
          template.setWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("height")) {
        //height
        try {
          template.setHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("date_t")) {
        try {
          template.setDateTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("date_l")) {
        try {
          template.setDateLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("date_w")) {
        try {
          template.setDateWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("date_h")) {
        try {
          template.setDateHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("issue_t")) {
        try {
          template.setIssueTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("issue_l")) {
        try {
          template.setIssueLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("issue_w")) {
        try {
          template.setIssueWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("issue_h")) {
        try {
          template.setIssueHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee_t")) {
        try {
          template.setPayeeTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee_l")) {
        try {
          template.setPayeeLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee_w")) {
        try {
          template.setPayeeWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee_h")) {
        try {
          template.setPayeeHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee2_t")) {
        try {
          template.setPayee2Top(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee2_l")) {
        try {
          template.setPayee2Left(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee2_w")) {
        try {
          template.setPayee2Width(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payee2_h")) {
        try {
          template.setPayee2Height(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("bearer_t")) {
        try {
          template.setBearerTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("bearer_l")) {
        try {
          template.setBearerLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("bearer_w")) {
        try {
          template.setBearerWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("bearer_h")) {
       try {
         template.setBearerHeight(Integer.parseInt(nodeElement.getText()));
       }
       catch (NumberFormatException ex) {
         ex.printStackTrace();
       }
      }
      else if (parentNode.equals("text1_t")) {
        try {
          template.setText1Top(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("text1_l")) {
        try {
          template.setText1Left(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("text1_w")) {
        try {
          template.setText1Width(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("text1_h")) {
        try {
          template.setText1Height(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("text2_t")) {
          try {
            template.setText2Top(Integer.parseInt(nodeElement.getText()));
          }
          catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
      }
      else if (parentNode.equals("text2_l")) {
          try {
            template.setText2Left(Integer.parseInt(nodeElement.getText()));
          }
          catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
      }
      else if (parentNode.equals("text2_w")) {
          try {
            template.setText2Width(Integer.parseInt(nodeElement.getText()));
          }
          catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
      }
      else if (parentNode.equals("text2_h")) {
       try {
         template.setText2Height(Integer.parseInt(nodeElement.getText()));
       }
       catch (NumberFormatException ex) {
         ex.printStackTrace();
       }
      }
      else if (parentNode.equals("text3_t")) {
          try {
            template.setText3Top(Integer.parseInt(nodeElement.getText()));
          }
          catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
      }
      else if (parentNode.equals("text3_l")) {
          try {
            template.setText3Left(Integer.parseInt(nodeElement.getText()));
          }
          catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
      }
      else if (parentNode.equals("text3_w")) {
          try {
            template.setText3Width(Integer.parseInt(nodeElement.getText()));
          }
          catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
      }
      else if (parentNode.equals("text3_h")) {
       try {
         template.setText3Height(Integer.parseInt(nodeElement.getText()));
       }
       catch (NumberFormatException ex) {
         ex.printStackTrace();
       }
      }
      else if (parentNode.equals("amount_t")) {
        try {
          template.setAmountTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("amount_l")) {
        try {
          template.setAmountLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("amount_w")) {
        try {
          template.setAmountWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("amount_h")) {
        try {
          template.setAmountHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("crossed_t")) {
        try {
          template.setCrossedTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("crossed_l")) {
        try {
          template.setCrossedLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("crossed_w")) {
        try {
          template.setCrossedWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("crossed_h")) {
        try {
          template.setCrossedHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("non_negotiable_t")) {
        try {
          template.setNonNegotiableTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("non_negotiable_l")) {
        try {
          template.setNonNegotiableLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("non_negotiable_w")) {
        try {
          template.setNonNegotiableWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("non_negotiable_h")) {
        try {
          template.setNonNegotiableHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("not_transferable_t")) {
        try {
          template.setNotTransferableTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("not_transferable_l")) {
        try {
          template.setNotTransferableLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("not_transferable_w")) {
        try {
          template.setNotTransferableWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("not_transferable_h")) {
        try {
          template.setNotTransferableHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("first_payee_only_t")) {
        try {
          template.setFirstPayeeOnlyTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("first_payee_only_l")) {
        try {
          template.setFirstPayeeOnlyLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("first_payee_only_w")) {
        try {
          template.setFirstPayeeOnlyWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("first_payee_only_h")) {
        try {
          template.setFirstPayeeOnlyHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payable_on_date_only_t")) {
        try {
          template.setPayableOnDateOnlyTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payable_on_date_only_l")) {
        try {
          template.setPayableOnDateOnlyLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payable_on_date_only_w")) {
        try {
          template.setPayableOnDateOnlyWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("payable_on_date_only_h")) {
        try {
          template.setPayableOnDateOnlyHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("pv_t")) {
        try {
          template.setPvTop(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("pv_l")) {
        try {
          template.setPvLeft(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("pv_w")) {
        try {
          template.setPvWidth(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("pv_h")) {
        try {
          template.setPvHeight(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("pad1")) {
        try {
          template.setPad1(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("pad2")) {
        try {
          template.setPad2(Integer.parseInt(nodeElement.getText()));
        }
        catch (NumberFormatException ex) {
          ex.printStackTrace();
        }
      }
      else if (parentNode.equals("date_distributed")) {
        // Only "true", in any letter case, turns the flag on. Empty or unknown text turns it off.
        // toXml writes the boolean as "true" or "false".
        if(nodeElement.getText().equalsIgnoreCase("TRUE"))
          template.setDateDistributed(true);
        else
          template.setDateDistributed(false);
      }
      else if (parentNode.equals("date_format")) {
        // Taken as given, with no check against known formats.
        template.setDateFormat(nodeElement.getText());
      }
      else if (parentNode.equals("date_separator")) {
        template.setDateSeparator(nodeElement.getText());
      }
      else if (parentNode.equals("NN")) {
        // The text replaces the default wording. An empty NN element has no text node, so the
        // default stays.
        template.setNonNegotiableText(nodeElement.getText());
      }
      else if (parentNode.equals("PODO")) {
        template.setPayableOnDateOnlyText(nodeElement.getText());
      }
      else if (parentNode.equals("FPO")) {
        template.setFirstPayeeOnlyText(nodeElement.getText());
      }
      else if (parentNode.equals("NT")) {
        template.setNotTransferableText(nodeElement.getText());
      }
    }
  }
  /**
   * Gets the amountHeight attribute of the Template object
   *
   * @return The amountHeight value
   */
  public final int getAmountHeight() {
    return this.amountHeight;
  }

  /**
   * Sets the amountHeight attribute of the Template object
   *
   * @param amountHeight The new amountHeight value
   */
  public final void setAmountHeight(int amountHeight) {
    // Negative values are stored as 0. For example, setAmountHeight(-5) leaves the height at 0.
    // The other amount, bearer, crossed, date, text1, text2, text3, width and height setters
    // follow the same rule.
    if (amountHeight < 0) {
      amountHeight = 0;
    }
    this.amountHeight = amountHeight;
  }

  /**
   * Gets the amountLeft attribute of the Template object
   *
   * @return The amountLeft value
   */
  public final int getAmountLeft() {
    return this.amountLeft;
  }

  /**
   * Sets the amountLeft attribute of the Template object
   *
   * @param amountLeft The new amountLeft value
   */
  public final void setAmountLeft(int amountLeft) {
    if (amountLeft < 0) {
      amountLeft = 0;
    }
    this.amountLeft = amountLeft;
  }

  /**
   * Gets the amountWidth attribute of the Template object
   *
   * @return The amountWidth value
   */
  public final int getAmountWidth() {
    return this.amountWidth;
  }

  /**
   * Sets the amountWidth attribute of the Template object
   *
   * @param amountWidth The new amountWidth value
   */
  public final void setAmountWidth(int amountWidth) {
    if (amountWidth < 0) {
      amountWidth = 0;
    }
    this.amountWidth = amountWidth;
  }

  /**
   * Gets the amountTop attribute of the Template object
   *
   * @return The amountTop value
   */
  public final int getAmountTop() {
    return this.amountTop;
  }

  /**
   * Sets the amountTop attribute of the Template object
   *
   * @param amountTop The new amountTop value
   */
  public final void setAmountTop(int amountTop) {
    if (amountTop < 0) {
      amountTop = 0;
    }
    this.amountTop = amountTop;
  }

  /**
   * Gets the bearerHeight attribute of the Template object
   *
   * @return The bearerHeight value
   */
  public final int getBearerHeight() {
    return this.bearerHeight;
  }

  /**
   * Sets the bearerHeight attribute of the Template object
   *
   * @param bearerHeight The new bearerHeight value
   */
  public final void setBearerHeight(int bearerHeight) {
    if (bearerHeight < 0) {
      bearerHeight = 0;
    }
    this.bearerHeight = bearerHeight;
  }

  /**
   * Gets the bearerLeft attribute of the Template object
   *
   * @return The bearerLeft value
   */
  public final int getBearerLeft() {
    return this.bearerLeft;
  }

  /**
   * Sets the bearerLeft attribute of the Template object
   *
   * @param bearerLeft The new bearerLeft value
   */
  public final void setBearerLeft(int bearerLeft) {
    if (bearerLeft < 0) {
      bearerLeft = 0;
    }
    this.bearerLeft = bearerLeft;
  }

  /**
   * Gets the bearerWidth attribute of the Template object
   *
   * @return The bearerWidth value
   */
  public final int getBearerWidth() {
    return this.bearerWidth;
  }

  /**
   * Sets the bearerWidth attribute of the Template object
   *
   * @param bearerWidth The new bearerWidth value
   */
  public final void setBearerWidth(int bearerWidth) {
    if (bearerWidth < 0) {
      bearerWidth = 0;
    }
    this.bearerWidth = bearerWidth;
  }

  /**
   * Gets the bearerTop attribute of the Template object
   *
   * @return The bearerTop value
   */
  public final int getBearerTop() {
    return this.bearerTop;
  }

  /**
   * Sets the bearerTop attribute of the Template object
   *
   * @param bearerTop The new bearerTop value
   */
  public final void setBearerTop(int bearerTop) {
    if (bearerTop < 0) {
      bearerTop = 0;
    }
    this.bearerTop = bearerTop;
  }

  /**
   * Gets the crossedHeight attribute of the Template object
   *
   * @return The crossedHeight value
   */
  public final int getCrossedHeight() {
    return this.crossedHeight;
  }

  /**
   * Sets the crossedHeight attribute of the Template object
   *
   * @param crossedHeight The new crossedHeight value
   */
  public final void setCrossedHeight(int crossedHeight) {
    if (crossedHeight < 0) {
      crossedHeight = 0;
    }
    this.crossedHeight = crossedHeight;
  }

  /**
   * Gets the crossedLeft attribute of the Template object
   *
   * @return The crossedLeft value
   */
  public final int getCrossedLeft() {
    return this.crossedLeft;
  }

  /**
   * Sets the crossedLeft attribute of the Template object
   *
   * @param crossedLeft The new crossedLeft value
   */
  public final void setCrossedLeft(int crossedLeft) {
    if (crossedLeft < 0) {
      crossedLeft = 0;
    }
    this.crossedLeft = crossedLeft;
  }

  /**
   * Gets the crossedWidth attribute of the Template object
   *
   * @return The crossedWidth value
   */
  public final int getCrossedWidth() {
    return this.crossedWidth;
  }

  /**
   * Sets the crossedWidth attribute of the Template object
   *
   * @param crossedWidth The new crossedWidth value
   */
  public final void setCrossedWidth(int crossedWidth) {
    if (crossedWidth < 0) {
      crossedWidth = 0;
    }
    this.crossedWidth = crossedWidth;
  }

  /**
   * Gets the crossedTop attribute of the Template object
   *
   * @return The crossedTop value
   */
  public final int getCrossedTop() {
    return this.crossedTop;
  }

  /**
   * Sets the crossedTop attribute of the Template object
   *
   * @param crossedTop The new crossedTop value
   */
  public final void setCrossedTop(int crossedTop) {
    if (crossedTop < 0) {
      crossedTop = 0;
    }
    this.crossedTop = crossedTop;
  }

  /**
   * Gets the dateHeight attribute of the Template object
   *
   * @return The dateHeight value
   */
  public final int getDateHeight() {
    return this.dateHeight;
  }

  /**
   * Sets the dateHeight attribute of the Template object
   *
   * @param dateHeight The new dateHeight value
   */
  public final void setDateHeight(int dateHeight) {
    if (dateHeight < 0) {
      dateHeight = 0;
    }
    this.dateHeight = dateHeight;
  }

  /**
   * Gets the dateLeft attribute of the Template object
   *
   * @return The dateLeft value
   */
  public final int getDateLeft() {
    return this.dateLeft;
  }

  /**
   * Sets the dateLeft attribute of the Template object
   *
   * @param dateLeft The new dateLeft value
   */
  public final void setDateLeft(int dateLeft) {
    if (dateLeft < 0) {
      dateLeft = 0;
    }
    this.dateLeft = dateLeft;
  }

  /**
   * Gets the dateWidth attribute of the Template object
   *
   * @return The dateWidth value
   */
  public final int getDateWidth() {
    return this.dateWidth;
  }

  /**
   * Sets the dateWidth attribute of the Template object
   *
   * @param dateWidth The new dateWidth value
   */
  public final void setDateWidth(int dateWidth) {
    if (dateWidth < 0) {
      dateWidth = 0;
    }
    this.dateWidth = dateWidth;
  }

  /**
   * Gets the dateTop attribute of the Template object
   *
   * @return The dateTop value
   */
  public final int getDateTop() {
    return this.dateTop;
  }

  /**
   * Sets the dateTop attribute of the Template object
   *
   * @param dateTop The new dateTop value
   */
  public final void setDateTop(int dateTop) {
    if (dateTop < 0) {
      dateTop = 0;
    }
    this.dateTop = dateTop;
  }

  /**
   * Gets the height attribute of the Template object
   *
   * @return The height value
   */
  public final int getHeight() {
    return this.height;
  }

  /**
   * Sets the height attribute of the Template object
   *
   * @param height The new height value
   */
  public final void setHeight(int height) {
    if (height < 0) {
      height = 0;
    }
    this.height = height;
  }

  /**
   * Gets the id attribute of the Template object
   *
   * @return The id value
   */
  public final long getId() {
    return this.id;
  }
  
  /**
   * Sets the id attribute of the Template object
   *
   * @param id The new id value
   */
  public final void setId(long id) {
    // No check is made. The value becomes part of every TemplateText key built by the save
    // methods.
    this.id = id;
  }
  
  /**
   * Gets the name attribute of the Template object
   *
   * @return The name value
   */
  public final String getName() {
    return this.name;
  }

  /**
   * Sets the name attribute of the Template object
   *
   * @param name The new name value
   */
  public final void setName(String name) {
    this.name = name;
  }

  
  /**
   * Gets the payeeHeight attribute of the Template object
   *
   * @return The payeeHeight value
   */
  public final int getPayeeHeight() {
    return this.payeeHeight;
  }

  /**
   * Sets the payeeHeight attribute of the Template object
   *
   * @param payeeHeight The new payeeHeight value
   */
  public final void setPayeeHeight(int payeeHeight) {
    // Stored as given, with no clamping. The same is true for the issue, payee2, pad, pv,
    // non-negotiable, not-transferable, first-payee-only and payable-on-date-only setters.
    this.payeeHeight = payeeHeight;
  }

  /**
   * Gets the payeeLeft attribute of the Template object
   *
   * @return The payeeLeft value
   */
  public final int getPayeeLeft() {
    return this.payeeLeft;
  }

  /**
   * Sets the payeeLeft attribute of the Template object
   *
   * @param payeeLeft The new payeeLeft value
   */
  public final void setPayeeLeft(int payeeLeft) {
    this.payeeLeft = payeeLeft;
  }

  /**
   * Gets the payeeWidth attribute of the Template object
   *
   * @return The payeeWidth value
   */
  public final int getPayeeWidth() {
    return this.payeeWidth;
  }

  /**
   * Sets the payeeWidth attribute of the Template object
   *
   * @param payeeWidth The new payeeWidth value
   */
  public final void setPayeeWidth(int payeeWidth) {
    this.payeeWidth = payeeWidth;
  }

  /**
   * Gets the payeeTop attribute of the Template object
   *
   * @return The payeeTop value
   */
  public final int getPayeeTop() {
    return this.payeeTop;
  }

  /**
   * Sets the payeeTop attribute of the Template object
   *
   * @param payeeTop The new payeeTop value
   */
  public final void setPayeeTop(int payeeTop) {
    this.payeeTop = payeeTop;
  }

  /**
   * getStatus
   *
   * @return String
   */
  public final String getStatus() {
    return this.status;
  }

  /**
   * setStatus
   *
   * @param status String
   */
  public final void setStatus(String status) {
    this.status = status;
  }

  
  /**
   * Gets the text1Height attribute of the Template object
   *
   * @return The text1Height value
   */
  public final int getText1Height() {
    return this.text1Height;
  }

  /**
   * Sets the text1Height attribute of the Template object
   *
   * @param text1Height The new text1Height value
   */
  public final void setText1Height(int text1Height) {
    if (text1Height < 0) {
      text1Height = 0;
    }
    this.text1Height = text1Height;
  }

  /**
   * Gets the text1Left attribute of the Template object
   *
   * @return The text1Left value
   */
  public final int getText1Left() {
    return this.text1Left;
  }

  /**
   * Sets the text1Left attribute of the Template object
   *
   * @param text1Left The new text1Left value
   */
  public final void setText1Left(int text1Left) {
    if (text1Left < 0) {
      text1Left = 0;
    }
    this.text1Left = text1Left;
  }

  /**
   * Gets the text1Width attribute of the Template object
   *
   * @return The text1Width value
   */
  public final int getText1Width() {
    return this.text1Width;
  }

  /**
   * Sets the text1Width attribute of the Template object
   *
   * @param text1Width The new text1Width value
   */
  public final void setText1Width(int text1Width) {
    if (text1Width < 0) {
      text1Width = 0;
    }
    this.text1Width = text1Width;
  }

  /**
   * Gets the text1Top attribute of the Template object
   *
   * @return The text1Top value
   */
  public final int getText1Top() {
    return this.text1Top;
  }

  /**
   * Sets the text1Top attribute of the Template object
   *
   * @param text1Top The new text1Top value
   */
  public final void setText1Top(int text1Top) {
    if (text1Top < 0) {
      text1Top = 0;
    }
    this.text1Top = text1Top;
  }

  /**
   * Gets the text2Height attribute of the Template object
   *
   * @return The text2Height value
   */
  public final int getText2Height() {
    return this.text2Height;
  }

  /**
   * Sets the text2Height attribute of the Template object
   *
   * @param text2Height The new text2Height value
   */
  public final void setText2Height(int text2Height) {
    if (text2Height < 0) {
      text2Height = 0;
    }
    this.text2Height = text2Height;
  }

  /**
   * Gets the text2Left attribute of the Template object
   *
   * @return The text2Left value
   */
  public final int getText2Left() {
    return this.text2Left;
  }

  /**
   * Sets the text2Left attribute of the Template object
   *
   * @param text2Left The new text2Left value
   */
  public final void setText2Left(int text2Left) {
    if (text2Left < 0) {
      text2Left = 0;
    }
    this.text2Left = text2Left;
  }

  /**
   * Gets the text2Width attribute of the Template object
   *
   * @return The text2Width value
   */
  public final int getText2Width() {
    return this.text2Width;
  }

  /**
   * Sets the text2Width attribute of the Template object
   *
   * @param text2Width The new text2Width value
   */
  public final void setText2Width(int text2Width) {
    if (text2Width < 0) {
      text2Width = 0;
    }
    this.text2Width = text2Width;
  }

  /**
   * Gets the text2Top attribute of the Template object
   *
   * @return The text2Top value
   */
  public final int getText2Top() {
    return this.text2Top;
  }

  /**
   * Sets the text2Top attribute of the Template object
   *
   * @param text2Top The new text2Top value
   */
  public final void setText2Top(int text2Top) {
    if (text2Top < 0) {
      text2Top = 0;
    }
    this.text2Top = text2Top;
  }

  /**
   * Gets the width attribute of the Template object
   *
   * @return The width value
   */
  public final int getWidth() {
    return this.width;
  }

  /**
   * Sets the width attribute of the Template object
   *
   * @param width The new width value
   */
  public final void setWidth(int width) {
    if (width < 0) {
      width = 0;
    }
    this.width = width;
  }

  public int getIssueHeight() {
    return issueHeight;
  }

  /**
   * Stored as given. Negative values are kept.
   */
  public void setIssueHeight(int issueHeight) {
    this.issueHeight = issueHeight;
  }

  public int getIssueLeft() {
    return issueLeft;
  }

  public void setIssueLeft(int issueLeft) {
    this.issueLeft = issueLeft;
  }

  public int getIssueTop() {
    return issueTop;
  }

  public void setIssueTop(int issueTop) {
    this.issueTop = issueTop;
  }

  public int getIssueWidth() {
    return issueWidth;
  }

  public void setIssueWidth(int issueWidth) {
    this.issueWidth = issueWidth;
  }

  public int getPad1() {
    return pad1;
  }
  /**
   * Stored as given and persisted under the TEMPLATE_PAD1_ key with the template id appended.
   */
  public void setPad1(int pad1) {
    this.pad1 = pad1;
  }
  public int getPad2() {
    return pad2;
  }
  public void setPad2(int pad2) {
    this.pad2 = pad2;
  }
  public String getDateFormat() {
    return dateFormat;
  }
  /**
   * Persisted under the TEMPLATE_DATEFORMAT_ key and read back from date_format as plain text.
   */
  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }
  public int getNonNegotiableHeight() {
    return nonNegotiableHeight;
  }
  public void setNonNegotiableHeight(int nonNegotiableHeight) {
    this.nonNegotiableHeight = nonNegotiableHeight;
  }
  public int getNonNegotiableLeft() {
    return nonNegotiableLeft;
  }
  public void setNonNegotiableLeft(int nonNegotiableLeft) {
    this.nonNegotiableLeft = nonNegotiableLeft;
  }
  public int getNonNegotiableTop() {
    return nonNegotiableTop;
  }
  public void setNonNegotiableTop(int nonNegotiableTop) {
    this.nonNegotiableTop = nonNegotiableTop;
  }
  public int getNonNegotiableWidth() {
    return nonNegotiableWidth;
  }
  public void setNonNegotiableWidth(int nonNegotiableWidth) {
    this.nonNegotiableWidth = nonNegotiableWidth;
  }
  public int getFirstPayeeOnlyHeight() {
    return firstPayeeOnlyHeight;
  }
  public void setFirstPayeeOnlyHeight(int firstPayeeOnlyHeight) {
    this.firstPayeeOnlyHeight = firstPayeeOnlyHeight;
  }
  public int getFirstPayeeOnlyLeft() {
    return firstPayeeOnlyLeft;
  }
  public void setFirstPayeeOnlyLeft(int firstPayeeOnlyLeft) {
    this.firstPayeeOnlyLeft = firstPayeeOnlyLeft;
  }
  public int getFirstPayeeOnlyTop() {
    return firstPayeeOnlyTop;
  }
  public void setFirstPayeeOnlyTop(int firstPayeeOnlyTop) {
    this.firstPayeeOnlyTop = firstPayeeOnlyTop;
  }
  public int getFirstPayeeOnlyWidth() {
    return firstPayeeOnlyWidth;
  }
  public void setFirstPayeeOnlyWidth(int firstPayeeOnlyWidth) {
    this.firstPayeeOnlyWidth = firstPayeeOnlyWidth;
  }
  public int getPayableOnDateOnlyHeight() {
    return payableOnDateOnlyHeight;
  }
  public void setPayableOnDateOnlyHeight(int payableOnDateOnlyHeight) {
    this.payableOnDateOnlyHeight = payableOnDateOnlyHeight;
  }
  public int getPayableOnDateOnlyLeft() {
    return payableOnDateOnlyLeft;
  }
  public void setPayableOnDateOnlyLeft(int payableOnDateOnlyLeft) {
    this.payableOnDateOnlyLeft = payableOnDateOnlyLeft;
  }
  public int getPayableOnDateOnlyTop() {
    return payableOnDateOnlyTop;
  }
  public void setPayableOnDateOnlyTop(int payableOnDateOnlyTop) {
    this.payableOnDateOnlyTop = payableOnDateOnlyTop;
  }
  public int getPayableOnDateOnlyWidth() {
    return payableOnDateOnlyWidth;
  }
  public void setPayableOnDateOnlyWidth(int payableOnDateOnlyWidth) {
    this.payableOnDateOnlyWidth = payableOnDateOnlyWidth;
  }
  public int getNotTransferableHeight() {
    return notTransferableHeight;
  }
  public void setNotTransferableHeight(int notTransferableHeight) {
    this.notTransferableHeight = notTransferableHeight;
  }
  public int getNotTransferableLeft() {
    return notTransferableLeft;
  }
  public void setNotTransferableLeft(int notTransferableLeft) {
    this.notTransferableLeft = notTransferableLeft;
  }
  public int getNotTransferableTop() {
    return notTransferableTop;
  }
  public void setNotTransferableTop(int notTransferableTop) {
    this.notTransferableTop = notTransferableTop;
  }
  public int getNotTransferableWidth() {
    return notTransferableWidth;
  }
  public void setNotTransferableWidth(int notTransferableWidth) {
    this.notTransferableWidth = notTransferableWidth;
  }
  public Component getComponent() {
    return component;
  }
  /**
   * toXml and both save methods call methods on this value, so it must not be null.
   */
  public void setComponent(Component component) {
    this.component = component;
  }
  public String getFirstPayeeOnlyText() {
    return firstPayeeOnlyText;
  }
  public void setFirstPayeeOnlyText(String firstPayeeOnlyText) {
    this.firstPayeeOnlyText = firstPayeeOnlyText;
  }
  public String getNonNegotiableText() {
    return nonNegotiableText;
  }
  public void setNonNegotiableText(String nonNegotiableText) {
    this.nonNegotiableText = nonNegotiableText;
  }
  public String getNotTransferableText() {
    return notTransferableText;
  }
  public void setNotTransferableText(String notTransferableText) {
    this.notTransferableText = notTransferableText;
  }
  public String getPayableOnDateOnlyText() {
    return payableOnDateOnlyText;
  }
  public void setPayableOnDateOnlyText(String payableOnDateOnlyText) {
    this.payableOnDateOnlyText = payableOnDateOnlyText;
  }
  public String getDateSeparator() {
    return dateSeparator;
  }
  public void setDateSeparator(String dateSeparator) {
    this.dateSeparator = dateSeparator;
  }
  public int getPayee2Top() {
    return payee2Top;
  }
  public void setPayee2Top(int payee2Top) {
    this.payee2Top = payee2Top;
  }
  public int getPayee2Left() {
    return payee2Left;
  }
  public void setPayee2Left(int payee2Left) {
    this.payee2Left = payee2Left;
  }
  public int getPayee2Width() {
    return payee2Width;
  }
  public void setPayee2Width(int payee2Width) {
    this.payee2Width = payee2Width;
  }
  public int getPayee2Height() {
    return payee2Height;
  }
  public void setPayee2Height(int payee2Height) {
    this.payee2Height = payee2Height;
  }
  public boolean getDateDistributed() {
    return dateDistributed;
  }
  public void setDateDistributed(boolean dateDistributed) {
    this.dateDistributed = dateDistributed;
  }
  public int getText3Top() {
    return text3Top;
  }
  public void setText3Top(int text3Top) {
    // Negative values are stored as 0, like the text1 and text2 setters.
    if (text3Top < 0) {
      text3Top = 0;
    }
    this.text3Top = text3Top;
  }
  public int getText3Left() {
    return text3Left;
  }
  public void setText3Left(int text3Left) {
    if (text3Left < 0) {
      text3Left = 0;
    }
    this.text3Left = text3Left;
  }
  public int getText3Width() {
    return text3Width;
  }
  public void setText3Width(int text3Width) {
    if (text3Width < 0) {
      text3Width = 0;
    }
    this.text3Width = text3Width;
  }
  public int getText3Height() {
    return text3Height;
  }
  public void setText3Height(int text3Height) {
    if (text3Height < 0) {
      text3Height = 0;
    }
    this.text3Height = text3Height;
  }
  public int getPvTop() {
    return pvTop;
  }
  public void setPvTop(int pvTop) {
    this.pvTop = pvTop;
  }
  public int getPvLeft() {
    return pvLeft;
  }
  public void setPvLeft(int pvLeft) {
    this.pvLeft = pvLeft;
  }
  public int getPvWidth() {
    return pvWidth;
  }
  public void setPvWidth(int pvWidth) {
    this.pvWidth = pvWidth;
  }
  public int getPvHeight() {
    return pvHeight;
  }
  public void setPvHeight(int pvHeight) {
    this.pvHeight = pvHeight;
  }

  // a field is present when any of its position or size values is non-zero
  public final boolean hasBearer(){
    // Tests whether the four values sum to zero. The bearer setters store negatives as 0, so the
    // sum is zero only when all four are zero. The defaults make this true for a new template.
    if(this.bearerTop+this.bearerHeight+this.bearerLeft+this.bearerWidth==0)
      return false;
    return true;
  }

  public final boolean hasCrossed(){
    // As for the bearer. The crossed setters also store negatives as 0, and the non-zero defaults
    // make a new template report a crossing.
    if(this.crossedTop+this.crossedHeight+this.crossedLeft+this.crossedWidth==0)
      return false;
    return true;
  }

  public final boolean hasNotTransferable(){
    // The default values are all zero, so a new template reports no such mark until a position or
    // size is set.
    if(this.notTransferableTop+this.notTransferableHeight+this.notTransferableLeft+this.notTransferableWidth==0)
      return false;
    return true;
  }

  public final boolean hasNonNegotiable(){
    if(this.nonNegotiableTop+this.nonNegotiableHeight+this.nonNegotiableLeft+this.nonNegotiableWidth==0)
      return false;
    return true;
  }

  public final boolean hasFirstPayeeOnly(){
    if(this.firstPayeeOnlyTop+this.firstPayeeOnlyWidth+this.firstPayeeOnlyLeft+this.firstPayeeOnlyHeight==0)
      return false;
    return true;
  }

  public final boolean hasPayableOnDateOnly(){
    if(this.payableOnDateOnlyTop+this.payableOnDateOnlyHeight+this.payableOnDateOnlyLeft+this.payableOnDateOnlyWidth==0)
      return false;
    return true;
  }

  public boolean hasPv(){
    // Present unless all four values are exactly zero. Each value is compared on its own rather
    // than summed.
    if(pvTop==0 && pvLeft==0 && pvWidth==0 && pvHeight==0)
      return false;
    return true;
  }
}
