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

  <xsl:template match="/">
    <html>
      <head>
        <title>Cheque Status Report</title>
        <style type="text/css">body { font-family: Arial, Helvetica, sans-serif; font-size: 10pt; } th { background: #E0E0E0; }</style>
      </head>
      <body>
        <xsl:for-each select="/*">
<h2>Cheque Status Report</h2>
<xsl:if test="name != ''"><h3><xsl:value-of select="name"/></h3></xsl:if>
<xsl:if test="documentation"><div><b>Report No.:</b><xsl:text> </xsl:text><xsl:call-template name="docnum"><xsl:with-param name="d" select="documentation"/></xsl:call-template></div></xsl:if>
<xsl:if test="documentation/registered = 'false'"><div><xsl:text>Unregistered copy</xsl:text></div></xsl:if>
<xsl:if test="date != ''"><div><b>Generated on:</b><xsl:text> </xsl:text><xsl:call-template name="date"><xsl:with-param name="v" select="date"/><xsl:with-param name="time" select="true()"/></xsl:call-template></div></xsl:if>
<xsl:if test="account/name != ''"><div><b>Account:</b><xsl:text> </xsl:text><xsl:value-of select="account/name"/></div></xsl:if>
<xsl:if test="account/chq_book_name != ''"><div><b>Cheque book:</b><xsl:text> </xsl:text><xsl:value-of select="account/chq_book_name"/></div></xsl:if>
<xsl:if test="account/act_bank != ''"><div><b>Bank:</b><xsl:text> </xsl:text><xsl:value-of select="account/act_bank"/></div></xsl:if>
<xsl:if test="account/act_number != ''"><div><b>Account number:</b><xsl:text> </xsl:text><xsl:value-of select="account/act_number"/></div></xsl:if>
<xsl:if test="date_range != ''"><div><b>Date range:</b><xsl:text> </xsl:text><xsl:value-of select="date_range"/></div></xsl:if>
<xsl:if test="start_date != '' and start_date != 'null' and substring(start_date, 1, 4) &gt; 1970"><div><b>From:</b><xsl:text> </xsl:text><xsl:call-template name="date"><xsl:with-param name="v" select="start_date"/></xsl:call-template></div></xsl:if>
<xsl:if test="end_date != '' and end_date != 'null' and substring(end_date, 1, 4) &gt; 1970"><div><b>To:</b><xsl:text> </xsl:text><xsl:call-template name="date"><xsl:with-param name="v" select="end_date"/></xsl:call-template></div></xsl:if>
<xsl:if test="start_cheque_number != '' and start_cheque_number != '0' and start_cheque_number != '-1'"><div><b>From cheque No.:</b><xsl:text> </xsl:text><xsl:value-of select="start_cheque_number"/></div></xsl:if>
<xsl:if test="end_cheque_number != '' and end_cheque_number != '0' and end_cheque_number != '-1'"><div><b>To cheque No.:</b><xsl:text> </xsl:text><xsl:value-of select="end_cheque_number"/></div></xsl:if>
<xsl:if test="date_search != ''"><div><b>Search by date of:</b><xsl:text> </xsl:text><xsl:value-of select="date_search"/></div></xsl:if>
<xsl:if test="show_type != ''"><div><b>Cheques shown:</b><xsl:text> </xsl:text><xsl:value-of select="show_type"/></div></xsl:if>
<xsl:if test="currency != ''"><div><b>Currency:</b><xsl:text> </xsl:text><xsl:value-of select="currency"/></div></xsl:if>
<h3>Outstanding cheques</h3>
<xsl:choose><xsl:when test="outstanding_cheque/cheque"><table border="1" cellspacing="0" cellpadding="3"><tr><xsl:if test="/*/show_date = 'true'"><th>Date</th></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><th>Cheque No.</th></xsl:if><xsl:if test="/*/show_payee = 'true'"><th>Payee</th></xsl:if><xsl:if test="/*/show_amount = 'true'"><th align="right">Amount</th></xsl:if><xsl:if test="/*/show_particulars = 'true'"><th>Particulars</th></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><th>Audit Code</th></xsl:if><xsl:if test="/*/show_status = 'true'"><th>Status</th></xsl:if><xsl:if test="/*/show_back = 'true'"><th>Back</th></xsl:if><xsl:if test="/*/show_remarks = 'true'"><th>Remarks</th></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><th>Voucher No.</th></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><th>Printed On</th></xsl:if></tr><xsl:for-each select="outstanding_cheque/cheque"><xsl:variable name="row" select="."/><tr><xsl:if test="/*/show_date = 'true'"><td><xsl:call-template name="date"><xsl:with-param name="v" select="date"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><td><xsl:value-of select="number"/></td></xsl:if><xsl:if test="/*/show_payee = 'true'"><td><xsl:value-of select="payee"/></td></xsl:if><xsl:if test="/*/show_amount = 'true'"><td align="right"><xsl:call-template name="money"><xsl:with-param name="v" select="amount"/><xsl:with-param name="unit" select="subunit"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_particulars = 'true'"><td><xsl:value-of select="notes"/></td></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><td><xsl:value-of select="audit_code"/></td></xsl:if><xsl:if test="/*/show_status = 'true'"><td><xsl:choose><xsl:when test="void = 'true'">VOID</xsl:when><xsl:otherwise><xsl:value-of select="status"/></xsl:otherwise></xsl:choose></td></xsl:if><xsl:if test="/*/show_back = 'true'"><td><xsl:value-of select="cheque_back"/></td></xsl:if><xsl:if test="/*/show_remarks = 'true'"><td><xsl:value-of select="remarks"/></td></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><td><xsl:value-of select="chq_pav_number"/></td></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><td><xsl:if test="printed = 'true'"><xsl:call-template name="date"><xsl:with-param name="v" select="printed_on"/><xsl:with-param name="time" select="true()"/></xsl:call-template></xsl:if></td></xsl:if></tr></xsl:for-each></table></xsl:when><xsl:otherwise><p><i>No records.</i></p></xsl:otherwise></xsl:choose>
<xsl:if test="outstanding_cheque_number"><div><b>Number of outstanding cheques:</b><xsl:text> </xsl:text><xsl:value-of select="outstanding_cheque_number"/></div></xsl:if>
<xsl:if test="outstanding_cheque_amount"><div><b>Outstanding amount:</b><xsl:text> </xsl:text><xsl:call-template name="money"><xsl:with-param name="v" select="outstanding_cheque_amount"/></xsl:call-template></div></xsl:if>
<h3>Cleared cheques</h3>
<xsl:choose><xsl:when test="clear_cheque/cheque"><table border="1" cellspacing="0" cellpadding="3"><tr><xsl:if test="/*/show_date = 'true'"><th>Date</th></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><th>Cheque No.</th></xsl:if><xsl:if test="/*/show_payee = 'true'"><th>Payee</th></xsl:if><xsl:if test="/*/show_amount = 'true'"><th align="right">Amount</th></xsl:if><xsl:if test="/*/show_particulars = 'true'"><th>Particulars</th></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><th>Audit Code</th></xsl:if><xsl:if test="/*/show_status = 'true'"><th>Status</th></xsl:if><xsl:if test="/*/show_back = 'true'"><th>Back</th></xsl:if><xsl:if test="/*/show_remarks = 'true'"><th>Remarks</th></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><th>Voucher No.</th></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><th>Printed On</th></xsl:if></tr><xsl:for-each select="clear_cheque/cheque"><xsl:variable name="row" select="."/><tr><xsl:if test="/*/show_date = 'true'"><td><xsl:call-template name="date"><xsl:with-param name="v" select="date"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_cheque_number = 'true'"><td><xsl:value-of select="number"/></td></xsl:if><xsl:if test="/*/show_payee = 'true'"><td><xsl:value-of select="payee"/></td></xsl:if><xsl:if test="/*/show_amount = 'true'"><td align="right"><xsl:call-template name="money"><xsl:with-param name="v" select="amount"/><xsl:with-param name="unit" select="subunit"/></xsl:call-template></td></xsl:if><xsl:if test="/*/show_particulars = 'true'"><td><xsl:value-of select="notes"/></td></xsl:if><xsl:if test="/*/show_audit_code = 'true'"><td><xsl:value-of select="audit_code"/></td></xsl:if><xsl:if test="/*/show_status = 'true'"><td><xsl:choose><xsl:when test="void = 'true'">VOID</xsl:when><xsl:otherwise><xsl:value-of select="status"/></xsl:otherwise></xsl:choose></td></xsl:if><xsl:if test="/*/show_back = 'true'"><td><xsl:value-of select="cheque_back"/></td></xsl:if><xsl:if test="/*/show_remarks = 'true'"><td><xsl:value-of select="remarks"/></td></xsl:if><xsl:if test="/*/show_pv_number = 'true'"><td><xsl:value-of select="chq_pav_number"/></td></xsl:if><xsl:if test="/*/show_printed_date = 'true'"><td><xsl:if test="printed = 'true'"><xsl:call-template name="date"><xsl:with-param name="v" select="printed_on"/><xsl:with-param name="time" select="true()"/></xsl:call-template></xsl:if></td></xsl:if></tr></xsl:for-each></table></xsl:when><xsl:otherwise><p><i>No records.</i></p></xsl:otherwise></xsl:choose>
<xsl:if test="clear_cheque_number"><div><b>Number of cleared cheques:</b><xsl:text> </xsl:text><xsl:value-of select="clear_cheque_number"/></div></xsl:if>
<xsl:if test="clear_cheque_amount"><div><b>Cleared amount:</b><xsl:text> </xsl:text><xsl:call-template name="money"><xsl:with-param name="v" select="clear_cheque_amount"/></xsl:call-template></div></xsl:if>
<xsl:if test="generated != '' and generated != '-1'"><div><b>Times generated:</b><xsl:text> </xsl:text><xsl:value-of select="generated"/></div></xsl:if>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
