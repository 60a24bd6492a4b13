/*
 * Splits text on a literal separator by repeated indexOf, with no regular expressions.
 */
package com.renrolia.tokyodrift;

import java.util.Vector;

final class TextUtil
{
    /**
     * The parts of text between separators, empty ones included.
     */
    static String[] split(final String text, final String separator) {
        final Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        // The tail is always added, so "a,,b" gives "a", "", "b", and text without the separator
        // gives one part.
        parts.addElement(text.substring(start));
        final String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
