<?xml version="1.0" encoding="UTF-8"?>
<!-- Cheque status report: 003 report/ChequeStatusReport.buildXml builds <cheque_status_report>. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:output method="xml" encoding="UTF-8" indent="no"/>
  <xsl:param name="versionParam" select="'2.0'"/>

  <!-- Number text as the code writes it (Double.toString, may hold an exponent such as 1.25E7,
       or a typed value with thousands commas) to a plain number. -->
  <xsl:template name="num">
    <xsl:param name="v"/>
    <xsl:variable name="s" select="translate(normalize-space($v), ',', '')"/>
    <xsl:choose>
      <xsl:when test="contains($s, 'E')">
        <xsl:variable name="m" select="number(substring-before($s, 'E'))"/>
        <xsl:variable name="e" select="number(substring-after($s, 'E'))"/>
        <xsl:choose>
          <xsl:when test="$e &gt;= 0">
            <xsl:value-of select="$m * number(concat('1', substring('000000000000000000000000000000', 1, $e)))"/>
          </xsl:when>
          <xsl:otherwise>
            <xsl:value-of select="$m div number(concat('1', substring('000000000000000000000000000000', 1, 0 - $e)))"/>
          </xsl:otherwise>
        </xsl:choose>
      </xsl:when>
      <xsl:when test="string(number($s)) = 'NaN'">0</xsl:when>
      <xsl:otherwise><xsl:value-of select="number($s)"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Amount shown with the sub-unit pattern the code writes ("0", "0.00" or "0.000"). -->
  <xsl:template name="money">
    <xsl:param name="v"/>
    <xsl:param name="unit" select="/*/subunit"/>
    <xsl:variable name="n">
      <xsl:call-template name="num"><xsl:with-param name="v" select="$v"/></xsl:call-template>
    </xsl:variable>
    <xsl:choose>
      <xsl:when test="$unit = '0' or $unit = '0.000'">
        <xsl:value-of select="format-number(number($n), concat('#,##', $unit))"/>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="format-number(number($n), '#,##0.00')"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Sum of a node set of number texts (exponent-safe). -->
  <xsl:template name="sum">
    <xsl:param name="nodes"/>
    <xsl:param name="acc" select="0"/>
    <xsl:choose>
      <xsl:when test="count($nodes) = 0"><xsl:value-of select="$acc"/></xsl:when>
      <xsl:otherwise>
        <xsl:variable name="first">
          <xsl:call-template name="num"><xsl:with-param name="v" select="$nodes[1]"/></xsl:call-template>
        </xsl:variable>
        <xsl:call-template name="sum">
          <xsl:with-param name="nodes" select="$nodes[position() &gt; 1]"/>
          <xsl:with-param name="acc" select="$acc + number($first)"/>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Date order letters (e.g. DMY) and separator. Report XML gives a masked pattern such as
       "D#Y" with the middle "/M/"; voucher XML gives "Y-M-D" with a separator of its own. -->
  <xsl:variable name="dfull">
    <xsl:choose>
      <xsl:when test="string-length(/*/date_format) = 3 and contains(/*/date_format, '#')">
        <xsl:value-of select="concat(substring(/*/date_format, 1, 1), /*/date_separator, substring(/*/date_format, 3, 1))"/>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="/*/date_format"/></xsl:otherwise>
    </xsl:choose>
  </xsl:variable>
  <xsl:variable name="dletters" select="translate($dfull, translate($dfull, 'DMY', ''), '')"/>
  <xsl:variable name="dorder">
    <xsl:choose>
      <xsl:when test="string-length($dletters) = 3"><xsl:value-of select="$dletters"/></xsl:when>
      <xsl:otherwise>YMD</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>
  <xsl:variable name="dsep">
    <xsl:choose>
      <xsl:when test="string-length($dletters) != 3">-</xsl:when>
      <xsl:when test="string-length(/*/date_format) = 3 and contains(/*/date_format, '#')">
        <xsl:value-of select="substring(/*/date_separator, 1, 1)"/>
      </xsl:when>
      <xsl:when test="string-length(/*/date_separator) &gt; 0"><xsl:value-of select="/*/date_separator"/></xsl:when>
      <xsl:otherwise><xsl:value-of select="substring(translate($dfull, 'DMY', ''), 1, 1)"/></xsl:otherwise>
    </xsl:choose>
  </xsl:variable>

  <xsl:template name="dpart">
    <xsl:param name="v"/>
    <xsl:param name="c"/>
    <xsl:choose>
      <xsl:when test="$c = 'Y'"><xsl:value-of select="substring($v, 1, 4)"/></xsl:when>
      <xsl:when test="$c = 'M'"><xsl:value-of select="substring($v, 6, 2)"/></xsl:when>
      <xsl:otherwise><xsl:value-of select="substring($v, 9, 2)"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Timestamp text (yyyy-mm-dd hh:mm:ss.f) in the user's date order; other text as it is. -->
  <xsl:template name="date">
    <xsl:param name="v"/>
    <xsl:param name="time" select="false()"/>
    <xsl:choose>
      <xsl:when test="string-length($v) &gt;= 10 and substring($v, 5, 1) = '-' and substring($v, 8, 1) = '-'">
        <xsl:call-template name="dpart"><xsl:with-param name="v" select="$v"/><xsl:with-param name="c" select="substring($dorder, 1, 1)"/></xsl:call-template>
        <xsl:value-of select="$dsep"/>
        <xsl:call-template name="dpart"><xsl:with-param name="v" select="$v"/><xsl:with-param name="c" select="substring($dorder, 2, 1)"/></xsl:call-template>
        <xsl:value-of select="$dsep"/>
        <xsl:call-template name="dpart"><xsl:with-param name="v" select="$v"/><xsl:with-param name="c" select="substring($dorder, 3, 1)"/></xsl:call-template>
        <xsl:if test="$time and string-length($v) &gt;= 16">
          <xsl:value-of select="concat(' ', substring($v, 12, 5))"/>
        </xsl:if>
      </xsl:when>
      <xsl:when test="$v = 'null'"></xsl:when>
      <xsl:otherwise><xsl:value-of select="$v"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Number of trailing zeros of a text. -->
  <xsl:template name="tz">
    <xsl:param name="s"/>
    <xsl:choose>
      <xsl:when test="string-length($s) &gt; 0 and substring($s, string-length($s)) = '0'">
        <xsl:variable name="r">
          <xsl:call-template name="tz"><xsl:with-param name="s" select="substring($s, 1, string-length($s) - 1)"/></xsl:call-template>
        </xsl:variable>
        <xsl:value-of select="$r + 1"/>
      </xsl:when>
      <xsl:otherwise>0</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Document number from a <documentation> element: the first "#" of number_pattern is the
       number slot, zeros just before it give the width ("INV-000#" and 42 give "INV-0042"). -->
  <xsl:template name="docnum">
    <xsl:param name="d" select="."/>
    <xsl:variable name="p" select="string($d/number_pattern)"/>
    <xsl:variable name="n" select="string($d/curr_number)"/>
    <xsl:choose>
      <xsl:when test="not(contains($p, '#'))"><xsl:value-of select="$n"/></xsl:when>
      <xsl:otherwise>
        <xsl:variable name="before" select="substring-before($p, '#')"/>
        <xsl:variable name="z">
          <xsl:call-template name="tz"><xsl:with-param name="s" select="$before"/></xsl:call-template>
        </xsl:variable>
        <xsl:variable name="w" select="number($z) + 1"/>
        <xsl:value-of select="substring($before, 1, string-length($before) - number($z))"/>
        <xsl:if test="string-length($n) &lt; $w">
          <xsl:value-of select="substring('000000000000000000000000', 1, $w - string-length($n))"/>
        </xsl:if>
        <xsl:value-of select="$n"/>
        <xsl:value-of select="substring-after($p, '#')"/>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="/">
    <fo:root font-family="Helvetica,kaiu" font-size="8.5pt">
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-width="297mm" page-height="210mm" margin="8mm">
          <fo:region-body margin-bottom="8mm"/>
          <fo:region-after extent="6mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:static-content flow-name="xsl-region-after">
          <fo:block font-size="7pt" text-align="end">Page <fo:page-number/></fo:block>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body">
          <xsl:for-each select="/*">
<fo:block font-size="15pt" font-weight="bold" space-after="2mm">Cheque Status Report</fo:block>
<xsl:if test="name != ''"><fo:block font-size="11pt" font-weight="bold" space-before="3mm" space-after="1mm"><xsl:value-of select="name"/></fo:block></xsl:if>
<xsl:if test="documentation"><fo:block><fo:inline font-weight="bold">Report No.: </fo:inline><xsl:call-template name="docnum"><xsl:with-param name="d" select="documentation"/></xsl:call-template></fo:block></xsl:if>
<xsl:if test="documentation/registered = 'false'"><fo:block><xsl:text>Unregistered copy</xsl:text></fo:block></xsl:if>
<xsl:if test="date != ''"><fo:block><fo:inline font-weight="bold">Generated on: </fo:inline><xsl:call-template name="date"><xsl:with-param name="v" select="date"/><xsl:with-param name="time" select="true()"/></xsl:call-template></fo:block></xsl:if>
<xsl:if test="account/name != ''"><fo:block><fo:inline font-weight="bold">Account: </fo:inline><xsl:value-of select="account/name"/></fo:block></xsl:if>
<xsl:if test="account/chq_book_name != ''"><fo:block><fo:inline font-weight="bold">Cheque book: </fo:inline><xsl:value-of select="account/chq_book_name"/></fo:block></xsl:if>
<xsl:if test="account/act_bank != ''"><fo:block><fo:inline font-weight="bold">Bank: </fo:inline><xsl:value-of select="account/act_bank"/></fo:block></xsl:if>
<xsl:if test="account/act_number != ''"><fo:block><fo:inline font-weight="bold">Account number: </fo:inline><xsl:value-of select="account/act_number"/></fo:block></xsl:if>
<xsl:if test="date_range != ''"><fo:block><fo:inline font-weight="bold">Date range: </fo:inline><xsl:value-of select="date_range"/></fo:block></xsl:if>
<xsl:if test="start_date != '' and start_date != 'null' and substring(start_date, 1, 4) &gt; 1970"><fo:block><fo:inline font-weight="bold">From: </fo:inline><xsl:call-template name="date"><xsl:with-param name="v" select="start_date"/></xsl:call-template></fo:block></xsl:if>
<xsl:if test="end_date != '' and end_date != 'null' and substring(end_date, 1, 4) &gt; 1970"><fo:block><fo:inline font-weight="bold">To: </fo:inline><xsl:call-template name="date"><xsl:with-param name="v" select="end_date"/></xsl:call-template></fo:block></xsl:if>
<xsl:if test="start_cheque_number != '' and start_cheque_number != '0' and start_cheque_number != '-1'"><fo:block><fo:inline font-weight="bold">From cheque No.: </fo:inline><xsl:value-of select="start_cheque_number"/></fo:block></xsl:if>
<xsl:if test="end_cheque_number != '' and end_cheque_number != '0' and end_cheque_number != '-1'"><fo:block><fo:inline font-weight="bold">To cheque No.: </fo:inline><xsl:value-of select="end_cheque_number"/></fo:block></xsl:if>
<xsl:if test="date_search != ''"><fo:block><fo:inline font-weight="bold">Search by date of: </fo:inline><xsl:value-of select="date_search"/></fo:block></xsl:if>
<xsl:if test="show_type != ''"><fo:block><fo:inline font-weight="bold">Cheques shown: </fo:inline><xsl:value-of select="show_type"/></fo:block></xsl:if>
<xsl:if test="currency != ''"><fo:block><fo:inline font-weight="bold">Currency: </fo:inline><xsl:value-of select="currency"/></fo:block></xsl:if>
<fo:block font-size="11pt" font-weight="bold" space-before="3mm" space-after="1mm">Outstanding cheques</fo:block>
<xsl:choose><xsl:when test="(outstanding_cheque/cheque) and ((/*/show_date = 'true') or (/*/show_cheque_number = 'true') or (/*/show_payee = 'true') or (/*/show_amount = 'true') or (/*/show_particulars = 'true') or (/*/show_audit_code = 'true') or (/*/show_status = 'true') or (/*/show_back = 'true') or (/*/show_remarks = 'true') or (/*/show_pv_number = 'true') or (/*/show_printed_date = 'true'))"><fo:table table-layout="fixed" width="100%" font-size="7.5pt" border-collapse="collapse" space-before="1.5mm" space-after="1.5mm"><xsl:if test="/*/show_date = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_date) + number(number(/*/width_date) = 0)})"/></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_cheque_number) + number(number(/*/width_cheque_number) = 0)})"/></xsl:if><xsl:if test="/*/show_payee = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_payee) + number(number(/*/width_payee) = 0)})"/></xsl:if><xsl:if test="/*/show_amount = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_amount) + number(number(/*/width_amount) = 0)})"/></xsl:if><xsl:if test="/*/show_particulars = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_particulars) + number(number(/*/width_particulars) = 0)})"/></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_audit_code) + number(number(/*/width_audit_code) = 0)})"/></xsl:if><xsl:if test="/*/show_status = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_status) + number(number(/*/width_status) = 0)})"/></xsl:if><xsl:if test="/*/show_back = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_back) + number(number(/*/width_back) = 0)})"/></xsl:if><xsl:if test="/*/show_remarks = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_remarks) + number(number(/*/width_remarks) = 0)})"/></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_pv_number) + number(number(/*/width_pv_number) = 0)})"/></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_printed_date) + number(number(/*/width_printed_date) = 0)})"/></xsl:if><fo:table-header><fo:table-row><xsl:if test="/*/show_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Date</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Cheque No.</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_payee = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Payee</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_amount = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block text-align="end" font-weight="bold">Amount</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_particulars = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Particulars</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Audit Code</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_status = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Status</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_back = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Back</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_remarks = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Remarks</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Voucher No.</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Printed On</fo:block></fo:table-cell></xsl:if></fo:table-row></fo:table-header><fo:table-body><xsl:for-each select="outstanding_cheque/cheque"><xsl:variable name="row" select="."/><fo:table-row keep-together.within-page="always"><xsl:if test="/*/show_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:call-template name="date"><xsl:with-param name="v" select="date"/></xsl:call-template></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="number"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_payee = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="payee"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_amount = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block text-align="end"><xsl:call-template name="money"><xsl:with-param name="v" select="amount"/><xsl:with-param name="unit" select="subunit"/></xsl:call-template></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_particulars = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="notes"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="audit_code"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_status = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:choose><xsl:when test="void = 'true'">VOID</xsl:when><xsl:otherwise><xsl:value-of select="status"/></xsl:otherwise></xsl:choose></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_back = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="cheque_back"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_remarks = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="remarks"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="chq_pav_number"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:if test="printed = 'true'"><xsl:call-template name="date"><xsl:with-param name="v" select="printed_on"/><xsl:with-param name="time" select="true()"/></xsl:call-template></xsl:if></fo:block></fo:table-cell></xsl:if></fo:table-row></xsl:for-each></fo:table-body></fo:table></xsl:when><xsl:otherwise><fo:block font-style="italic" space-before="1mm" space-after="1mm">No records.</fo:block></xsl:otherwise></xsl:choose>
<xsl:if test="outstanding_cheque_number"><fo:block><fo:inline font-weight="bold">Number of outstanding cheques: </fo:inline><xsl:value-of select="outstanding_cheque_number"/></fo:block></xsl:if>
<xsl:if test="outstanding_cheque_amount"><fo:block><fo:inline font-weight="bold">Outstanding amount: </fo:inline><xsl:call-template name="money"><xsl:with-param name="v" select="outstanding_cheque_amount"/></xsl:call-template></fo:block></xsl:if>
<fo:block font-size="11pt" font-weight="bold" space-before="3mm" space-after="1mm">Cleared cheques</fo:block>
<xsl:choose><xsl:when test="(clear_cheque/cheque) and ((/*/show_date = 'true') or (/*/show_cheque_number = 'true') or (/*/show_payee = 'true') or (/*/show_amount = 'true') or (/*/show_particulars = 'true') or (/*/show_audit_code = 'true') or (/*/show_status = 'true') or (/*/show_back = 'true') or (/*/show_remarks = 'true') or (/*/show_pv_number = 'true') or (/*/show_printed_date = 'true'))"><fo:table table-layout="fixed" width="100%" font-size="7.5pt" border-collapse="collapse" space-before="1.5mm" space-after="1.5mm"><xsl:if test="/*/show_date = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_date) + number(number(/*/width_date) = 0)})"/></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_cheque_number) + number(number(/*/width_cheque_number) = 0)})"/></xsl:if><xsl:if test="/*/show_payee = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_payee) + number(number(/*/width_payee) = 0)})"/></xsl:if><xsl:if test="/*/show_amount = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_amount) + number(number(/*/width_amount) = 0)})"/></xsl:if><xsl:if test="/*/show_particulars = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_particulars) + number(number(/*/width_particulars) = 0)})"/></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_audit_code) + number(number(/*/width_audit_code) = 0)})"/></xsl:if><xsl:if test="/*/show_status = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_status) + number(number(/*/width_status) = 0)})"/></xsl:if><xsl:if test="/*/show_back = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_back) + number(number(/*/width_back) = 0)})"/></xsl:if><xsl:if test="/*/show_remarks = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_remarks) + number(number(/*/width_remarks) = 0)})"/></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_pv_number) + number(number(/*/width_pv_number) = 0)})"/></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><fo:table-column column-width="proportional-column-width({number(/*/width_printed_date) + number(number(/*/width_printed_date) = 0)})"/></xsl:if><fo:table-header><fo:table-row><xsl:if test="/*/show_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Date</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Cheque No.</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_payee = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Payee</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_amount = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block text-align="end" font-weight="bold">Amount</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_particulars = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Particulars</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Audit Code</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_status = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Status</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_back = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Back</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_remarks = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Remarks</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Voucher No.</fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm" background-color="#E0E0E0"><fo:block font-weight="bold">Printed On</fo:block></fo:table-cell></xsl:if></fo:table-row></fo:table-header><fo:table-body><xsl:for-each select="clear_cheque/cheque"><xsl:variable name="row" select="."/><fo:table-row keep-together.within-page="always"><xsl:if test="/*/show_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:call-template name="date"><xsl:with-param name="v" select="date"/></xsl:call-template></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="number"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_payee = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="payee"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_amount = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block text-align="end"><xsl:call-template name="money"><xsl:with-param name="v" select="amount"/><xsl:with-param name="unit" select="subunit"/></xsl:call-template></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_particulars = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="notes"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="audit_code"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_status = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:choose><xsl:when test="void = 'true'">VOID</xsl:when><xsl:otherwise><xsl:value-of select="status"/></xsl:otherwise></xsl:choose></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_back = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="cheque_back"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_remarks = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="remarks"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:value-of select="chq_pav_number"/></fo:block></fo:table-cell></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><fo:table-cell border="0.5pt solid #808080" padding="0.6mm"><fo:block><xsl:if test="printed = 'true'"><xsl:call-template name="date"><xsl:with-param name="v" select="printed_on"/><xsl:with-param name="time" select="true()"/></xsl:call-template></xsl:if></fo:block></fo:table-cell></xsl:if></fo:table-row></xsl:for-each></fo:table-body></fo:table></xsl:when><xsl:otherwise><fo:block font-style="italic" space-before="1mm" space-after="1mm">No records.</fo:block></xsl:otherwise></xsl:choose>
<xsl:if test="clear_cheque_number"><fo:block><fo:inline font-weight="bold">Number of cleared cheques: </fo:inline><xsl:value-of select="clear_cheque_number"/></fo:block></xsl:if>
<xsl:if test="clear_cheque_amount"><fo:block><fo:inline font-weight="bold">Cleared amount: </fo:inline><xsl:call-template name="money"><xsl:with-param name="v" select="clear_cheque_amount"/></xsl:call-template></fo:block></xsl:if>
<xsl:if test="generated != '' and generated != '-1'"><fo:block><fo:inline font-weight="bold">Times generated: </fo:inline><xsl:value-of select="generated"/></fo:block></xsl:if>
          </xsl:for-each>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
