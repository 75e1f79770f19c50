<?xml version="1.0" encoding="UTF-8"?>
<!-- Cheque status report: 003 report/ChequeStatusReport.buildXml builds <cheque_status_report>. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>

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

  <!-- Excel number format for amounts, from the sub-unit the report carries. -->
  <xsl:variable name="xpat">
    <xsl:choose>
      <xsl:when test="/*/subunit = '0' or /*/subunit = '0.000'"><xsl:value-of select="concat('#,##', /*/subunit)"/></xsl:when>
      <xsl:otherwise>#,##0.00</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>

  <xsl:template match="/">
    <html>
      <body>
        <table>
          <xsl:for-each select="/*">
<tr><td data-mystyle="title1">Cheque Status Report</td></tr>
<xsl:if test="name != ''"><tr><td data-mystyle="title2"><xsl:value-of select="name"/></td></tr></xsl:if>
<xsl:if test="documentation"><tr><td data-mystyle="bold">Report No.</td><td><xsl:call-template name="docnum"><xsl:with-param name="d" select="documentation"/></xsl:call-template></td></tr></xsl:if>
<xsl:if test="documentation/registered = 'false'"><tr><td><xsl:text>Unregistered copy</xsl:text></td></tr></xsl:if>
<xsl:if test="date != ''"><tr><td data-mystyle="bold">Generated on</td><td><xsl:call-template name="date"><xsl:with-param name="v" select="date"/><xsl:with-param name="time" select="true()"/></xsl:call-template></td></tr></xsl:if>
<xsl:if test="account/name != ''"><tr><td data-mystyle="bold">Account</td><td><xsl:value-of select="account/name"/></td></tr></xsl:if>
<xsl:if test="account/chq_book_name != ''"><tr><td data-mystyle="bold">Cheque book</td><td><xsl:value-of select="account/chq_book_name"/></td></tr></xsl:if>
<xsl:if test="account/act_bank != ''"><tr><td data-mystyle="bold">Bank</td><td><xsl:value-of select="account/act_bank"/></td></tr></xsl:if>
<xsl:if test="account/act_number != ''"><tr><td data-mystyle="bold">Account number</td><td><xsl:value-of select="account/act_number"/></td></tr></xsl:if>
<xsl:if test="date_range != ''"><tr><td data-mystyle="bold">Date range</td><td><xsl:value-of select="date_range"/></td></tr></xsl:if>
<xsl:if test="start_date != '' and start_date != 'null' and substring(start_date, 1, 4) &gt; 1970"><tr><td data-mystyle="bold">From</td><td><xsl:call-template name="date"><xsl:with-param name="v" select="start_date"/></xsl:call-template></td></tr></xsl:if>
<xsl:if test="end_date != '' and end_date != 'null' and substring(end_date, 1, 4) &gt; 1970"><tr><td data-mystyle="bold">To</td><td><xsl:call-template name="date"><xsl:with-param name="v" select="end_date"/></xsl:call-template></td></tr></xsl:if>
<xsl:if test="start_cheque_number != '' and start_cheque_number != '0' and start_cheque_number != '-1'"><tr><td data-mystyle="bold">From cheque No.</td><td><xsl:value-of select="start_cheque_number"/></td></tr></xsl:if>
<xsl:if test="end_cheque_number != '' and end_cheque_number != '0' and end_cheque_number != '-1'"><tr><td data-mystyle="bold">To cheque No.</td><td><xsl:value-of select="end_cheque_number"/></td></tr></xsl:if>
<xsl:if test="date_search != ''"><tr><td data-mystyle="bold">Search by date of</td><td><xsl:value-of select="date_search"/></td></tr></xsl:if>
<xsl:if test="show_type != ''"><tr><td data-mystyle="bold">Cheques shown</td><td><xsl:value-of select="show_type"/></td></tr></xsl:if>
<xsl:if test="currency != ''"><tr><td data-mystyle="bold">Currency</td><td><xsl:value-of select="currency"/></td></tr></xsl:if>
<tr><td data-mystyle="title2">Outstanding cheques</td></tr>
<xsl:choose><xsl:when test="outstanding_cheque/cheque"><tr><xsl:if test="/*/show_date = 'true'"><td data-mystyle="shadowborder">Date</td></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><td data-mystyle="shadowborder">Cheque No.</td></xsl:if><xsl:if test="/*/show_payee = 'true'"><td data-mystyle="shadowborder">Payee</td></xsl:if><xsl:if test="/*/show_amount = 'true'"><td data-myalign="right" data-mystyle="shadowborder">Amount</td></xsl:if><xsl:if test="/*/show_particulars = 'true'"><td data-mystyle="shadowborder">Particulars</td></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><td data-mystyle="shadowborder">Audit Code</td></xsl:if><xsl:if test="/*/show_status = 'true'"><td data-mystyle="shadowborder">Status</td></xsl:if><xsl:if test="/*/show_back = 'true'"><td data-mystyle="shadowborder">Back</td></xsl:if><xsl:if test="/*/show_remarks = 'true'"><td data-mystyle="shadowborder">Remarks</td></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><td data-mystyle="shadowborder">Voucher No.</td></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><td data-mystyle="shadowborder">Printed On</td></xsl:if></tr><xsl:for-each select="outstanding_cheque/cheque"><xsl:variable name="row" select="."/><tr><xsl:if test="/*/show_date = 'true'"><td><xsl:call-template name="date"><xsl:with-param name="v" select="date"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><td><xsl:value-of select="number"/></td></xsl:if><xsl:if test="/*/show_payee = 'true'"><td><xsl:value-of select="payee"/></td></xsl:if><xsl:if test="/*/show_amount = 'true'"><td data-mytype="{$xpat}" data-myalign="right"><xsl:call-template name="num"><xsl:with-param name="v" select="amount"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_particulars = 'true'"><td><xsl:value-of select="notes"/></td></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><td><xsl:value-of select="audit_code"/></td></xsl:if><xsl:if test="/*/show_status = 'true'"><td><xsl:choose><xsl:when test="void = 'true'">VOID</xsl:when><xsl:otherwise><xsl:value-of select="status"/></xsl:otherwise></xsl:choose></td></xsl:if><xsl:if test="/*/show_back = 'true'"><td><xsl:value-of select="cheque_back"/></td></xsl:if><xsl:if test="/*/show_remarks = 'true'"><td><xsl:value-of select="remarks"/></td></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><td><xsl:value-of select="chq_pav_number"/></td></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><td><xsl:if test="printed = 'true'"><xsl:call-template name="date"><xsl:with-param name="v" select="printed_on"/><xsl:with-param name="time" select="true()"/></xsl:call-template></xsl:if></td></xsl:if></tr></xsl:for-each></xsl:when><xsl:otherwise><tr><td data-mystyle="italic">No records.</td></tr></xsl:otherwise></xsl:choose>
<xsl:if test="outstanding_cheque_number"><tr><td data-mystyle="bold">Number of outstanding cheques</td><td data-mytype="#" data-myalign="right"><xsl:value-of select="outstanding_cheque_number"/></td></tr></xsl:if>
<xsl:if test="outstanding_cheque_amount"><tr><td data-mystyle="bold">Outstanding amount</td><td data-mytype="{$xpat}" data-myalign="right"><xsl:call-template name="num"><xsl:with-param name="v" select="outstanding_cheque_amount"/></xsl:call-template></td></tr></xsl:if>
<tr><td data-mystyle="title2">Cleared cheques</td></tr>
<xsl:choose><xsl:when test="clear_cheque/cheque"><tr><xsl:if test="/*/show_date = 'true'"><td data-mystyle="shadowborder">Date</td></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><td data-mystyle="shadowborder">Cheque No.</td></xsl:if><xsl:if test="/*/show_payee = 'true'"><td data-mystyle="shadowborder">Payee</td></xsl:if><xsl:if test="/*/show_amount = 'true'"><td data-myalign="right" data-mystyle="shadowborder">Amount</td></xsl:if><xsl:if test="/*/show_particulars = 'true'"><td data-mystyle="shadowborder">Particulars</td></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><td data-mystyle="shadowborder">Audit Code</td></xsl:if><xsl:if test="/*/show_status = 'true'"><td data-mystyle="shadowborder">Status</td></xsl:if><xsl:if test="/*/show_back = 'true'"><td data-mystyle="shadowborder">Back</td></xsl:if><xsl:if test="/*/show_remarks = 'true'"><td data-mystyle="shadowborder">Remarks</td></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><td data-mystyle="shadowborder">Voucher No.</td></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><td data-mystyle="shadowborder">Printed On</td></xsl:if></tr><xsl:for-each select="clear_cheque/cheque"><xsl:variable name="row" select="."/><tr><xsl:if test="/*/show_date = 'true'"><td><xsl:call-template name="date"><xsl:with-param name="v" select="date"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><td><xsl:value-of select="number"/></td></xsl:if><xsl:if test="/*/show_payee = 'true'"><td><xsl:value-of select="payee"/></td></xsl:if><xsl:if test="/*/show_amount = 'true'"><td data-mytype="{$xpat}" data-myalign="right"><xsl:call-template name="num"><xsl:with-param name="v" select="amount"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_particulars = 'true'"><td><xsl:value-of select="notes"/></td></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><td><xsl:value-of select="audit_code"/></td></xsl:if><xsl:if test="/*/show_status = 'true'"><td><xsl:choose><xsl:when test="void = 'true'">VOID</xsl:when><xsl:otherwise><xsl:value-of select="status"/></xsl:otherwise></xsl:choose></td></xsl:if><xsl:if test="/*/show_back = 'true'"><td><xsl:value-of select="cheque_back"/></td></xsl:if><xsl:if test="/*/show_remarks = 'true'"><td><xsl:value-of select="remarks"/></td></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><td><xsl:value-of select="chq_pav_number"/></td></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><td><xsl:if test="printed = 'true'"><xsl:call-template name="date"><xsl:with-param name="v" select="printed_on"/><xsl:with-param name="time" select="true()"/></xsl:call-template></xsl:if></td></xsl:if></tr></xsl:for-each></xsl:when><xsl:otherwise><tr><td data-mystyle="italic">No records.</td></tr></xsl:otherwise></xsl:choose>
<xsl:if test="clear_cheque_number"><tr><td data-mystyle="bold">Number of cleared cheques</td><td data-mytype="#" data-myalign="right"><xsl:value-of select="clear_cheque_number"/></td></tr></xsl:if>
<xsl:if test="clear_cheque_amount"><tr><td data-mystyle="bold">Cleared amount</td><td data-mytype="{$xpat}" data-myalign="right"><xsl:call-template name="num"><xsl:with-param name="v" select="clear_cheque_amount"/></xsl:call-template></td></tr></xsl:if>
<xsl:if test="generated != '' and generated != '-1'"><tr><td data-mystyle="bold">Times generated</td><td><xsl:value-of select="generated"/></td></tr></xsl:if>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
