<?xml version="1.0" encoding="UTF-8"?>
<!-- Payment voucher layout (modern, custom size: pv_width x pv_height mm (A4 portrait when absent)). Built from the <payment_voucher> XML of
     003 report/PaymentVoucher.buildXml (loadVoucherXml). Captions come from <label_list>
     (code -> rename), with the default words when a code is missing. Images (logo, letterhead,
     footer) are read from <data_path>/source/. -->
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

  <xsl:variable name="pv" select="/payment_voucher"/>
  <xsl:variable name="unit" select="$pv/sub_unit"/>
  <xsl:variable name="pvw">
    <xsl:choose><xsl:when test="number($pv/pv_width) &gt; 0"><xsl:value-of select="$pv/pv_width"/></xsl:when><xsl:otherwise>210</xsl:otherwise></xsl:choose>
  </xsl:variable>
  <xsl:variable name="pvh">
    <xsl:choose><xsl:when test="number($pv/pv_height) &gt; 0"><xsl:value-of select="$pv/pv_height"/></xsl:when><xsl:otherwise>297</xsl:otherwise></xsl:choose>
  </xsl:variable>
  <xsl:variable name="pvlw">
    <xsl:choose><xsl:when test="number($pvw) &gt; number($pvh)"><xsl:value-of select="$pvw"/></xsl:when><xsl:otherwise><xsl:value-of select="$pvh"/></xsl:otherwise></xsl:choose>
  </xsl:variable>
  <xsl:variable name="pvlh">
    <xsl:choose><xsl:when test="number($pvw) &gt; number($pvh)"><xsl:value-of select="$pvh"/></xsl:when><xsl:otherwise><xsl:value-of select="$pvw"/></xsl:otherwise></xsl:choose>
  </xsl:variable>
  <xsl:variable name="pagew" select="$pvw"/>
  <xsl:variable name="pageh" select="$pvh"/>

  <!-- DOC_FONT: Helvetica, Times, Courier, or ChineseFont / an added font, which the FOP
       configuration registers as "kaiu" (customfont.ttf). -->
  <xsl:variable name="ff">
    <xsl:choose>
      <xsl:when test="$pv/font = 'Times'">Times,kaiu</xsl:when>
      <xsl:when test="$pv/font = 'Courier'">Courier,kaiu</xsl:when>
      <xsl:when test="$pv/font = 'Helvetica' or string($pv/font) = ''">Helvetica,kaiu</xsl:when>
      <xsl:otherwise>kaiu,Helvetica</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>
  <!-- DOC_FONT_SIZE: SMALLER, SMALL, MEDIUM, LARGE, LARGER -->
  <xsl:variable name="fs0">
    <xsl:choose>
      <xsl:when test="$pv/font_size = 'SMALLER'">7</xsl:when>
      <xsl:when test="$pv/font_size = 'SMALL'">8</xsl:when>
      <xsl:when test="$pv/font_size = 'LARGE'">10.5</xsl:when>
      <xsl:when test="$pv/font_size = 'LARGER'">12</xsl:when>
      <xsl:otherwise>9</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>
  <!-- Paper under 220 mm high (A5, landscape): smaller type and boxes, so a voucher fits one
       sheet -->
  <xsl:variable name="compact" select="number($pageh) &lt; 220"/>
  <xsl:variable name="fs" select="$fs0 - 1.5 * number($compact)"/>
  <xsl:variable name="hasfooter" select="not($pv/footer_empty = 'true')"/>
  <xsl:variable name="footh">
    <xsl:choose><xsl:when test="$hasfooter and $compact">15</xsl:when><xsl:when test="$hasfooter">22</xsl:when><xsl:otherwise>6</xsl:otherwise></xsl:choose>
  </xsl:variable>
  <xsl:variable name="logoh"><xsl:choose><xsl:when test="$compact">12mm</xsl:when><xsl:otherwise>18mm</xsl:otherwise></xsl:choose></xsl:variable>
  <xsl:variable name="imgdir" select="concat('file:///', ($pv/header/data_path | $pv/data_path)[1], '/source/')"/>
  <xsl:variable name="stampcolor" select="translate($pv/stampcolor, 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')"/>

  <!-- Caption for a label code, or the default text. -->
  <xsl:template name="lab">
    <xsl:param name="c"/>
    <xsl:param name="d"/>
    <xsl:variable name="l" select="$pv/label_list/label[code = $c]/rename"/>
    <xsl:choose>
      <xsl:when test="string($l) != ''"><xsl:value-of select="$l"/></xsl:when>
      <xsl:otherwise><xsl:value-of select="$d"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="amt">
    <xsl:param name="v"/>
    <xsl:call-template name="money"><xsl:with-param name="v" select="$v"/><xsl:with-param name="unit" select="$unit"/></xsl:call-template>
  </xsl:template>

  <!-- Footer text with the {$page}, {$date} and {$datetime} fields filled in. -->
  <xsl:template name="ftext">
    <xsl:param name="t"/>
    <xsl:variable name="today" select="($pv/header/today | $pv/voucher_date)[1]"/>
    <xsl:choose>
      <xsl:when test="contains($t, '{$page}')">
        <xsl:call-template name="ftext"><xsl:with-param name="t" select="substring-before($t, '{$page}')"/></xsl:call-template>
        <fo:page-number/>
        <xsl:call-template name="ftext"><xsl:with-param name="t" select="substring-after($t, '{$page}')"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="contains($t, '{$datetime}')">
        <xsl:call-template name="ftext"><xsl:with-param name="t" select="substring-before($t, '{$datetime}')"/></xsl:call-template>
        <xsl:call-template name="date"><xsl:with-param name="v" select="$today"/><xsl:with-param name="time" select="true()"/></xsl:call-template>
        <xsl:call-template name="ftext"><xsl:with-param name="t" select="substring-after($t, '{$datetime}')"/></xsl:call-template>
      </xsl:when>
      <xsl:when test="contains($t, '{$date}')">
        <xsl:call-template name="ftext"><xsl:with-param name="t" select="substring-before($t, '{$date}')"/></xsl:call-template>
        <xsl:call-template name="date"><xsl:with-param name="v" select="$today"/></xsl:call-template>
        <xsl:call-template name="ftext"><xsl:with-param name="t" select="substring-after($t, '{$date}')"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$t"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Notes keep the marks TagBalancer lets through. -->
  <xsl:template match="b" mode="notes"><fo:inline font-weight="bold"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="i" mode="notes"><fo:inline font-style="italic"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="u" mode="notes"><fo:inline text-decoration="underline"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="del" mode="notes"><fo:inline text-decoration="line-through"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="red" mode="notes"><fo:inline color="red"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="yellow" mode="notes"><fo:inline background-color="yellow"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="small" mode="notes"><fo:inline font-size="smaller"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="large" mode="notes"><fo:inline font-size="larger"><xsl:apply-templates mode="notes"/></fo:inline></xsl:template>
  <xsl:template match="*" mode="notes"><xsl:apply-templates mode="notes"/></xsl:template>

  <xsl:template name="image">
    <xsl:param name="file"/>
    <xsl:param name="h"/>
    <fo:block>
      <fo:external-graphic src="url('{concat($imgdir, $file)}')" width="100%" height="{$h}" content-width="scale-down-to-fit" content-height="scale-down-to-fit" scaling="uniform"/>
    </fo:block>
  </xsl:template>

  <xsl:template name="row">
    <xsl:param name="code"/>
    <xsl:param name="default"/>
    <xsl:param name="value"/>
    <fo:table-row>
      <fo:table-cell padding="0.7mm" background-color="#E6E6E6" border="0.5pt solid #808080">
        <fo:block font-weight="bold" linefeed-treatment="preserve">
          <xsl:call-template name="lab"><xsl:with-param name="c" select="$code"/><xsl:with-param name="d" select="$default"/></xsl:call-template>
        </fo:block>
      </fo:table-cell>
      <fo:table-cell padding="0.7mm" border="0.5pt solid #808080"><fo:block><xsl:copy-of select="$value"/></fo:block></fo:table-cell>
    </fo:table-row>
  </xsl:template>

  <xsl:template match="/">
    <fo:root font-family="{$ff}" font-size="{$fs}pt">
      <fo:layout-master-set>
        <fo:simple-page-master master-name="voucher" page-width="{$pagew}mm" page-height="{$pageh}mm" margin="10mm">
          <fo:region-body margin-bottom="{$footh}mm"/>
          <fo:region-after extent="{$footh - 2}mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="voucher">
        <fo:static-content flow-name="xsl-region-after">
          <xsl:call-template name="footer"/>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body">
          <xsl:call-template name="letterhead"/>
          <fo:block font-size="{$fs + 5}pt" font-weight="bold" text-align="center" color="white" background-color="#404040" padding="{1.5 - number($compact)}mm" space-before="{2 - number($compact)}mm" space-after="{3 - 1.5 * number($compact)}mm">PAYMENT VOUCHER</fo:block>
          <xsl:call-template name="details"/>
          <xsl:call-template name="items"/>
          <xsl:call-template name="notes"/>
          <xsl:call-template name="signboxes"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <!-- Letterhead: blank space for pre-printed paper, a letterhead image, or the company details
       with the logos. -->
  <xsl:template name="letterhead">
    <xsl:variable name="h" select="$pv/header"/>
    <!-- LETTERHEAD_HEIGHT in mm; 30 mm when not set -->
    <xsl:variable name="lhh">
      <xsl:choose><xsl:when test="number($h/letterhead_height) &gt; 0"><xsl:value-of select="concat($h/letterhead_height, 'mm')"/></xsl:when><xsl:otherwise>30mm</xsl:otherwise></xsl:choose>
    </xsl:variable>
    <xsl:choose>
      <xsl:when test="$h/letterhead = 'true'">
        <fo:block-container height="{$lhh}"><fo:block/></fo:block-container>
      </xsl:when>
      <xsl:when test="$h/letterhead_image = 'true' and string($h/letterhead_image_path) != ''">
        <xsl:call-template name="image">
          <xsl:with-param name="file" select="$h/letterhead_image_path"/>
          <xsl:with-param name="h" select="$lhh"/>
        </xsl:call-template>
      </xsl:when>
      <xsl:when test="$h">
        <fo:table table-layout="fixed" width="100%">
          <fo:table-column column-width="proportional-column-width(1)"/>
          <fo:table-column column-width="proportional-column-width(3)"/>
          <fo:table-column column-width="proportional-column-width(1)"/>
          <fo:table-body>
            <fo:table-row>
              <fo:table-cell>
                <xsl:choose>
                  <xsl:when test="string($h/logo) != ''">
                    <xsl:call-template name="image"><xsl:with-param name="file" select="$h/logo"/><xsl:with-param name="h" select="$logoh"/></xsl:call-template>
                  </xsl:when>
                  <xsl:otherwise><fo:block/></xsl:otherwise>
                </xsl:choose>
              </fo:table-cell>
              <fo:table-cell text-align="center">
                <xsl:if test="string($h/company_name) != ''"><fo:block font-size="{$fs + 5}pt" font-weight="bold"><xsl:value-of select="$h/company_name"/></fo:block></xsl:if>
                <xsl:if test="string($h/company_name2) != ''"><fo:block font-size="{$fs + 2}pt"><xsl:value-of select="$h/company_name2"/></fo:block></xsl:if>
                <xsl:choose>
                  <xsl:when test="$compact">
                    <fo:block><xsl:for-each select="$h/address1[. != ''] | $h/address2[. != ''] | $h/address3[. != '']"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="."/></xsl:for-each></fo:block>
                  </xsl:when>
                  <xsl:otherwise>
                    <xsl:if test="string($h/address1) != ''"><fo:block><xsl:value-of select="$h/address1"/></fo:block></xsl:if>
                    <xsl:if test="string($h/address2) != ''"><fo:block><xsl:value-of select="$h/address2"/></fo:block></xsl:if>
                    <xsl:if test="string($h/address3) != ''"><fo:block><xsl:value-of select="$h/address3"/></fo:block></xsl:if>
                  </xsl:otherwise>
                </xsl:choose>
                <!-- contact lines: Tel/Fax, VAT/Reg, Email, Website (one line for A5) -->
                <xsl:variable name="tel">
                  <xsl:if test="string($h/phone) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedTel'"/><xsl:with-param name="d" select="'Tel : '"/></xsl:call-template><xsl:value-of select="$h/phone"/><xsl:text>    </xsl:text></xsl:if>
                  <xsl:if test="string($h/fax) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedFax'"/><xsl:with-param name="d" select="'Fax : '"/></xsl:call-template><xsl:value-of select="$h/fax"/></xsl:if>
                </xsl:variable>
                <xsl:variable name="vat">
                  <xsl:if test="string($h/vat) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedVat'"/><xsl:with-param name="d" select="'VAT No. : '"/></xsl:call-template><xsl:value-of select="$h/vat"/><xsl:text>    </xsl:text></xsl:if>
                  <xsl:if test="string($h/reg) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedRegNo'"/><xsl:with-param name="d" select="'Company Reg. No. : '"/></xsl:call-template><xsl:value-of select="$h/reg"/></xsl:if>
                </xsl:variable>
                <xsl:variable name="mail">
                  <xsl:if test="string($h/email) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedEmail'"/><xsl:with-param name="d" select="'Email : '"/></xsl:call-template><xsl:value-of select="$h/email"/></xsl:if>
                </xsl:variable>
                <xsl:variable name="web">
                  <xsl:if test="string($h/website) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedWebsite'"/><xsl:with-param name="d" select="'Website : '"/></xsl:call-template><xsl:value-of select="$h/website"/></xsl:if>
                </xsl:variable>
                <xsl:choose>
                  <xsl:when test="$compact">
                    <fo:block><xsl:value-of select="normalize-space(concat($tel, '    ', $mail, '    ', $web))"/></fo:block>
                    <xsl:if test="normalize-space($vat) != ''"><fo:block><xsl:value-of select="$vat"/></fo:block></xsl:if>
                  </xsl:when>
                  <xsl:otherwise>
                    <xsl:if test="normalize-space($tel) != ''"><fo:block><xsl:value-of select="$tel"/></fo:block></xsl:if>
                    <xsl:if test="normalize-space($vat) != ''"><fo:block><xsl:value-of select="$vat"/></fo:block></xsl:if>
                    <xsl:if test="normalize-space($mail) != ''"><fo:block><xsl:value-of select="$mail"/></fo:block></xsl:if>
                    <xsl:if test="normalize-space($web) != ''"><fo:block><xsl:value-of select="$web"/></fo:block></xsl:if>
                  </xsl:otherwise>
                </xsl:choose>
                <fo:block/>
              </fo:table-cell>
              <fo:table-cell>
                <xsl:choose>
                  <xsl:when test="string($h/logo2) != ''">
                    <xsl:call-template name="image"><xsl:with-param name="file" select="$h/logo2"/><xsl:with-param name="h" select="$logoh"/></xsl:call-template>
                  </xsl:when>
                  <xsl:otherwise><fo:block/></xsl:otherwise>
                </xsl:choose>
              </fo:table-cell>
            </fo:table-row>
          </fo:table-body>
        </fo:table>
      </xsl:when>
    </xsl:choose>
  </xsl:template>

  <!-- Pay-to block on the left, voucher and cheque details on the right. -->
  <xsl:template name="details">
    <fo:table table-layout="fixed" width="100%" space-after="{3 - 1.5 * number($compact)}mm">
      <fo:table-column column-width="proportional-column-width(11)"/>
      <fo:table-column column-width="proportional-column-width(1)"/>
      <fo:table-column column-width="proportional-column-width(10)"/>
      <fo:table-body>
        <fo:table-row>
          <fo:table-cell border="0.5pt solid #808080" padding="1mm">
            <fo:block font-weight="bold" background-color="#E6E6E6" linefeed-treatment="preserve">
              <xsl:call-template name="lab"><xsl:with-param name="c" select="'pavPayTo'"/><xsl:with-param name="d" select="'Pay To'"/></xsl:call-template>
            </fo:block>
            <fo:block margin-left="{number(concat('0', $pv/address_margin))}mm" space-before="1mm">
              <fo:block font-weight="bold"><xsl:value-of select="$pv/customer/payee"/></fo:block>
              <xsl:choose>
                <xsl:when test="normalize-space($pv/customer_box) != ''">
                  <fo:block linefeed-treatment="preserve"><xsl:value-of select="$pv/customer_box"/></fo:block>
                </xsl:when>
                <xsl:otherwise>
                  <xsl:for-each select="$pv/customer/address1 | $pv/customer/address2 | $pv/customer/address3">
                    <xsl:if test="string(.) != ''"><fo:block><xsl:value-of select="."/></fo:block></xsl:if>
                  </xsl:for-each>
                </xsl:otherwise>
              </xsl:choose>
            </fo:block>
          </fo:table-cell>
          <fo:table-cell><fo:block/></fo:table-cell>
          <fo:table-cell>
            <fo:table table-layout="fixed" width="100%" border-collapse="collapse">
              <fo:table-column column-width="proportional-column-width(1)"/>
              <fo:table-column column-width="proportional-column-width(1)"/>
              <fo:table-body>
                <xsl:call-template name="row"><xsl:with-param name="code" select="'pavNumber'"/><xsl:with-param name="default" select="'Voucher No.'"/><xsl:with-param name="value" select="string($pv/pav_number)"/></xsl:call-template>
                <xsl:call-template name="row"><xsl:with-param name="code" select="'pavVoucherDate'"/><xsl:with-param name="default" select="'Voucher Date'"/>
                  <xsl:with-param name="value"><xsl:call-template name="date"><xsl:with-param name="v" select="$pv/voucher_date"/></xsl:call-template></xsl:with-param></xsl:call-template>
                <xsl:call-template name="row"><xsl:with-param name="code" select="'pavBank'"/><xsl:with-param name="default" select="'Bank'"/><xsl:with-param name="value" select="string($pv/bank)"/></xsl:call-template>
                <xsl:call-template name="row"><xsl:with-param name="code" select="'pavChequeNumber'"/><xsl:with-param name="default" select="'Cheque No.'"/><xsl:with-param name="value" select="string($pv/number)"/></xsl:call-template>
                <xsl:call-template name="row"><xsl:with-param name="code" select="'pavDate'"/><xsl:with-param name="default" select="'Cheque Date'"/>
                  <xsl:with-param name="value"><xsl:call-template name="date"><xsl:with-param name="v" select="$pv/date"/></xsl:call-template></xsl:with-param></xsl:call-template>
                <xsl:call-template name="row"><xsl:with-param name="code" select="'pavChequeAmount'"/><xsl:with-param name="default" select="'Cheque Amount'"/>
                  <xsl:with-param name="value"><xsl:call-template name="amt"><xsl:with-param name="v" select="$pv/amount"/></xsl:call-template></xsl:with-param></xsl:call-template>
              </fo:table-body>
            </fo:table>
          </fo:table-cell>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <!-- Line items (empty lines kept in their places), the total and the amount in words. -->
  <xsl:template name="items">
    <fo:table table-layout="fixed" width="100%" border-collapse="collapse">
      <fo:table-column column-width="proportional-column-width(14)"/>
      <fo:table-column column-width="proportional-column-width(56)"/>
      <fo:table-column column-width="proportional-column-width(10)"/>
      <fo:table-column column-width="proportional-column-width(20)"/>
      <fo:table-header>
        <fo:table-row font-weight="bold" background-color="#E6E6E6">
          <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block>No.</fo:block></fo:table-cell>
          <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block linefeed-treatment="preserve"><xsl:call-template name="lab"><xsl:with-param name="c" select="'pavItem'"/><xsl:with-param name="d" select="'Item'"/></xsl:call-template></fo:block></fo:table-cell>
          <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block text-align="end">Qty</fo:block></fo:table-cell>
          <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block text-align="end" linefeed-treatment="preserve"><xsl:call-template name="lab"><xsl:with-param name="c" select="'pavAmount'"/><xsl:with-param name="d" select="'Amount'"/></xsl:call-template></fo:block></fo:table-cell>
        </fo:table-row>
      </fo:table-header>
      <fo:table-body>
        <xsl:for-each select="$pv/line_item_list/line_item">
          <fo:table-row>
            <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block><xsl:value-of select="input_id"/></fo:block></fo:table-cell>
            <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block><xsl:value-of select="description"/><xsl:if test="@isEmpty = 'true'">&#160;</xsl:if></fo:block></fo:table-cell>
            <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block text-align="end"><xsl:value-of select="qty"/></fo:block></fo:table-cell>
            <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block text-align="end">
              <xsl:if test="normalize-space(price) != ''">
                <xsl:choose>
                  <xsl:when test="string(number(translate(price, ',', ''))) != 'NaN'"><xsl:call-template name="amt"><xsl:with-param name="v" select="price"/></xsl:call-template></xsl:when>
                  <xsl:otherwise><xsl:value-of select="price"/></xsl:otherwise>
                </xsl:choose>
              </xsl:if>
            </fo:block></fo:table-cell>
          </fo:table-row>
        </xsl:for-each>
        <fo:table-row font-weight="bold">
          <fo:table-cell number-columns-spanned="3" border="0.5pt solid #808080" padding="0.7mm"><fo:block text-align="end" linefeed-treatment="preserve"><xsl:call-template name="lab"><xsl:with-param name="c" select="'pavTotal'"/><xsl:with-param name="d" select="'Total'"/></xsl:call-template></fo:block></fo:table-cell>
          <fo:table-cell border="0.5pt solid #808080" padding="0.7mm"><fo:block text-align="end"><xsl:call-template name="amt"><xsl:with-param name="v" select="$pv/amount"/></xsl:call-template></fo:block></fo:table-cell>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
    <!-- amount in words, with the stamp on its right -->
    <fo:table table-layout="fixed" width="100%" space-before="1.5mm">
      <fo:table-column column-width="proportional-column-width(65)"/>
      <fo:table-column column-width="proportional-column-width(35)"/>
      <fo:table-body>
        <fo:table-row>
          <fo:table-cell><fo:block font-style="italic"><xsl:value-of select="$pv/amount_str"/></fo:block></fo:table-cell>
          <fo:table-cell><xsl:call-template name="stamp"/></fo:table-cell>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
  </xsl:template>

  <xsl:template name="notes">
    <xsl:if test="$pv/show_notes = 'true' and normalize-space($pv/notes) != ''">
      <fo:block space-before="{3 - 2 * number($compact)}mm" font-weight="bold" linefeed-treatment="preserve"><xsl:call-template name="lab"><xsl:with-param name="c" select="'pavNotes'"/><xsl:with-param name="d" select="'Notes'"/></xsl:call-template></fo:block>
      <fo:block border="0.5pt solid #808080" padding="1mm" linefeed-treatment="preserve"><xsl:apply-templates select="$pv/notes/node()" mode="notes"/></fo:block>
    </xsl:if>
  </xsl:template>

  <!-- One box for each of show_signbox1..4 that is true. -->
  <xsl:template name="signboxes">
    <xsl:variable name="boxes" select="$pv/show_signbox1[. = 'true'] | $pv/show_signbox2[. = 'true'] | $pv/show_signbox3[. = 'true'] | $pv/show_signbox4[. = 'true']"/>
    <xsl:if test="$boxes">
      <fo:table table-layout="fixed" width="100%" space-before="{5 - 3 * number($compact)}mm" border-collapse="separate" border-separation="2mm">
        <xsl:for-each select="$boxes"><fo:table-column column-width="proportional-column-width(1)"/></xsl:for-each>
        <fo:table-body>
          <fo:table-row>
            <xsl:for-each select="$boxes">
              <xsl:variable name="n" select="substring-after(local-name(), 'show_signbox')"/>
              <fo:table-cell border="0.5pt solid #808080" padding="1mm" height="{20 - 10 * number($compact)}mm">
                <fo:block font-weight="bold" linefeed-treatment="preserve">
                  <xsl:call-template name="lab">
                    <xsl:with-param name="c" select="concat('pavSignStmt', $n, 'a')"/>
                    <xsl:with-param name="d" select="substring('Prepared by Checked by  Approved by Received by ', ($n - 1) * 12 + 1, 12)"/>
                  </xsl:call-template>
                </fo:block>
              </fo:table-cell>
            </xsl:for-each>
          </fo:table-row>
        </fo:table-body>
      </fo:table>
    </xsl:if>
  </xsl:template>

  <xsl:template name="stamp">
    <fo:block text-align="end" padding-top="1.5mm">
      <xsl:if test="normalize-space($pv/stamp) != ''">
        <fo:inline border="2pt solid {$stampcolor}" color="{$stampcolor}" font-size="{$fs + 7}pt" font-weight="bold" padding="1mm"><xsl:value-of select="$pv/stamp"/></fo:inline>
      </xsl:if>
    </fo:block>
  </xsl:template>

  <!-- Footer: an image, or the left/centre/right texts in the widths the XML gives and the
       address line. -->
  <xsl:template name="footer">
    <xsl:if test="$hasfooter">
      <xsl:choose>
        <xsl:when test="$pv/footer_use_image = 'true' and string($pv/footer_image) != ''">
          <xsl:call-template name="image"><xsl:with-param name="file" select="$pv/footer_image"/><xsl:with-param name="h" select="concat($footh - 8, 'mm')"/></xsl:call-template>
        </xsl:when>
        <xsl:otherwise>
          <fo:block font-size="{$fs - 1}pt" border-top="0.5pt solid #808080" padding-top="1mm">
            <fo:table table-layout="fixed" width="100%">
              <fo:table-column column-width="proportional-column-width({number(concat('0', $pv/footer_width_l)) + 1})"/>
              <fo:table-column column-width="proportional-column-width({number(concat('0', $pv/footer_width_c)) + 1})"/>
              <fo:table-column column-width="proportional-column-width({number(concat('0', $pv/footer_width_r)) + 1})"/>
              <fo:table-body>
                <fo:table-row>
                  <fo:table-cell><fo:block text-align="start"><xsl:call-template name="ftext"><xsl:with-param name="t" select="string($pv/footer_l)"/></xsl:call-template></fo:block></fo:table-cell>
                  <fo:table-cell><fo:block text-align="center"><xsl:call-template name="ftext"><xsl:with-param name="t" select="string($pv/footer_c)"/></xsl:call-template></fo:block></fo:table-cell>
                  <fo:table-cell><fo:block text-align="end"><xsl:call-template name="ftext"><xsl:with-param name="t" select="string($pv/footer_r)"/></xsl:call-template></fo:block></fo:table-cell>
                </fo:table-row>
              </fo:table-body>
            </fo:table>
            <xsl:variable name="addr" select="$pv/footer_address1[. != ''] | $pv/footer_address2[. != ''] | $pv/footer_address3[. != '']"/>
            <xsl:if test="$addr">
              <fo:block text-align="center">
                <xsl:for-each select="$addr"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="."/></xsl:for-each>
              </fo:block>
            </xsl:if>
            <fo:block text-align="center">
              <xsl:if test="string($pv/footer_tel) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedTel'"/><xsl:with-param name="d" select="'Tel : '"/></xsl:call-template><xsl:value-of select="$pv/footer_tel"/><xsl:text>   </xsl:text></xsl:if>
              <xsl:if test="string($pv/footer_fax) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedFax'"/><xsl:with-param name="d" select="'Fax : '"/></xsl:call-template><xsl:value-of select="$pv/footer_fax"/><xsl:text>   </xsl:text></xsl:if>
              <xsl:if test="string($pv/footer_email) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedEmail'"/><xsl:with-param name="d" select="'Email : '"/></xsl:call-template><xsl:value-of select="$pv/footer_email"/><xsl:text>   </xsl:text></xsl:if>
              <xsl:if test="string($pv/footer_website) != ''"><xsl:call-template name="lab"><xsl:with-param name="c" select="'hedWebsite'"/><xsl:with-param name="d" select="'Website : '"/></xsl:call-template><xsl:value-of select="$pv/footer_website"/></xsl:if>
            </fo:block>
          </fo:block>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:if>
    <xsl:if test="not($hasfooter)"><fo:block/></xsl:if>
    <xsl:if test="$pv/documentation/registered = 'false'">
      <fo:block font-size="6pt" color="#808080">Unregistered copy</fo:block>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
