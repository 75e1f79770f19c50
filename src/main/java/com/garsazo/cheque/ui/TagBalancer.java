package com.garsazo.cheque.ui;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TagBalancer verifies an HTML String for properly matched tags.
 */
public final class TagBalancer {

    /**
     * Only these tag names are checked or preserved. isBalanced ignores any other markup, and
     * maskTags escapes it.
     */
    private static String[] tagNames = {"b", "u", "i", "yellow", "red", "del", "small", "large"};
    private static String[] openTags;
    private static String[] openPlaceholders;
    private static String[] closeTags;
    private static String[] closePlaceholders;

    /**
     * The arrays are rebuilt on every public call, so changes to tagNames take effect with no
     * other setup.
     */
    private static void initTagArrays() {

        openTags = new String[tagNames.length];
        openPlaceholders = new String[tagNames.length];
        closeTags = new String[tagNames.length];
        closePlaceholders = new String[tagNames.length];

        for (int i = 0; i < tagNames.length; i++) {
            openTags[i] = "<" + tagNames[i] + ">";
            // Placeholders must be text that escapeHtml leaves unchanged, or they could not be
            // turned back into tags. The "/" keeps close placeholders distinct from open ones.
            openPlaceholders[i] = ":_:_:" + tagNames[i] + ":_:_:";
            closeTags[i] = "</" + tagNames[i] + ">";
            closePlaceholders[i] = ":_:_:/" + tagNames[i] + ":_:_:";
        }
    }

    /**
     * Checks the specified HTML String for properly matched tags.
     * @param html String containing the HTML to check.
     * @return True if the HTML contains properly matched tags, False if not.
     */
    public static boolean isBalanced(final String html) {
        initTagArrays();
        boolean balanced = true;
        // The TreeMap sorts tags by start position, so the scan below visits them in text order
        // regardless of tag name.
        final Map map = new TreeMap();
        final Stack stack = new Stack();
        // Build a map of tag indexes where the key = position, value = tag
        for (int i = 0; i < tagNames.length; i++) {
            // Tags are compiled as regular expressions, so tag names must not contain regex
            // metacharacters.
            Pattern pattern = Pattern.compile(openTags[i]);
            Matcher matcher = pattern.matcher(html);
            while (matcher.find()) {
                map.put(new Integer(matcher.start()), openTags[i]);
            }
            pattern = Pattern.compile(closeTags[i]);
            matcher = pattern.matcher(html);
            while (matcher.find()) {
                map.put(new Integer(matcher.start()), closeTags[i]);
            }
        }
        // Iterate over the map of tag positions
        final Set set = map.entrySet();
        final Iterator items = set.iterator();
        // Stops at the first mismatch.
        while (items.hasNext() && balanced) {
            final Map.Entry item = (Map.Entry)items.next();
            final String tag = (String)item.getValue();
            if (Arrays.asList(TagBalancer.openTags).contains(tag)) {
                stack.push(tag);
            }
            else if (! stack.isEmpty()) {
                // If the stack is not empty, the close tag index should match the last open tag
                final String peek = (String)stack.peek();
                // A close tag must pair with the most recent open tag, e.g. "<b><i></b></i>" fails
                // at "</b>".
                final int openIndex = Arrays.asList(TagBalancer.openTags).indexOf(peek);
                final int closeIndex = Arrays.asList(TagBalancer.closeTags).indexOf(tag);
                if (openIndex == closeIndex) {
                    stack.pop();
                }
                else {
                    balanced = false;
                }
            }
            else {
                // A close tag with nothing open.
                balanced = false;
            }
        }
        // If the stack is not empty at the end, there are too many open tags
        if (! stack.isEmpty()) balanced = false;
        // Text with no supported tags, including an empty string, counts as balanced.
        return balanced;
    }

    /**
     * Escapes the specified String while keeping the supported tags intact.
     * @param html String to escape.
     * @return The escaped String.
     */
    public static String maskTags(final String html) {

        initTagArrays();
        // Supported tags are swapped for placeholders, the rest is escaped, and then the
        // placeholders are swapped back, so only the text outside those tags is escaped.
        String s = html;

        for (int i = 0; i < openTags.length; i++) {
            s = ChequeUtils.replaceAll2(s, openTags[i], openPlaceholders[i]);
        }
        for (int i = 0; i < closeTags.length; i++) {
            s = ChequeUtils.replaceAll2(s, closeTags[i], closePlaceholders[i]);
        }
        s = ChequeUtils.escapeHtml(s);
        for (int i = 0; i < openPlaceholders.length; i++) {
            s = ChequeUtils.replaceAll2(s, openPlaceholders[i], openTags[i]);
        }
        for (int i = 0; i < closePlaceholders.length; i++) {
            s = ChequeUtils.replaceAll2(s, closePlaceholders[i], closeTags[i]);
        }

        return s;
    }
}
