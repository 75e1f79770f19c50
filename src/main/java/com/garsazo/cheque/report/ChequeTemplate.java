/*
 * Holds one cheque layout as integer rectangles, page size, date options and four label texts, and
 * moves it between three forms. The first is database storage: TemplateDao writes the row, and
 * DbPatch writes extra name/value pairs keyed by id. The second is an XML string built by toXml
 * and read back by parseXml through the recursive parseNode. The third is a delimited string that
 * packs the nine extra boxes. Top getters add a shared margin unless the rectangle is all zero,
 * while left, width and height come back raw, and toXml and serializeBoxSettings write raw fields.
 * Some setters clamp negatives to zero and others store any value, and parsing follows the same
 * split. The one-line methods at the end are alternative names that forward to the main accessors.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.dao.TemplateDao;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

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
 * Layout of one cheque template: a page size, a rectangle (top, left, width and height) for each
 * printed field, nine extra boxes, a component template and four label texts. A rectangle whose
 * four values are all zero counts as absent. The top getters and the has-checks below rely on
 * that.
 */
public final class ChequeTemplate
implements Cloneable {
	/**
	 * The top getters add this to every rectangle that is not absent. Left values and sizes never
	 * include it. It is zero by default, so tops read back unchanged until setMargin is called.
	 */
	private int margin = 0;
	/**
	 * Stays -1 until a value is set or parsed. The patch names written on save embed this value.
	 */
	private long id = -1;
	/**
	 * Returned by toString and written to the name element through escapeHtml. When parsing, the
	 * text under a name element replaces it untrimmed. setName stores whatever string it is given.
	 */
	private String name = "";
	/**
	 * Page size in the same units as the rectangles. setWidth and setHeight clamp negatives to 0,
	 * and parseNode routes the width and height elements through them, so a parsed page size is
	 * never negative.
	 */
	private int width = 160;
	private int height = 80;
	/**
	 * Default date rectangle: top 15, left 110, width 45, height 10. With margin 0 getDateTop
	 * returns 15, and with margin 5 it returns 20. Left 110 plus width 45 ends at 155, inside the
	 * default page width of 160.
	 */
	private int dateTop = 15;
	private int dateLeft = 110;
	private int dateWidth = 45;
	private int dateHeight = 10;
	/**
	 * A zero rectangle here and below means the field is absent from the default layout. Only
	 * date, payee, bearer, text1, text2, amount and crossed start with a size.
	 */
	private int issueTop = 0;
	private int issueLeft = 0;
	private int issueWidth = 0;
	private int issueHeight = 0;
	/**
	 * Default payee rectangle at top 30, left 15, 110 wide and 10 high, ending at 125 so it stays
	 * clear of the bearer box, which starts at 135. Payee setters and the payee branches of
	 * parseNode store values as given, negatives included.
	 */
	private int payeeTop = 30;
	private int payeeLeft = 15;
	private int payeeWidth = 110;
	private int payeeHeight = 10;
	/**
	 * The second payee line starts absent. getPayee2Top returns 0 until one of its four values
	 * becomes non-zero, and from then on it adds margin.
	 */
	private int payee2Top = 0;
	private int payee2Left = 0;
	private int payee2Width = 0;
	private int payee2Height = 0;
	/**
	 * Bearer shares top 30 with payee and sits to its right at left 135. Its width of 20 ends at
	 * 155, within the default page width of 160.
	 */
	private int bearerTop = 30;
	private int bearerLeft = 135;
	private int bearerWidth = 20;
	private int bearerHeight = 10;
	/**
	 * The two default text lines are 10 apart, at tops 40 and 50, and both run 80 wide from left
	 * 20, so they end at 100.
	 */
	private int text1Top = 40;
	private int text1Left = 20;
	private int text1Width = 80;
	private int text1Height = 10;
	private int text2Top = 50;
	private int text2Left = 20;
	private int text2Width = 80;
	private int text2Height = 10;
	/**
	 * The third text line starts absent, but its setters clamp negatives like those of the first
	 * two lines.
	 */
	private int text3Top = 0;
	private int text3Left = 0;
	private int text3Width = 0;
	private int text3Height = 0;
	/**
	 * Nine extra box rectangles. Here they are declared top, left, height, width, while
	 * serializeBoxSettings, parseBoxSettings and the getters all deal in top, left, width, height.
	 * Neither save method writes them as patches; toXml packs them into the box_settings element.
	 */
	private int boxOneTop = 0;
	private int boxOneLeft = 0;
	private int boxOneHeight = 0;
	private int boxOneWidth = 0;
	private int boxTwoTop = 0;
	private int boxTwoLeft = 0;
	private int boxTwoHeight = 0;
	private int boxTwoWidth = 0;
	private int boxThreeTop = 0;
	private int boxThreeLeft = 0;
	private int boxThreeHeight = 0;
	private int boxThreeWidth = 0;
	private int boxFourTop = 0;
	private int boxFourLeft = 0;
	private int boxFourHeight = 0;
	private int boxFourWidth = 0;
	private int boxFiveTop = 0;
	private int boxFiveLeft = 0;
	private int boxFiveHeight = 0;
	private int boxFiveWidth = 0;
	private int boxSixTop = 0;
	private int boxSixLeft = 0;
	private int boxSixHeight = 0;
	private int boxSixWidth = 0;
	private int boxSevenTop = 0;
	private int boxSevenLeft = 0;
	private int boxSevenHeight = 0;
	private int boxSevenWidth = 0;
	private int boxEightTop = 0;
	private int boxEightLeft = 0;
	private int boxEightHeight = 0;
	private int boxEightWidth = 0;
	private int boxNineTop = 0;
	private int boxNineLeft = 0;
	private int boxNineHeight = 0;
	private int boxNineWidth = 0;
	/**
	 * Amount starts at top 40, level with the first text line and to its right, at left 120 and 30
	 * wide, so it ends at 150.
	 */
	private int amountTop = 40;
	private int amountLeft = 120;
	private int amountWidth = 30;
	private int amountHeight = 10;
	/**
	 * Crossed shares top 15 with the date and spans left 50 to 100, ending before the date box,
	 * which starts at 110.
	 */
	private int crossedTop = 15;
	private int crossedLeft = 50;
	private int crossedWidth = 50;
	private int crossedHeight = 10;
	/**
	 * The four label boxes below hold only rectangles. The words printed in them live in the four
	 * text fields further down. The not transferable rectangle is also the only rectangle the save
	 * methods write as patches.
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
	/**
	 * pv has two presence tests, hasPv and hasPvSize. Each other rectangle has at most one
	 * has-check, and several have none.
	 */
	private int pvTop = 0;
	private int pvLeft = 0;
	private int pvWidth = 0;
	private int pvHeight = 0;
	/**
	 * Both default to 2 and are stored without clamping. They travel in XML as pad1 and pad2, are
	 * saved as patches, and are returned by the date extra aliases at the end of the class.
	 */
	private int pad1 = 2;
	private int pad2 = 2;
	/**
	 * Becomes true on parse only when the text equals true in any letter case. Both save methods
	 * write the Boolean's string form, true or false.
	 */
	private boolean dateDistributed = false;
	/**
	 * Free text, empty by default. It is written to the status element and read back untrimmed,
	 * but neither save method writes it as a patch.
	 */
	private String status = "";
	/**
	 * The separator defaults to the word space and the format to YMD. Only the format is saved as
	 * a patch, while both are written to and read from XML. No method in this class interprets
	 * either value.
	 */
	private String dateSeparator = "space";
	private String dateFormat = "YMD";
	/**
	 * Each new template owns a fresh component template. clone copies it, so a clone has its own
	 * instance.
	 */
	private ComponentTemplate boxSettings = new ComponentTemplate();
	/**
	 * Default label texts. Saving writes the current texts as patch values even when they are
	 * unchanged.
	 */
	private String nonNegotiableText = "Non Negotiable";
	private String payableOnDateOnlyText = "Payable On-Date Only";
	private String firstPayeeOnlyText = "First Payee Only";
	private String notTransferableText = "Not Transferable";

	/**
	 * The box fields are already zero from their initialisers. Zero keeps every box absent until
	 * parseBoxSettings or a setter fills it.
	 */
	public ChequeTemplate() {
		this.boxOneTop = 0;
		this.boxOneLeft = 0;
		this.boxOneHeight = 0;
		this.boxOneWidth = 0;
		this.boxTwoTop = 0;
		this.boxTwoLeft = 0;
		this.boxTwoHeight = 0;
		this.boxTwoWidth = 0;
		this.boxThreeTop = 0;
		this.boxThreeLeft = 0;
		this.boxThreeHeight = 0;
		this.boxThreeWidth = 0;
		this.boxFourTop = 0;
		this.boxFourLeft = 0;
		this.boxFourHeight = 0;
		this.boxFourWidth = 0;
		this.boxFiveTop = 0;
		this.boxFiveLeft = 0;
		this.boxFiveHeight = 0;
		this.boxFiveWidth = 0;
		this.boxSixTop = 0;
		this.boxSixLeft = 0;
		this.boxSixHeight = 0;
		this.boxSixWidth = 0;
		this.boxSevenTop = 0;
		this.boxSevenLeft = 0;
		this.boxSevenHeight = 0;
		this.boxSevenWidth = 0;
		this.boxEightTop = 0;
		this.boxEightLeft = 0;
		this.boxEightHeight = 0;
		this.boxEightWidth = 0;
		this.boxNineTop = 0;
		this.boxNineLeft = 0;
		this.boxNineHeight = 0;
		this.boxNineWidth = 0;
	}

	/**
	 * Primitive and String fields are duplicated, and boxSettings is copied into a new
	 * ComponentTemplate, so changing it through one template leaves the other as it is.
	 */
	public final Object clone() {
		// super.clone makes a shallow field-by-field copy, so margin, id and every rectangle value
		// carry over and the immutable strings are shared. Only boxSettings is then swapped for a
		// new object.
		try {
			ChequeTemplate copy = (ChequeTemplate) super.clone();
			// Only the template id, name, default value and four bounds are moved across through
			// the getters and setters. The clone's component template therefore starts from a
			// fresh ComponentTemplate plus these seven values.
			copy.boxSettings = new ComponentTemplate();
			copy.boxSettings.setTemplateId(this.boxSettings.getTemplateId());
			copy.boxSettings.setName(this.boxSettings.getName());
			copy.boxSettings.setDefaultValue(this.boxSettings.getDefaultValue());
			copy.boxSettings.setTop(this.boxSettings.getTop());
			copy.boxSettings.setLeft(this.boxSettings.getLeft());
			copy.boxSettings.setHeight(this.boxSettings.getHeight());
			copy.boxSettings.setWidth(this.boxSettings.getWidth());
			return copy;
		}
		catch (CloneNotSupportedException cloneNotSupportedException) {
			// Because the class implements Cloneable, Object.clone does not throw here. If it did,
			// the trace would be printed and null returned to the caller.
			cloneNotSupportedException.printStackTrace();
			return null;
		}
	}

	public final void load(Connection connection)
	throws AppException {
		// Fills this object through TemplateDao.load, using the connection given. Which fields are
		// used to find the row is decided inside the DAO, and a failure reaches the caller as
		// AppException.
		TemplateDao templateDao = new TemplateDao();
		templateDao.load(connection, this);
	}

	public final boolean exists(Connection connection) {
		// Delegates the lookup to TemplateDao.exists on this object. Unlike load, it declares no
		// checked exception, so failures inside the DAO do not surface through this signature.
		TemplateDao templateDao = new TemplateDao();
		return templateDao.exists(connection, this);
	}

	/**
	 * Returns the raw list from the DAO. Both loaders create a new DAO per call and pass
	 * AppException through.
	 */
	public static ArrayList loadAll(Connection connection)
	throws AppException {
		TemplateDao templateDao = new TemplateDao();
		return templateDao.findOkTemplates(connection);
	}

	public static ArrayList loadAllTemplates(Connection connection)
	throws AppException {
		// Same shape as loadAll, but it calls findOkTemplatesWithoutConfig. The raw list leaves
		// callers to cast its elements themselves.
		TemplateDao templateDao = new TemplateDao();
		return templateDao.findOkTemplatesWithoutConfig(connection);
	}

	/**
	 * Writes the template row, then the extra settings as name/value patches, then the component
	 * template. updateWithTemplates repeats the same patch sequence. A setting added to one must
	 * be added to the other, or it is stored on only one path.
	 */
	public final void saveAsTemplate(Connection connection) throws AppException {
		// insert runs first. An exception from it, or from any later save or store, leaves the
		// remaining writes in this method undone, because nothing here catches AppException.
		TemplateDao templateDao = new TemplateDao();
		templateDao.insert(connection, this);
		// One DbPatch object is reused. Each save writes whatever name and version are set at that
		// moment, so every name/version pair must be saved before the next one is set.
		DbPatch dbPatch = new DbPatch();
		// Patch names are built from this.id as it stands after the insert call. For example, id 7
		// gives "TEMPLATE_PAD1_7".
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_T_" + this.id);
		// The top is read through the getter, so it includes margin unless the box is all zero.
		// Left, height and width below are the raw fields.
		dbPatch.setPatchVersion("" + this.getNotTransferableTop());
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_L_" + this.id);
		dbPatch.setPatchVersion("" + this.notTransferableLeft);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_H_" + this.id);
		dbPatch.setPatchVersion("" + this.notTransferableHeight);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_W_" + this.id);
		dbPatch.setPatchVersion("" + this.notTransferableWidth);
		dbPatch.save(connection);
		// Numbers are turned into strings by concatenating with the empty string. For example,
		// pad1 of 2 and id 7 store the value "2" under TEMPLATE_PAD1_7.
		dbPatch.setPatchName("TEMPLATE_PAD1_" + this.id);
		dbPatch.setPatchVersion("" + this.pad1);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_PAD2_" + this.id);
		dbPatch.setPatchVersion("" + this.pad2);
		dbPatch.save(connection);
		// Written as "true" or "false", which matches the case-insensitive check used when the XML
		// is read back.
		dbPatch.setPatchName("TEMPLATE_DATE_DISTRIBUTED_" + this.id);
		dbPatch.setPatchVersion("" + this.dateDistributed);
		dbPatch.save(connection);
		// The date format and the four label texts are passed as they are, without the
		// empty-string concatenation used for numbers and the Boolean.
		dbPatch.setPatchName("TEMPLATE_DATEFORMAT_" + this.id);
		dbPatch.setPatchVersion(this.dateFormat);
		dbPatch.save(connection);
		// The label keys reuse the XML element names NN, PODO, FPO and NT, followed by an
		// underscore and the id. For example, id 7 gives TEMPLATE_NN_7.
		dbPatch.setPatchName("TEMPLATE_NN_" + this.id);
		dbPatch.setPatchVersion(this.nonNegotiableText);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_PODO_" + this.id);
		dbPatch.setPatchVersion(this.payableOnDateOnlyText);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_FPO_" + this.id);
		dbPatch.setPatchVersion(this.firstPayeeOnlyText);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_NT_" + this.id);
		dbPatch.setPatchVersion(this.notTransferableText);
		dbPatch.save(connection);
		// The component template is tied to this id before it is stored, so it stays linked to the
		// row just written.
		this.boxSettings.setTemplateId(this.id);
		this.boxSettings.store(connection);
	}

	/**
	 * Same patch writes as saveAsTemplate, but the existing row is updated first. The patch names
	 * depend on id, so id must already identify the stored template.
	 */
	public final void updateWithTemplates(Connection connection)
	throws AppException {
		TemplateDao templateDao = new TemplateDao();
		// update runs before any patch is written. If it throws, no patch and no component
		// template change is made by this call.
		templateDao.update(connection, this);
		DbPatch dbPatch = new DbPatch();
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_T_" + this.id);
		// As in saveAsTemplate, the top goes through the getter and includes margin when the
		// rectangle is present. For example, a raw top of 8 with margin 4 is stored as 12, while
		// an all-zero rectangle stores 0.
		dbPatch.setPatchVersion("" + this.getNotTransferableTop());
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_L_" + this.id);
		dbPatch.setPatchVersion("" + this.notTransferableLeft);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_H_" + this.id);
		dbPatch.setPatchVersion("" + this.notTransferableHeight);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_TRANSFERABLE_W_" + this.id);
		dbPatch.setPatchVersion("" + this.notTransferableWidth);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_PAD1_" + this.id);
		dbPatch.setPatchVersion("" + this.pad1);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_PAD2_" + this.id);
		dbPatch.setPatchVersion("" + this.pad2);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_DATE_DISTRIBUTED_" + this.id);
		dbPatch.setPatchVersion("" + this.dateDistributed);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_DATEFORMAT_" + this.id);
		dbPatch.setPatchVersion(this.dateFormat);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_NN_" + this.id);
		dbPatch.setPatchVersion(this.nonNegotiableText);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_PODO_" + this.id);
		dbPatch.setPatchVersion(this.payableOnDateOnlyText);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_FPO_" + this.id);
		dbPatch.setPatchVersion(this.firstPayeeOnlyText);
		dbPatch.save(connection);
		dbPatch.setPatchName("TEMPLATE_NT_" + this.id);
		dbPatch.setPatchVersion(this.notTransferableText);
		dbPatch.save(connection);
		// The link is set on whatever object boxSettings holds at this moment. If setBoxSettings
		// or parseXml replaced it since the last save, the replacement is the one tied to this id
		// and stored.
		this.boxSettings.setTemplateId(this.id);
		this.boxSettings.store(connection);
	}

	/**
	 * Returns an empty string when no name is set, since name starts as "".
	 */
	public final String toString() {
		return this.name;
	}

	/**
	 * Builds the document that parseXml reads back. The name and the four label texts are passed
	 * through escapeHtml. No id element is written, so a template parsed from this output keeps id
	 * -1.
	 */
	public final String toXml(boolean bl) {
		// The whole document is built in memory under a single template root element. parseNode
		// looks for that element name to start a fresh instance when reading back.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<template>");
		stringBuffer.append("<name>" + ChequeUtils.escapeHtml(this.name) + "</name>");
		// Tops are written from the raw fields, without margin, so parsing restores the stored
		// layout rather than the shifted one.
		stringBuffer.append("<width>" + this.width + "</width>");
		stringBuffer.append("<height>" + this.height + "</height>");
		// Each rectangle is written in top, left, width, height order. parseNode matches elements
		// by tag name, so this order does not affect reading.
		stringBuffer.append("<date_t>" + this.dateTop + "</date_t>");
		stringBuffer.append("<date_l>" + this.dateLeft + "</date_l>");
		stringBuffer.append("<date_w>" + this.dateWidth + "</date_w>");
		stringBuffer.append("<date_h>" + this.dateHeight + "</date_h>");
		stringBuffer.append("<issue_t>" + this.issueTop + "</issue_t>");
		stringBuffer.append("<issue_l>" + this.issueLeft + "</issue_l>");
		stringBuffer.append("<issue_w>" + this.issueWidth + "</issue_w>");
		stringBuffer.append("<issue_h>" + this.issueHeight + "</issue_h>");
		stringBuffer.append("<payee_t>" + this.payeeTop + "</payee_t>");
		stringBuffer.append("<payee_l>" + this.payeeLeft + "</payee_l>");
		stringBuffer.append("<payee_w>" + this.payeeWidth + "</payee_w>");
		stringBuffer.append("<payee_h>" + this.payeeHeight + "</payee_h>");
		stringBuffer.append("<payee2_t>" + this.payee2Top + "</payee2_t>");
		stringBuffer.append("<payee2_l>" + this.payee2Left + "</payee2_l>");
		stringBuffer.append("<payee2_w>" + this.payee2Width + "</payee2_w>");
		stringBuffer.append("<payee2_h>" + this.payee2Height + "</payee2_h>");
		stringBuffer.append("<bearer_t>" + this.bearerTop + "</bearer_t>");
		stringBuffer.append("<bearer_l>" + this.bearerLeft + "</bearer_l>");
		stringBuffer.append("<bearer_w>" + this.bearerWidth + "</bearer_w>");
		stringBuffer.append("<bearer_h>" + this.bearerHeight + "</bearer_h>");
		stringBuffer.append("<text1_t>" + this.text1Top + "</text1_t>");
		stringBuffer.append("<text1_l>" + this.text1Left + "</text1_l>");
		stringBuffer.append("<text1_w>" + this.text1Width + "</text1_w>");
		stringBuffer.append("<text1_h>" + this.text1Height + "</text1_h>");
		stringBuffer.append("<text2_t>" + this.text2Top + "</text2_t>");
		stringBuffer.append("<text2_l>" + this.text2Left + "</text2_l>");
		stringBuffer.append("<text2_w>" + this.text2Width + "</text2_w>");
		stringBuffer.append("<text2_h>" + this.text2Height + "</text2_h>");
		stringBuffer.append("<text3_t>" + this.text3Top + "</text3_t>");
		stringBuffer.append("<text3_l>" + this.text3Left + "</text3_l>");
		stringBuffer.append("<text3_w>" + this.text3Width + "</text3_w>");
		stringBuffer.append("<text3_h>" + this.text3Height + "</text3_h>");
		stringBuffer.append("<amount_t>" + this.amountTop + "</amount_t>");
		stringBuffer.append("<amount_l>" + this.amountLeft + "</amount_l>");
		stringBuffer.append("<amount_w>" + this.amountWidth + "</amount_w>");
		stringBuffer.append("<amount_h>" + this.amountHeight + "</amount_h>");
		stringBuffer.append("<crossed_t>" + this.crossedTop + "</crossed_t>");
		stringBuffer.append("<crossed_l>" + this.crossedLeft + "</crossed_l>");
		stringBuffer.append("<crossed_w>" + this.crossedWidth + "</crossed_w>");
		stringBuffer.append("<crossed_h>" + this.crossedHeight + "</crossed_h>");
		stringBuffer.append("<non_negotiable_t>" + this.nonNegotiableTop + "</non_negotiable_t>");
		stringBuffer.append("<non_negotiable_l>" + this.nonNegotiableLeft + "</non_negotiable_l>");
		stringBuffer.append("<non_negotiable_w>" + this.nonNegotiableWidth + "</non_negotiable_w>");
		stringBuffer.append("<non_negotiable_h>" + this.nonNegotiableHeight + "</non_negotiable_h>");
		stringBuffer.append("<not_transferable_t>" + this.notTransferableTop + "</not_transferable_t>");
		stringBuffer.append("<not_transferable_l>" + this.notTransferableLeft + "</not_transferable_l>");
		stringBuffer.append("<not_transferable_w>" + this.notTransferableWidth + "</not_transferable_w>");
		stringBuffer.append("<not_transferable_h>" + this.notTransferableHeight + "</not_transferable_h>");
		stringBuffer.append("<first_payee_only_t>" + this.firstPayeeOnlyTop + "</first_payee_only_t>");
		stringBuffer.append("<first_payee_only_l>" + this.firstPayeeOnlyLeft + "</first_payee_only_l>");
		stringBuffer.append("<first_payee_only_w>" + this.firstPayeeOnlyWidth + "</first_payee_only_w>");
		stringBuffer.append("<first_payee_only_h>" + this.firstPayeeOnlyHeight + "</first_payee_only_h>");
		stringBuffer.append("<payable_on_date_only_t>" + this.payableOnDateOnlyTop + "</payable_on_date_only_t>");
		stringBuffer.append("<payable_on_date_only_l>" + this.payableOnDateOnlyLeft + "</payable_on_date_only_l>");
		stringBuffer.append("<payable_on_date_only_w>" + this.payableOnDateOnlyWidth + "</payable_on_date_only_w>");
		stringBuffer.append("<payable_on_date_only_h>" + this.payableOnDateOnlyHeight + "</payable_on_date_only_h>");
		stringBuffer.append("<pv_t>" + this.pvTop + "</pv_t>");
		stringBuffer.append("<pv_l>" + this.pvLeft + "</pv_l>");
		stringBuffer.append("<pv_w>" + this.pvWidth + "</pv_w>");
		stringBuffer.append("<pv_h>" + this.pvHeight + "</pv_h>");
		// pad1, pad2 and date_distributed carry raw values. A false flag prints as false, which
		// parsing turns back into false.
		stringBuffer.append("<pad1>" + this.pad1 + "</pad1>");
		stringBuffer.append("<pad2>" + this.pad2 + "</pad2>");
		stringBuffer.append("<date_distributed>" + this.dateDistributed + "</date_distributed>");
		stringBuffer.append("<date_format>" + this.dateFormat + "</date_format>");
		// status, date_format and date_separator are appended as they are. Only name and the four
		// label texts pass through escapeHtml.
		stringBuffer.append("<status>" + this.status + "</status>");
		stringBuffer.append("<date_separator>" + this.dateSeparator + "</date_separator>");
		// The component template writes its own XML here. parseNode finds its "component" element
		// and hands that element to ComponentTemplate.parseXml.
		stringBuffer.append(this.boxSettings.toXml());
		// The label elements follow the component XML. Since parsing matches by tag, their
		// position relative to the component element makes no difference.
		stringBuffer.append("<NN>" + ChequeUtils.escapeHtml(this.nonNegotiableText) + "</NN>");
		stringBuffer.append("<PODO>" + ChequeUtils.escapeHtml(this.payableOnDateOnlyText) + "</PODO>");
		stringBuffer.append("<FPO>" + ChequeUtils.escapeHtml(this.firstPayeeOnlyText) + "</FPO>");
		stringBuffer.append("<NT>" + ChequeUtils.escapeHtml(this.notTransferableText) + "</NT>");
		// The nine box rectangles travel as a single text value in the serializeBoxSettings
		// format, and parseBoxSettings reads them back.
		stringBuffer.append("<box_settings>" + this.serializeBoxSettings() + "</box_settings>");
		stringBuffer.append("</template>");
		return stringBuffer.toString();
	}

	/**
	 * Returns one ChequeTemplate per template element, in document order. A blank string yields an
	 * empty list without parsing, and a null string throws NullPointerException at trim. Parse or
	 * read failures are printed and give an empty list, because build fails before any template is
	 * collected.
	 */
	public static ArrayList parseXml(String xml) {
		StringReader stringReader = new StringReader(xml);
		ArrayList<ChequeTemplate> arrayList = new ArrayList<ChequeTemplate>();
		if (xml.trim().length() > 0) {
			// A new SAXBuilder is made on each call, so the feature set on the next line applies
			// only to this parse.
			SAXBuilder saxBuilder = new SAXBuilder();
			// template XML never carries a DOCTYPE; refusing it blocks external entities
			saxBuilder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			try {
				// build reads the whole string before any field is touched. A malformed document
				// therefore adds nothing to the list, rather than a partly filled template.
				Document document = saxBuilder.build(stringReader);
				// Starts with a placeholder template and an empty tag. Each template element
				// replaces the placeholder with a fresh instance, so values outside a template
				// element are never added to the list.
				ChequeTemplate.parseNode(arrayList, new ChequeTemplate(), "", document, 0, xml);
			}
			catch (JDOMException jdomException) {
				jdomException.printStackTrace();
			}
			catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
		// A template is added when its element has been fully walked. A template element nested
		// inside another would be added before the outer one, since the inner one finishes first.
		return arrayList;
	}

	/*
	 * Walks the parsed tree; text nodes are assigned to the field named by the enclosing element's tag.
	 */
	private static void parseNode(ArrayList arrayList, ChequeTemplate chequeTemplate, String tag, Object node, int depth, String xml) {
		// Each element sets the tag for its children. The innermost enclosing element's tag
		// decides which field a text node fills.
		if (node instanceof Element) {
			Element element = (Element)node;
			// A fresh instance per template element keeps sibling templates from sharing values.
			if (element.getName().equals("template")) {
				// Reassigning the parameter affects only this call and the children it recurses
				// into. The caller's variable still refers to the instance it passed, so later
				// siblings are unaffected.
				chequeTemplate = new ChequeTemplate();
			}
			// The tag passed down is this element's name. Whitespace text directly under the
			// template element therefore carries the tag "template" and matches no field.
			if (!(tag = element.getName()).equals("component")) {
				// getContent returns every child node, including whitespace text and comments.
				// Comments match none of the three type checks and are ignored.
				List list = element.getContent();
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					Object child = iterator.next();
					// Each child receives this element's name as its tag. For example, in
					// <date_t>15</date_t> the text child 15 arrives with tag date_t.
					ChequeTemplate.parseNode(arrayList, chequeTemplate, tag, child, depth + 1, xml);
				}
			} else {
				// Reparses just this element. boxSettings is
				// replaced only when exactly one component is found there; otherwise the existing
				// one is kept.
				ArrayList<ComponentTemplate> components = ComponentTemplate.parseXml(new XMLOutputter().outputString(element));
				// The component element is turned back into a string by XMLOutputter and parsed
				// again on its own by ComponentTemplate.parseXml. Its children are not walked
				// here.
				if (components.size() == 1) {
					ComponentTemplate componentTemplate = components.get(0);
					chequeTemplate.boxSettings = componentTemplate;
				}
			}
			// The template is added only after all its children are processed, so the list entry
			// is fully populated.
			if (element.getName().equalsIgnoreCase("template")) {
				// The return ends only this call. Siblings of the template element are still
				// visited by the loop in the parent call.
				arrayList.add(chequeTemplate);
				return;
			}
		} else if (node instanceof Document) {
			// The Document node is the entry point. Its children are usually the root element plus
			// any comments or processing instructions, and each is visited with the placeholder
			// template and the empty tag.
			Document document = (Document)node;
			List list = document.getContent();
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Object child = iterator.next();
				ChequeTemplate.parseNode(arrayList, chequeTemplate, tag, child, depth + 1, xml);
			}
		} else if (node instanceof Text) {
			// In JDOM, CDATA extends Text, so a CDATA section is handled the same way as plain
			// text under the same tag.
			Text text = (Text)node;
			// Text is parsed without trimming. A number with surrounding whitespace fails, the
			// error is printed, and the field keeps its current value. The same holds for every
			// numeric tag below.
			if (tag.equals("id")) {
				// toXml writes no id, but a hand-written id element is honoured. For example,
				// <id>42</id> sets id to 42. Text that is not a whole number leaves id unchanged.
				try {
					long l = Long.parseLong(text.getText());
					chequeTemplate.id = l;
				}
				catch (NumberFormatException numberFormatException) {
					numberFormatException.printStackTrace();
				}
			} else {
				// Returns early. The status branch below has no return but reaches the end with
				// nothing else to do.
				if (tag.equals("name")) {
					// Name text is taken untrimmed, so <name> A </name> stores the name with its
					// spaces. An empty name element has no text child, so the name keeps its
					// earlier value.
					String value = text.getText();
					chequeTemplate.name = value;
					return;
				}
				if (tag.equals("status")) {
					// Status is also taken untrimmed. An empty status element leaves the earlier
					// value, which is empty for a fresh instance.
					String value = text.getText();
					chequeTemplate.status = value;
				} else {
					// Width, height, date, bearer, text, amount and crossed values go through
					// setters, which turn negatives into 0. Issue, payee, payee2, pv, pad and the
					// label-box values below are assigned directly and keep negatives.
					if (tag.equals("width")) {
						try {
							// Integer.parseInt accepts a leading sign, so <width>-5</width> parses
							// and reaches setWidth, which stores 0.
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setWidth(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("height")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setHeight(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("date_t")) {
						try {
							// The parsed top is stored raw, and margin is added only when it is
							// read. For example, date_t 15 with margin 3 makes getDateTop return
							// 18.
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setDateTop(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("date_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setDateLeft(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("date_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setDateWidth(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("date_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setDateHeight(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("issue_t")) {
						try {
							// Issue values are assigned directly. issue_t -4 is stored as -4,
							// whereas date_t -4 becomes 0 through setDateTop.
							int value = Integer.parseInt(text.getText());
							chequeTemplate.issueTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("issue_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.issueLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("issue_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.issueWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("issue_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.issueHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// Payee values are assigned directly. Calling the payee setters would
							// store the same values, since those setters do not clamp.
							chequeTemplate.payeeTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payeeLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payeeWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payeeHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee2_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// A payee2 value of 0 leaves the rectangle absent only if its other
							// three values are also 0. Any non-zero value makes getPayee2Top start
							// adding margin.
							chequeTemplate.payee2Top = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee2_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payee2Left = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee2_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payee2Width = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payee2_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payee2Height = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("bearer_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// Bearer values go through the clamping setters, like the date values.
							chequeTemplate.setBearerTop(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("bearer_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setBearerLeft(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("bearer_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setBearerWidth(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("bearer_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setBearerHeight(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text1_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// All three text lines use clamping setters. Because the third line
							// starts absent, its first non-zero parsed value makes getText3Top
							// start adding margin.
							chequeTemplate.setText1Top(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text1_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText1Left(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text1_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText1Width(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text1_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText1Height(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text2_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText2Top(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text2_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText2Left(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text2_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText2Width(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text2_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText2Height(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text3_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText3Top(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text3_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText3Left(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text3_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText3Width(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("text3_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setText3Height(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("amount_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// Amount values, and the crossed values below, also clamp through
							// their setters.
							chequeTemplate.setAmountTop(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("amount_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setAmountLeft(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("amount_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setAmountWidth(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("amount_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setAmountHeight(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("crossed_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setCrossedTop(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("crossed_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setCrossedLeft(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("crossed_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setCrossedWidth(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("crossed_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.setCrossedHeight(value);
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("non_negotiable_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// The four label rectangles are assigned directly and keep negatives.
							// Each has a has-check that reads these raw fields.
							chequeTemplate.nonNegotiableTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("non_negotiable_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.nonNegotiableLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("non_negotiable_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.nonNegotiableWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("non_negotiable_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.nonNegotiableHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("not_transferable_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// This raw top is what toXml writes back out, whereas the save methods
							// write getNotTransferableTop, which includes margin.
							chequeTemplate.notTransferableTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("not_transferable_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.notTransferableLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("not_transferable_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.notTransferableWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("not_transferable_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.notTransferableHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("first_payee_only_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.firstPayeeOnlyTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("first_payee_only_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.firstPayeeOnlyLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("first_payee_only_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.firstPayeeOnlyWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("first_payee_only_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.firstPayeeOnlyHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payable_on_date_only_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// The payable on date only values are assigned raw.
							// hasPayableOnDateOnly and isPostDatedEnabled read them without
							// margin.
							chequeTemplate.payableOnDateOnlyTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payable_on_date_only_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payableOnDateOnlyLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payable_on_date_only_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payableOnDateOnlyWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("payable_on_date_only_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.payableOnDateOnlyHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("pv_t")) {
						try {
							int value = Integer.parseInt(text.getText());
							// pv values are assigned raw. hasPv and hasPvSize then test them
							// without margin.
							chequeTemplate.pvTop = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("pv_l")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.pvLeft = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("pv_w")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.pvWidth = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("pv_h")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.pvHeight = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("pad1")) {
						try {
							int value = Integer.parseInt(text.getText());
							// Assigned directly, keeping negatives, just as setPad1 and setPad2
							// do.
							chequeTemplate.pad1 = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					if (tag.equals("pad2")) {
						try {
							int value = Integer.parseInt(text.getText());
							chequeTemplate.pad2 = value;
							return;
						}
						catch (NumberFormatException numberFormatException) {
							numberFormatException.printStackTrace();
							return;
						}
					}
					// Any text other than "true" in any letter case, including blank text, sets
					// false.
					if (tag.equals("date_distributed")) {
						if (text.getText().equalsIgnoreCase("TRUE")) {
							chequeTemplate.dateDistributed = true;
							return;
						}
						chequeTemplate.dateDistributed = false;
						return;
					}
					if (tag.equals("date_format")) {
						String value = text.getText();
						// Stored untrimmed. Nothing in this class checks the contents, so any text
						// becomes the date format, and it is saved as a patch on the next save.
						chequeTemplate.dateFormat = value;
						return;
					}
					if (tag.equals("date_separator")) {
						String value = text.getText();
						// Stored untrimmed like the format. Unlike the format, the separator is
						// not among the values the save methods write.
						chequeTemplate.dateSeparator = value;
						return;
					}
					if (tag.equals("NN")) {
						String value = text.getText();
						// The label text arrives after the XML parser has already turned
						// predefined entity references such as &amp; back into characters.
						chequeTemplate.nonNegotiableText = value;
						return;
					}
					if (tag.equals("PODO")) {
						String value = text.getText();
						chequeTemplate.payableOnDateOnlyText = value;
						return;
					}
					if (tag.equals("FPO")) {
						String value = text.getText();
						chequeTemplate.firstPayeeOnlyText = value;
						return;
					}
					if (tag.equals("NT")) {
						String value = text.getText();
						chequeTemplate.notTransferableText = value;
						return;
					}
					// This is the last tag handled. Any other tag is ignored, and its field keeps
					// its current value.
					if (tag.equals("box_settings")) {
						// Without a box_settings element the nine boxes keep the all-zero values
						// that a fresh instance gets from its initialisers.
						chequeTemplate.parseBoxSettings(text.getText());
					}
				}
			}
		}
	}

	public final int getAmountHeight() {
		// Height and width come back unchanged, with no margin. Only tops are shifted.
		return this.amountHeight;
	}

	/**
	 * A negative value is stored as 0. The same clamping applies to the other date, bearer, text,
	 * amount and crossed setters and to setWidth and setHeight.
	 */
	public final void setAmountHeight(int n) {
		if (n < 0) {
			n = 0;
		}
		this.amountHeight = n;
	}

	public final int getAmountLeft() {
		return this.amountLeft;
	}

	public final void setAmountLeft(int n) {
		if (n < 0) {
			n = 0;
		}
		this.amountLeft = n;
	}

	public final int getAmountWidth() {
		return this.amountWidth;
	}

	public final void setAmountWidth(int n) {
		if (n < 0) {
			n = 0;
		}
		this.amountWidth = n;
	}

	/**
	 * Margin is added only when the rectangle is not all zero, so an absent box still reads 0. For
	 * example, margin 5 and top 40 give 45, while top, left, width and height all 0 give 0
	 * whatever the margin. Every other top getter follows the same rule.
	 */
	public final int getAmountTop() {
		if (this.amountTop == 0 && this.amountHeight == 0 && this.amountLeft == 0 && this.amountWidth == 0) {
			return this.amountTop;
		}
		// Plain int addition: a negative margin can push a result below zero. For example, top 2
		// and margin -5 give -3.
		return this.amountTop + this.margin;
	}

	public final void setAmountTop(int n) {
		if (n < 0) {
			n = 0;
		}
		this.amountTop = n;
	}

	public final int getBearerHeight() {
		return this.bearerHeight;
	}

	public final void setBearerHeight(int n) {
		if (n < 0) {
			n = 0;
		}
		this.bearerHeight = n;
	}

	public final int getBearerLeft() {
		return this.bearerLeft;
	}

	public final void setBearerLeft(int n) {
		if (n < 0) {
			n = 0;
		}
		this.bearerLeft = n;
	}

	public final int getBearerWidth() {
		return this.bearerWidth;
	}

	public final void setBearerWidth(int n) {
		if (n < 0) {
			n = 0;
		}
		this.bearerWidth = n;
	}

	public final int getBearerTop() {
		// The default bearer rectangle is present, so a new template returns 30 plus margin here.
		if (this.bearerTop == 0 && this.bearerHeight == 0 && this.bearerLeft == 0 && this.bearerWidth == 0) {
			return this.bearerTop;
		}
		return this.bearerTop + this.margin;
	}

	public final void setBearerTop(int n) {
		if (n < 0) {
			n = 0;
		}
		this.bearerTop = n;
	}

	public final int getCrossedHeight() {
		return this.crossedHeight;
	}

	public final void setCrossedHeight(int n) {
		if (n < 0) {
			n = 0;
		}
		this.crossedHeight = n;
	}

	public final int getCrossedLeft() {
		return this.crossedLeft;
	}

	public final void setCrossedLeft(int n) {
		if (n < 0) {
			n = 0;
		}
		this.crossedLeft = n;
	}

	public final int getCrossedWidth() {
		return this.crossedWidth;
	}

	public final void setCrossedWidth(int n) {
		if (n < 0) {
			n = 0;
		}
		this.crossedWidth = n;
	}

	public final int getCrossedTop() {
		// With the default values this returns 15 plus margin, the same as getDateTop.
		if (this.crossedTop == 0 && this.crossedHeight == 0 && this.crossedLeft == 0 && this.crossedWidth == 0) {
			return this.crossedTop;
		}
		return this.crossedTop + this.margin;
	}

	public final void setCrossedTop(int n) {
		if (n < 0) {
			n = 0;
		}
		this.crossedTop = n;
	}

	public final int getDateHeight() {
		return this.dateHeight;
	}

	public final void setDateHeight(int n) {
		if (n < 0) {
			n = 0;
		}
		this.dateHeight = n;
	}

	public final int getDateLeft() {
		return this.dateLeft;
	}

	public final void setDateLeft(int n) {
		if (n < 0) {
			n = 0;
		}
		this.dateLeft = n;
	}

	public final int getDateWidth() {
		return this.dateWidth;
	}

	public final void setDateWidth(int n) {
		if (n < 0) {
			n = 0;
		}
		this.dateWidth = n;
	}

	public final int getDateTop() {
		// The absence test reads the raw fields, so margin never changes whether a rectangle
		// counts as absent.
		if (this.dateTop == 0 && this.dateHeight == 0 && this.dateLeft == 0 && this.dateWidth == 0) {
			return this.dateTop;
		}
		return this.dateTop + this.margin;
	}

	public final void setDateTop(int n) {
		if (n < 0) {
			n = 0;
		}
		this.dateTop = n;
	}

	public final int getHeight() {
		return this.height;
	}

	public final void setHeight(int n) {
		if (n < 0) {
			n = 0;
		}
		this.height = n;
	}

	public final long getId() {
		// Returns -1 until something assigns id, such as setId or an id element met while parsing.
		return this.id;
	}

	/**
	 * The value is not validated. -1 is the initial value.
	 */
	public final void setId(long l) {
		this.id = l;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String string) {
		// Any string is accepted, including null. toString then returns that same value.
		this.name = string;
	}

	public final int getPayeeHeight() {
		return this.payeeHeight;
	}

	/**
	 * No clamping here. Negative payee, payee2, issue, pad, label-box, pv and box values are
	 * stored as given.
	 */
	public final void setPayeeHeight(int n) {
		this.payeeHeight = n;
	}

	public final void setPayeeLeft(int n) {
		this.payeeLeft = n;
	}

	public final void setPayeeWidth(int n) {
		this.payeeWidth = n;
	}

	public final int getPayeeLeft() {
		return this.payeeLeft;
	}

	public final void setPayeeTop(int n) {
		this.payeeTop = n;
	}

	public final int getPayeeWidth() {
		return this.payeeWidth;
	}

	public final void setText1Height(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text1Height = n;
	}

	public final int getPayeeTop() {
		// The default payee rectangle is present, so with margin 5 this returns 35.
		if (this.payeeTop == 0 && this.payeeHeight == 0 && this.payeeLeft == 0 && this.payeeWidth == 0) {
			return this.payeeTop;
		}
		return this.payeeTop + this.margin;
	}

	public final void setText1Left(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text1Left = n;
	}

	public final String getStatus() {
		// Returned as set or parsed, untrimmed, and empty for a new template.
		return this.status;
	}

	public final void setText1Width(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text1Width = n;
	}

	public final int getText1Height() {
		return this.text1Height;
	}

	public final void setText1Top(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text1Top = n;
	}

	public final int getText1Left() {
		return this.text1Left;
	}

	public final void setText2Height(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text2Height = n;
	}

	public final int getText1Width() {
		return this.text1Width;
	}

	public final void setText2Left(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text2Left = n;
	}

	public final int getText1Top() {
		// The first line's default gives 40 plus margin and the second line's gives 50 plus
		// margin, so the 10-unit gap holds whatever the margin.
		if (this.text1Top == 0 && this.text1Height == 0 && this.text1Left == 0 && this.text1Width == 0) {
			return this.text1Top;
		}
		return this.text1Top + this.margin;
	}

	public final void setText2Width(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text2Width = n;
	}

	public final int getText2Height() {
		return this.text2Height;
	}

	public final void setText2Top(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text2Top = n;
	}

	public final int getText2Left() {
		return this.text2Left;
	}

	public final void setWidth(int n) {
		if (n < 0) {
			n = 0;
		}
		this.width = n;
	}

	public final int getText2Width() {
		return this.text2Width;
	}

	public final void setIssueHeight(int n) {
		// Issue setters do not clamp, unlike the date setters, next to which issue appears in the
		// XML.
		this.issueHeight = n;
	}

	public final int getText2Top() {
		if (this.text2Top == 0 && this.text2Height == 0 && this.text2Left == 0 && this.text2Width == 0) {
			return this.text2Top;
		}
		return this.text2Top + this.margin;
	}

	public final void setIssueLeft(int n) {
		this.issueLeft = n;
	}

	public final int getWidth() {
		return this.width;
	}

	public final void setIssueTop(int n) {
		this.issueTop = n;
	}

	public final int getIssueHeight() {
		return this.issueHeight;
	}

	public final void setIssueWidth(int n) {
		this.issueWidth = n;
	}

	public final int getIssueLeft() {
		return this.issueLeft;
	}

	public final void setPad1(int n) {
		this.pad1 = n;
	}

	public final int getIssueTop() {
		// Issue is absent on a new template, so this returns 0 regardless of margin until one of
		// its values is set.
		if (this.issueTop == 0 && this.issueHeight == 0 && this.issueLeft == 0 && this.issueWidth == 0) {
			return this.issueTop;
		}
		return this.issueTop + this.margin;
	}

	public final void setPad2(int n) {
		this.pad2 = n;
	}

	public final int getIssueWidth() {
		return this.issueWidth;
	}

	public final void setNonNegotiableHeight(int n) {
		this.nonNegotiableHeight = n;
	}

	/**
	 * Tests the raw fields, so margin plays no part. An all-zero rectangle means no issue field,
	 * which is the case for a new template. The other has-checks work the same way.
	 */
	public final boolean hasIssue() {
		return !(this.issueTop + this.issueHeight + this.issueLeft + this.issueWidth == 0);
	}

	public final void setNonNegotiableLeft(int n) {
		this.nonNegotiableLeft = n;
	}

	public final int getPad1() {
		return this.pad1;
	}

	public final void setNonNegotiableTop(int n) {
		this.nonNegotiableTop = n;
	}

	public final int getPad2() {
		return this.pad2;
	}

	public final void setNonNegotiableWidth(int n) {
		this.nonNegotiableWidth = n;
	}

	public final String getDateFormat() {
		// Returns YMD unless the format was set or parsed.
		return this.dateFormat;
	}

	public final void setFirstPayeeOnlyHeight(int n) {
		this.firstPayeeOnlyHeight = n;
	}

	public final int getNonNegotiableHeight() {
		return this.nonNegotiableHeight;
	}

	public final void setFirstPayeeOnlyLeft(int n) {
		this.firstPayeeOnlyLeft = n;
	}

	public final int getNonNegotiableLeft() {
		return this.nonNegotiableLeft;
	}

	public final void setFirstPayeeOnlyTop(int n) {
		this.firstPayeeOnlyTop = n;
	}

	public final int getNonNegotiableTop() {
		if (this.nonNegotiableTop == 0 && this.nonNegotiableHeight == 0 && this.nonNegotiableLeft == 0 && this.nonNegotiableWidth == 0) {
			return this.nonNegotiableTop;
		}
		return this.nonNegotiableTop + this.margin;
	}

	public final void setFirstPayeeOnlyWidth(int n) {
		this.firstPayeeOnlyWidth = n;
	}

	public final int getNonNegotiableWidth() {
		return this.nonNegotiableWidth;
	}

	public final void setPayableOnDateOnlyHeight(int n) {
		this.payableOnDateOnlyHeight = n;
	}

	public final int getFirstPayeeOnlyHeight() {
		return this.firstPayeeOnlyHeight;
	}

	public final void setPayableOnDateOnlyLeft(int n) {
		this.payableOnDateOnlyLeft = n;
	}

	public final int getFirstPayeeOnlyLeft() {
		return this.firstPayeeOnlyLeft;
	}

	public final void setPayableOnDateOnlyTop(int n) {
		this.payableOnDateOnlyTop = n;
	}

	public final int getFirstPayeeOnlyTop() {
		if (this.firstPayeeOnlyTop == 0 && this.firstPayeeOnlyHeight == 0 && this.firstPayeeOnlyLeft == 0 && this.firstPayeeOnlyWidth == 0) {
			return this.firstPayeeOnlyTop;
		}
		return this.firstPayeeOnlyTop + this.margin;
	}

	public final void setPayableOnDateOnlyWidth(int n) {
		this.payableOnDateOnlyWidth = n;
	}

	public final int getFirstPayeeOnlyWidth() {
		return this.firstPayeeOnlyWidth;
	}

	public final void setNotTransferableHeight(int n) {
		this.notTransferableHeight = n;
	}

	public final int getPayableOnDateOnlyHeight() {
		return this.payableOnDateOnlyHeight;
	}

	public final void setNotTransferableLeft(int n) {
		this.notTransferableLeft = n;
	}

	public final int getPayableOnDateOnlyLeft() {
		return this.payableOnDateOnlyLeft;
	}

	public final void setNotTransferableTop(int n) {
		this.notTransferableTop = n;
	}

	public final int getPayableOnDateOnlyTop() {
		if (this.payableOnDateOnlyTop == 0 && this.payableOnDateOnlyHeight == 0 && this.payableOnDateOnlyLeft == 0 && this.payableOnDateOnlyWidth == 0) {
			return this.payableOnDateOnlyTop;
		}
		return this.payableOnDateOnlyTop + this.margin;
	}

	public final void setNotTransferableWidth(int n) {
		this.notTransferableWidth = n;
	}

	public final int getPayableOnDateOnlyWidth() {
		return this.payableOnDateOnlyWidth;
	}

	public final void setPayee2Top(int n) {
		this.payee2Top = n;
	}

	/**
	 * With the default values 30, 135, 20 and 10 this is true for a new template, as is
	 * hasCrossed.
	 */
	public final boolean hasBearer() {
		return !(this.bearerTop + this.bearerHeight + this.bearerLeft + this.bearerWidth == 0);
	}

	public final void setPayee2Left(int n) {
		this.payee2Left = n;
	}

	public final boolean hasCrossed() {
		// The same sum test as hasBearer, with the terms in another order. Addition order does not
		// change the result.
		return !(this.crossedLeft + this.crossedHeight + this.crossedWidth + this.crossedTop == 0);
	}

	public final void setPayee2Width(int n) {
		this.payee2Width = n;
	}

	public final boolean hasNotTransferable() {
		// Both save methods write the not transferable rectangle whatever this returns, including
		// an all-zero one, which saves four zeros.
		return !(this.notTransferableTop + this.notTransferableHeight + this.notTransferableLeft + this.notTransferableWidth == 0);
	}

	public final void setPayee2Height(int n) {
		this.payee2Height = n;
	}

	public final boolean hasNonNegotiable() {
		return !(this.nonNegotiableTop + this.nonNegotiableHeight + this.nonNegotiableLeft + this.nonNegotiableWidth == 0);
	}

	public final void setText3Top(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text3Top = n;
	}

	public final boolean hasFirstPayeeOnly() {
		return !(this.firstPayeeOnlyTop + this.firstPayeeOnlyHeight + this.firstPayeeOnlyLeft + this.firstPayeeOnlyWidth == 0);
	}

	public final void setText3Left(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text3Left = n;
	}

	public final boolean hasPayableOnDateOnly() {
		return !(this.payableOnDateOnlyTop + this.payableOnDateOnlyHeight + this.payableOnDateOnlyLeft + this.payableOnDateOnlyWidth == 0);
	}

	public final void setText3Width(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text3Width = n;
	}

	public final int getNotTransferableHeight() {
		return this.notTransferableHeight;
	}

	public final void setText3Height(int n) {
		if (n < 0) {
			n = 0;
		}
		this.text3Height = n;
	}

	public final int getNotTransferableLeft() {
		return this.notTransferableLeft;
	}

	public final void setPvTop(int n) {
		this.pvTop = n;
	}

	public final int getNotTransferableTop() {
		// The save methods read this getter, so the stored top reflects the margin in force at
		// save time. An absent rectangle saves 0.
		if (this.notTransferableTop == 0 && this.notTransferableHeight == 0 && this.notTransferableLeft == 0 && this.notTransferableWidth == 0) {
			return this.notTransferableTop;
		}
		return this.notTransferableTop + this.margin;
	}

	public final void setPvLeft(int n) {
		this.pvLeft = n;
	}

	public final int getNotTransferableWidth() {
		return this.notTransferableWidth;
	}

	public final void setPvWidth(int n) {
		this.pvWidth = n;
	}

	/**
	 * Delegates to the component template. The nine box rectangles are not consulted.
	 */
	public final boolean hasBoxSettings() {
		return this.boxSettings.hasBounds();
	}

	public final void setPvHeight(int n) {
		this.pvHeight = n;
	}

	public final ComponentTemplate getBoxSettings() {
		// Returns the object held, not a copy. Changes made through it are seen by toXml and
		// stored by the next saveAsTemplate or updateWithTemplates.
		return this.boxSettings;
	}

	public final void setBoxTwoTop(int n) {
		this.boxTwoTop = n;
	}

	public final String getFirstPayeeOnlyText() {
		// Defaults to First Payee Only. The save methods write it under TEMPLATE_FPO_ followed by
		// the id.
		return this.firstPayeeOnlyText;
	}

	public final void setBoxTwoLeft(int n) {
		this.boxTwoLeft = n;
	}

	public final String getNonNegotiableText() {
		return this.nonNegotiableText;
	}

	public final void setBoxTwoHeight(int n) {
		this.boxTwoHeight = n;
	}

	public final String getNotTransferableText() {
		return this.notTransferableText;
	}

	public final void setBoxTwoWidth(int n) {
		this.boxTwoWidth = n;
	}

	public final String getPayableOnDateOnlyText() {
		return this.payableOnDateOnlyText;
	}

	public final void setBoxThreeTop(int n) {
		this.boxThreeTop = n;
	}

	public final String getDateSeparator() {
		return this.dateSeparator;
	}

	public final void setBoxThreeLeft(int n) {
		this.boxThreeLeft = n;
	}

	public final int getPayee2Top() {
		// payee2 starts absent, so this returns 0 for a new template whatever the margin.
		if (this.payee2Top == 0 && this.payee2Height == 0 && this.payee2Left == 0 && this.payee2Width == 0) {
			return this.payee2Top;
		}
		return this.payee2Top + this.margin;
	}

	public final void setBoxThreeHeight(int n) {
		this.boxThreeHeight = n;
	}

	public final int getPayee2Left() {
		return this.payee2Left;
	}

	public final void setBoxThreeWidth(int n) {
		this.boxThreeWidth = n;
	}

	public final int getPayee2Width() {
		return this.payee2Width;
	}

	public final void setBoxFourTop(int n) {
		this.boxFourTop = n;
	}

	public final int getPayee2Height() {
		return this.payee2Height;
	}

	public final void setBoxFourLeft(int n) {
		this.boxFourLeft = n;
	}

	public final boolean isDateDistributed() {
		// False for a new template. toXml writes it and parsing restores it, so it survives a
		// round trip.
		return this.dateDistributed;
	}

	public final void setBoxFourHeight(int n) {
		this.boxFourHeight = n;
	}

	public final int getText3Top() {
		if (this.text3Top == 0 && this.text3Height == 0 && this.text3Left == 0 && this.text3Width == 0) {
			return this.text3Top;
		}
		return this.text3Top + this.margin;
	}

	public final void setBoxFourWidth(int n) {
		this.boxFourWidth = n;
	}

	public final int getText3Left() {
		return this.text3Left;
	}

	public final void setBoxFiveTop(int n) {
		this.boxFiveTop = n;
	}

	public final int getText3Width() {
		return this.text3Width;
	}

	public final void setBoxFiveLeft(int n) {
		this.boxFiveLeft = n;
	}

	public final int getText3Height() {
		return this.text3Height;
	}

	public final void setBoxFiveWidth(int n) {
		this.boxFiveWidth = n;
	}

	public final int getPvTop() {
		// This uses the same four-way zero test as hasPv, so it adds margin exactly when hasPv is
		// true.
		if (this.pvTop == 0 && this.pvHeight == 0 && this.pvLeft == 0 && this.pvWidth == 0) {
			return this.pvTop;
		}
		return this.pvTop + this.margin;
	}

	public final void setBoxFiveHeight(int n) {
		this.boxFiveHeight = n;
	}

	public final int getPvLeft() {
		return this.pvLeft;
	}

	public final void setBoxSixTop(int n) {
		this.boxSixTop = n;
	}

	public final int getPvWidth() {
		return this.pvWidth;
	}

	public final void setBoxSixLeft(int n) {
		this.boxSixLeft = n;
	}

	public final int getPvHeight() {
		return this.pvHeight;
	}

	public final void setBoxSixHeight(int n) {
		this.boxSixHeight = n;
	}

	/**
	 * True when any of the four values is non-zero, even if the rectangle has no size.
	 */
	public final boolean hasPv() {
		if (this.pvTop == 0 && this.pvLeft == 0 && this.pvWidth == 0 && this.pvHeight == 0) {
			return false;
		}
		return true;
	}

	public final void setBoxSixWidth(int n) {
		this.boxSixWidth = n;
	}

	/**
	 * Also needs a non-zero width and height. For example, top 10, left 10, width 0 and height 5
	 * make hasPv true but hasPvSize false.
	 */
	public final boolean hasPvSize() {
		if (this.pvTop == 0 && this.pvLeft == 0 && this.pvWidth == 0 && this.pvHeight == 0) {
			return false;
		}
		// This point is reached only when at least one value is non-zero. A zero width or a zero
		// height alone is then enough to return false.
		if (this.pvWidth == 0 || this.pvHeight == 0) {
			return false;
		}
		return true;
	}

	public final void setBoxSevenTop(int n) {
		this.boxSevenTop = n;
	}

	public final int getBoxTwoTop() {
		// The box getters test top, width, left and height, an order that differs from the field
		// getters. Any non-zero value still makes the margin apply.
		if (this.boxTwoTop == 0 && this.boxTwoWidth == 0 && this.boxTwoLeft == 0 && this.boxTwoHeight == 0) {
			return this.boxTwoTop;
		}
		return this.boxTwoTop + this.margin;
	}

	public final void setBoxSevenLeft(int n) {
		this.boxSevenLeft = n;
	}

	public final int getBoxTwoLeft() {
		return this.boxTwoLeft;
	}

	public final void setBoxSevenHeight(int n) {
		this.boxSevenHeight = n;
	}

	public final int getBoxTwoHeight() {
		return this.boxTwoHeight;
	}

	public final void setBoxSevenWidth(int n) {
		this.boxSevenWidth = n;
	}

	public final int getBoxTwoWidth() {
		return this.boxTwoWidth;
	}

	public final void setBoxEightTop(int n) {
		this.boxEightTop = n;
	}

	public final int getBoxThreeTop() {
		if (this.boxThreeTop == 0 && this.boxThreeWidth == 0 && this.boxThreeLeft == 0 && this.boxThreeHeight == 0) {
			return this.boxThreeTop;
		}
		return this.boxThreeTop + this.margin;
	}

	public final void setBoxEightLeft(int n) {
		this.boxEightLeft = n;
	}

	public final int getBoxThreeLeft() {
		return this.boxThreeLeft;
	}

	public final void setBoxEightHeight(int n) {
		this.boxEightHeight = n;
	}

	public final int getBoxThreeHeight() {
		return this.boxThreeHeight;
	}

	public final void setBoxEightWidth(int n) {
		this.boxEightWidth = n;
	}

	public final int getBoxThreeWidth() {
		return this.boxThreeWidth;
	}

	public final void setBoxNineTop(int n) {
		this.boxNineTop = n;
	}

	public final int getBoxFourTop() {
		if (this.boxFourTop == 0 && this.boxFourWidth == 0 && this.boxFourLeft == 0 && this.boxFourHeight == 0) {
			return this.boxFourTop;
		}
		return this.boxFourTop + this.margin;
	}

	public final void setBoxNineLeft(int n) {
		this.boxNineLeft = n;
	}

	public final int getBoxFourLeft() {
		return this.boxFourLeft;
	}

	public final void setBoxNineHeight(int n) {
		this.boxNineHeight = n;
	}

	public final int getBoxFourHeight() {
		return this.boxFourHeight;
	}

	public final void setBoxNineWidth(int n) {
		this.boxNineWidth = n;
	}

	public final int getBoxFourWidth() {
		return this.boxFourWidth;
	}

	public final void setBoxOneTop(int n) {
		this.boxOneTop = n;
	}

	public final int getBoxFiveTop() {
		if (this.boxFiveTop == 0 && this.boxFiveWidth == 0 && this.boxFiveLeft == 0 && this.boxFiveHeight == 0) {
			return this.boxFiveTop;
		}
		return this.boxFiveTop + this.margin;
	}

	public final void setBoxOneLeft(int n) {
		this.boxOneLeft = n;
	}

	public final int getBoxFiveLeft() {
		return this.boxFiveLeft;
	}

	public final void setBoxOneHeight(int n) {
		this.boxOneHeight = n;
	}

	public final int getBoxFiveWidth() {
		return this.boxFiveWidth;
	}

	public final void setBoxOneWidth(int n) {
		this.boxOneWidth = n;
	}

	public final int getBoxFiveHeight() {
		return this.boxFiveHeight;
	}

	/**
	 * The value is not clamped. It shifts every top that is not absent by this amount; for
	 * example, margin -3 moves a top of 15 to 12.
	 */
	public final void setMargin(int n) {
		// Margin is neither written by toXml nor saved as a patch, though clone copies it. A
		// template that is parsed or loaded therefore keeps margin 0 until this is called.
		this.margin = n;
	}

	public final int getBoxSixTop() {
		if (this.boxSixTop == 0 && this.boxSixWidth == 0 && this.boxSixLeft == 0 && this.boxSixHeight == 0) {
			return this.boxSixTop;
		}
		return this.boxSixTop + this.margin;
	}

	public final int getBoxSixLeft() {
		return this.boxSixLeft;
	}

	public final int getBoxSixHeight() {
		return this.boxSixHeight;
	}

	public final int getBoxSixWidth() {
		return this.boxSixWidth;
	}

	public final int getBoxSevenTop() {
		if (this.boxSevenTop == 0 && this.boxSevenWidth == 0 && this.boxSevenLeft == 0 && this.boxSevenHeight == 0) {
			return this.boxSevenTop;
		}
		return this.boxSevenTop + this.margin;
	}

	public final int getBoxSevenLeft() {
		return this.boxSevenLeft;
	}

	public final int getBoxSevenHeight() {
		return this.boxSevenHeight;
	}

	public final int getBoxSevenWidth() {
		return this.boxSevenWidth;
	}

	public final int getBoxEightTop() {
		if (this.boxEightTop == 0 && this.boxEightWidth == 0 && this.boxEightLeft == 0 && this.boxEightHeight == 0) {
			return this.boxEightTop;
		}
		return this.boxEightTop + this.margin;
	}

	public final int getBoxEightLeft() {
		return this.boxEightLeft;
	}

	public final int getBoxEightHeight() {
		return this.boxEightHeight;
	}

	public final int getBoxEightWidth() {
		return this.boxEightWidth;
	}

	public final int getBoxNineTop() {
		if (this.boxNineTop == 0 && this.boxNineWidth == 0 && this.boxNineLeft == 0 && this.boxNineHeight == 0) {
			return this.boxNineTop;
		}
		return this.boxNineTop + this.margin;
	}

	public final int getBoxNineLeft() {
		return this.boxNineLeft;
	}

	public final int getBoxNineHeight() {
		return this.boxNineHeight;
	}

	public final int getBoxNineWidth() {
		return this.boxNineWidth;
	}

	public final int getBoxOneTop() {
		// Box one is the last box getter in the class but the first entry in the serialised
		// string.
		if (this.boxOneTop == 0 && this.boxOneWidth == 0 && this.boxOneLeft == 0 && this.boxOneHeight == 0) {
			return this.boxOneTop;
		}
		return this.boxOneTop + this.margin;
	}

	public final int getBoxOneLeft() {
		return this.boxOneLeft;
	}

	public final int getBoxOneHeight() {
		return this.boxOneHeight;
	}

	public final int getBoxOneWidth() {
		return this.boxOneWidth;
	}

	/*
	 * Boxes are separated by "%_%_%", each box holding top, left, width and height separated by ":_:_:".
	 */
	public final String serializeBoxSettings() {
		// Box one comes first and box nine last. parseBoxSettings maps entries by position, so
		// this order must stay in step with its switch. For example, box one at top 10, left 20,
		// width 30, height 40 starts the string "10:_:_:20:_:_:30:_:_:40". Raw fields are written,
		// without margin.
		String string = "" + this.boxOneTop + ":_:_:" + this.boxOneLeft + ":_:_:" + this.boxOneWidth + ":_:_:" + this.boxOneHeight;
		// Each later box is prefixed with %_%_%, so nine boxes give eight separators. An all-zero
		// layout serialises as 0:_:_:0:_:_:0:_:_:0 repeated nine times.
		string = string + "%_%_%" + this.boxTwoTop + ":_:_:" + this.boxTwoLeft + ":_:_:" + this.boxTwoWidth + ":_:_:" + this.boxTwoHeight;
		string = string + "%_%_%" + this.boxThreeTop + ":_:_:" + this.boxThreeLeft + ":_:_:" + this.boxThreeWidth + ":_:_:" + this.boxThreeHeight;
		string = string + "%_%_%" + this.boxFourTop + ":_:_:" + this.boxFourLeft + ":_:_:" + this.boxFourWidth + ":_:_:" + this.boxFourHeight;
		string = string + "%_%_%" + this.boxFiveTop + ":_:_:" + this.boxFiveLeft + ":_:_:" + this.boxFiveWidth + ":_:_:" + this.boxFiveHeight;
		string = string + "%_%_%" + this.boxSixTop + ":_:_:" + this.boxSixLeft + ":_:_:" + this.boxSixWidth + ":_:_:" + this.boxSixHeight;
		string = string + "%_%_%" + this.boxSevenTop + ":_:_:" + this.boxSevenLeft + ":_:_:" + this.boxSevenWidth + ":_:_:" + this.boxSevenHeight;
		string = string + "%_%_%" + this.boxEightTop + ":_:_:" + this.boxEightLeft + ":_:_:" + this.boxEightWidth + ":_:_:" + this.boxEightHeight;
		// Integers print as plain decimals, so a negative box value keeps its minus sign, and
		// parseBoxSettings reads it back through Integer.parseInt.
		return string + "%_%_%" + this.boxNineTop + ":_:_:" + this.boxNineLeft + ":_:_:" + this.boxNineWidth + ":_:_:" + this.boxNineHeight;
	}

	/**
	 * Blank input changes nothing. Values are trimmed, then stored directly, without clamping or
	 * margin.
	 */
	public final void parseBoxSettings(String string) {
		// A null string throws NullPointerException at trim before anything is assigned.
		if (string.trim().length() > 0) {
			// Neither separator contains a regex metacharacter, so split matches them literally.
			// split drops trailing empty entries, and any box without an entry keeps its current
			// values.
			String[] entries = string.split("%_%_%");
			// Each entry is handled on its own. A bad number in one entry prints a trace and skips
			// only that entry, so later boxes still load.
			for (int i = 0; i < entries.length; ++i) {
				try {
					String entry = entries[i];
					// Each entry needs four values. A shorter entry throws
					// ArrayIndexOutOfBoundsException, which the NumberFormatException handler
					// below does not catch.
					String[] values = entry.split(":_:_:");
					// Trimming each value lets text with spaces around the numbers, such as 10
					// :_:_: 20, still parse.
					int top = Integer.parseInt(values[0].trim());
					int left = Integer.parseInt(values[1].trim());
					int width = Integer.parseInt(values[2].trim());
					int height = Integer.parseInt(values[3].trim());
					// Entries past the ninth are parsed but match no case, so they are ignored.
					switch (i) {
					// For the input 1:_:_:2:_:_:3:_:_:4%_%_%5:_:_:6:_:_:7:_:_:8, entry 0 gives box
					// one top 1, left 2, width 3, height 4, and entry 1 gives box two 5, 6, 7 and
					// 8. Boxes three to nine keep their values.
					case 0: {
						this.boxOneTop = top;
						this.boxOneLeft = left;
						this.boxOneWidth = width;
						this.boxOneHeight = height;
						// continue moves straight to the next entry, so no case falls through into
						// the next.
						continue;
					}
					case 1: {
						this.boxTwoTop = top;
						this.boxTwoLeft = left;
						this.boxTwoWidth = width;
						this.boxTwoHeight = height;
						continue;
					}
					case 2: {
						this.boxThreeTop = top;
						this.boxThreeLeft = left;
						this.boxThreeWidth = width;
						this.boxThreeHeight = height;
						continue;
					}
					case 3: {
						this.boxFourTop = top;
						this.boxFourLeft = left;
						this.boxFourWidth = width;
						this.boxFourHeight = height;
						continue;
					}
					case 4: {
						this.boxFiveTop = top;
						this.boxFiveLeft = left;
						this.boxFiveWidth = width;
						this.boxFiveHeight = height;
						continue;
					}
					case 5: {
						this.boxSixTop = top;
						this.boxSixLeft = left;
						this.boxSixWidth = width;
						this.boxSixHeight = height;
						continue;
					}
					case 6: {
						this.boxSevenTop = top;
						this.boxSevenLeft = left;
						this.boxSevenWidth = width;
						this.boxSevenHeight = height;
						continue;
					}
					case 7: {
						this.boxEightTop = top;
						this.boxEightLeft = left;
						this.boxEightWidth = width;
						this.boxEightHeight = height;
						continue;
					}
					case 8: {
						this.boxNineTop = top;
						this.boxNineLeft = left;
						this.boxNineWidth = width;
						this.boxNineHeight = height;
						continue;
					}
					}
					// Reached only for indices past eight, whose parsed values are dropped.
					continue;
				}
				catch (NumberFormatException numberFormatException) {
					// All four parses run before the switch, so after a bad number none of that
					// box's values is assigned.
					numberFormatException.printStackTrace();
				}
			}
		}
		return;
	}

	/**
	 * The object is stored as given, so the caller and this template share it.
	 */
	public final void setBoxSettings(ComponentTemplate componentTemplate) {
		this.boxSettings = componentTemplate;
	}

	public final void setDateDistributed(boolean bl) {
		this.dateDistributed = bl;
	}

	public final void setStatus(String string) {
		this.status = string;
	}

	/**
	 * The string is stored without checks, then written by toXml and saved as a patch by both save
	 * methods.
	 */
	public final void setDateFormat(String string) {
		this.dateFormat = string;
	}

	public final void setFirstPayeeOnlyText(String string) {
		this.firstPayeeOnlyText = string;
	}

	public final void setNonNegotiableText(String string) {
		this.nonNegotiableText = string;
	}

	public final void setNotTransferableText(String string) {
		this.notTransferableText = string;
	}

	public final void setPayableOnDateOnlyText(String string) {
		this.payableOnDateOnlyText = string;
	}

	public final void setDateSeparator(String string) {
		// Stored and written to XML only. Neither save method writes it as a patch.
		this.dateSeparator = string;
	}

	// Names the layout template dialog, its listeners and the group cheque dialog use for the
	// members above. The four "values" of a component are its top, left, height and width, in the
	// order of the dialog's position fields; its "bottom" is the top the bottom field carries.
	public static ArrayList fromXml(String xml) { return parseXml(xml); }
	/**
	 * For each component, the four value getters return top with margin, then left, height and
	 * width raw. For the default crossed box with margin 0 they give 15, 50, 10 and 50.
	 */
	public final int getCrossedFirstValue() { return getCrossedTop(); }
	public final int getCrossedSecondValue() { return getCrossedLeft(); }
	public final int getCrossedThirdValue() { return getCrossedHeight(); }
	public final int getCrossedFourthValue() { return getCrossedWidth(); }
	public final int getNonNegotiableFirstValue() { return getNonNegotiableTop(); }
	public final int getNonNegotiableSecondValue() { return getNonNegotiableLeft(); }
	public final int getNonNegotiableThirdValue() { return getNonNegotiableHeight(); }
	public final int getNonNegotiableFourthValue() { return getNonNegotiableWidth(); }
	public final int getNotTransferableFirstValue() { return getNotTransferableTop(); }
	public final int getNotTransferableSecondValue() { return getNotTransferableLeft(); }
	public final int getNotTransferableThirdValue() { return getNotTransferableHeight(); }
	public final int getNotTransferableFourthValue() { return getNotTransferableWidth(); }
	public final int getFirstPayeeOnlyFirstValue() { return getFirstPayeeOnlyTop(); }
	public final int getFirstPayeeOnlySecondValue() { return getFirstPayeeOnlyLeft(); }
	public final int getFirstPayeeOnlyThirdValue() { return getFirstPayeeOnlyHeight(); }
	public final int getFirstPayeeOnlyFourthValue() { return getFirstPayeeOnlyWidth(); }
	public final int getPayableOnDateFirstValue() { return getPayableOnDateOnlyTop(); }
	public final int getPayableOnDateSecondValue() { return getPayableOnDateOnlyLeft(); }
	public final int getPayableOnDateThirdValue() { return getPayableOnDateOnlyHeight(); }
	public final int getPayableOnDateFourthValue() { return getPayableOnDateOnlyWidth(); }
	/**
	 * With the default date rectangle and margin 0 these give 15, 110, 10 and 45, height before
	 * width.
	 */
	public final int getDateFirstValue() { return getDateTop(); }
	public final int getDateSecondValue() { return getDateLeft(); }
	public final int getDateThirdValue() { return getDateHeight(); }
	public final int getDateFourthValue() { return getDateWidth(); }
	public final int getIssueFirstValue() { return getIssueTop(); }
	public final int getIssueSecondValue() { return getIssueLeft(); }
	public final int getIssueThirdValue() { return getIssueHeight(); }
	public final int getIssueFourthValue() { return getIssueWidth(); }
	/**
	 * pv starts absent, so all four pv values read 0 on a new template, whatever the margin.
	 */
	public final int getPvFirstValue() { return getPvTop(); }
	public final int getPvSecondValue() { return getPvLeft(); }
	public final int getPvThirdValue() { return getPvHeight(); }
	public final int getPvFourthValue() { return getPvWidth(); }
	public final int getPayeeFirstValue() { return getPayeeTop(); }
	public final int getPayeeSecondValue() { return getPayeeLeft(); }
	public final int getPayeeThirdValue() { return getPayeeHeight(); }
	public final int getPayeeFourthValue() { return getPayeeWidth(); }
	public final int getPayee2FirstValue() { return getPayee2Top(); }
	public final int getPayee2SecondValue() { return getPayee2Left(); }
	public final int getPayee2ThirdValue() { return getPayee2Height(); }
	public final int getPayee2FourthValue() { return getPayee2Width(); }
	public final int getBearerFirstValue() { return getBearerTop(); }
	public final int getBearerSecondValue() { return getBearerLeft(); }
	public final int getBearerThirdValue() { return getBearerHeight(); }
	public final int getBearerFourthValue() { return getBearerWidth(); }
	public final int getText1FirstValue() { return getText1Top(); }
	public final int getText1SecondValue() { return getText1Left(); }
	public final int getText1ThirdValue() { return getText1Height(); }
	public final int getText1FourthValue() { return getText1Width(); }
	public final int getText2FirstValue() { return getText2Top(); }
	public final int getText2SecondValue() { return getText2Left(); }
	public final int getText2ThirdValue() { return getText2Height(); }
	public final int getText2FourthValue() { return getText2Width(); }
	public final int getText3FirstValue() { return getText3Top(); }
	public final int getText3SecondValue() { return getText3Left(); }
	public final int getText3ThirdValue() { return getText3Height(); }
	public final int getText3FourthValue() { return getText3Width(); }
	public final int getAmountFirstValue() { return getAmountTop(); }
	public final int getAmountSecondValue() { return getAmountLeft(); }
	public final int getAmountThirdValue() { return getAmountHeight(); }
	public final int getAmountFourthValue() { return getAmountWidth(); }
	/**
	 * Each Bottom getter returns the top with margin, while its setter stores the raw top. With
	 * margin 4, setCrossedBottom(20) followed by getCrossedBottom gives 24.
	 */
	public final int getCrossedBottom() { return getCrossedTop(); }
	public final void setCrossedBottom(int n) { setCrossedTop(n); }
	public final int getNonNegotiableBottom() { return getNonNegotiableTop(); }
	/**
	 * A Bottom setter clamps only if the top setter it calls does. Crossed, date, bearer, text and
	 * amount clamp, while issue, payee, payee2, pv and the label boxes store negatives.
	 */
	public final void setNonNegotiableBottom(int n) { setNonNegotiableTop(n); }
	public final int getNotTransferableBottom() { return getNotTransferableTop(); }
	public final void setNotTransferableBottom(int n) { setNotTransferableTop(n); }
	public final int getFirstPayeeOnlyBottom() { return getFirstPayeeOnlyTop(); }
	public final void setFirstPayeeOnlyBottom(int n) { setFirstPayeeOnlyTop(n); }
	public final int getPayableOnDateOnlyBottom() { return getPayableOnDateOnlyTop(); }
	public final void setPayableOnDateOnlyBottom(int n) { setPayableOnDateOnlyTop(n); }
	public final int getDateBottom() { return getDateTop(); }
	public final void setDateBottom(int n) { setDateTop(n); }
	public final int getIssueBottom() { return getIssueTop(); }
	public final void setIssueBottom(int n) { setIssueTop(n); }
	public final int getPvBottom() { return getPvTop(); }
	public final void setPvBottom(int n) { setPvTop(n); }
	public final int getPayeeBottom() { return getPayeeTop(); }
	public final void setPayeeBottom(int n) { setPayeeTop(n); }
	public final int getPayee2Bottom() { return getPayee2Top(); }
	public final void setPayee2Bottom(int n) { setPayee2Top(n); }
	public final int getBearerBottom() { return getBearerTop(); }
	public final void setBearerBottom(int n) { setBearerTop(n); }
	public final int getText1Bottom() { return getText1Top(); }
	public final void setText1Bottom(int n) { setText1Top(n); }
	public final int getText2Bottom() { return getText2Top(); }
	public final void setText2Bottom(int n) { setText2Top(n); }
	public final int getText3Bottom() { return getText3Top(); }
	public final void setText3Bottom(int n) { setText3Top(n); }
	public final int getAmountBottom() { return getAmountTop(); }
	public final void setAmountBottom(int n) { setAmountTop(n); }
	/**
	 * Returns the issue width unchanged, not a left plus width position. For example, left 10 and
	 * width 30 give 30.
	 */
	public final int getIssueRight() { return getIssueWidth(); }
	/**
	 * Both date extra values return pad1 and pad2 raw, unaffected by margin.
	 */
	public final int getDateExtraFirstValue() { return getPad1(); }
	public final int getDateExtraSecondValue() { return getPad2(); }
	public final boolean isDateExtraSelected() { return isDateDistributed(); }
	public final void setDistributed(boolean bl) { setDateDistributed(bl); }
	/**
	 * All three component getters return the same boxSettings object, so a change made through one
	 * is seen through the others.
	 */
	public final ComponentTemplate getActiveComponent() { return getBoxSettings(); }
	public final ComponentTemplate getCustomComponent() { return getBoxSettings(); }
	public final ComponentTemplate getReferenceField() { return getBoxSettings(); }
	/**
	 * Forwards to hasBoxSettings, which asks the component template and ignores the nine box
	 * rectangles.
	 */
	public final boolean hasReferenceField() { return hasBoxSettings(); }
	/**
	 * The four optional setters write the bearer rectangle through its clamping setters, in top,
	 * left, height, width order, matching the value getters.
	 */
	public final void setOptionalFirstValue(int n) { setBearerTop(n); }
	public final void setOptionalSecondValue(int n) { setBearerLeft(n); }
	public final void setOptionalThirdValue(int n) { setBearerHeight(n); }
	public final void setOptionalFourthValue(int n) { setBearerWidth(n); }
	/**
	 * Each text setter here stores into a label field. getPostDatedLabel, getSignatureLabel and
	 * getOverdraftLabel read back what setPayableOnDateText, setPrimaryText and setSecondaryText
	 * store.
	 */
	public final void setPayableOnDateText(String string) { setPayableOnDateOnlyText(string); }
	public final void setPrimaryText(String string) { setFirstPayeeOnlyText(string); }
	public final void setSecondaryText(String string) { setNotTransferableText(string); }
	/**
	 * The enabled checks forward to the has-checks. A new template reports crossed and bearer
	 * enabled and the four label options disabled.
	 */
	public final boolean isCrossedEnabled() { return hasCrossed(); }
	public final boolean isBearerEnabled() { return hasBearer(); }
	/**
	 * getOptionLabel and isOptionEnabled both read the non negotiable fields, one the text and the
	 * other the rectangle.
	 */
	public final String getOptionLabel() { return getNonNegotiableText(); }
	public final boolean isOptionEnabled() { return hasNonNegotiable(); }
	public final String getPostDatedLabel() { return getPayableOnDateOnlyText(); }
	public final boolean isPostDatedEnabled() { return hasPayableOnDateOnly(); }
	public final String getSignatureLabel() { return getFirstPayeeOnlyText(); }
	public final boolean isSignatureEnabled() { return hasFirstPayeeOnly(); }
	public final String getOverdraftLabel() { return getNotTransferableText(); }
	/**
	 * Reads the raw not transferable rectangle, so margin does not affect whether this option
	 * counts as enabled.
	 */
	public final boolean isOverdraftEnabled() { return hasNotTransferable(); }
}
