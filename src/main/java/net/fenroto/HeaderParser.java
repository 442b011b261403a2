/*
 * Parses one name[=value] parameter from a CharArrayBuffer, between a ParserCursor's position and
 * its upper bound, where ';' and ',' end a parameter. It trims whitespace and strips one pair of
 * surrounding quotes from the value. Backslash escapes inside quotes are honored when finding the
 * end. It moves the cursor past the delimiter, so repeated calls walk a parameter list.
 */
package net.fenroto;

import ui.base.util.CommonUtils;

public class HeaderParser {
    /**
     * The parser keeps no state between calls, so one shared instance is enough.
     */
    public static final HeaderParser INSTANCE = new HeaderParser();

    public static final char[] DELIMITERS = new char[] {';', ','};

    public static boolean isOneOf(final char ch, final char[] chs) {
        if (chs != null) {
            for(int i = 0; i < chs.length; ++i) {
                if (ch == chs[i]) {
                    return true;
                }
            }
        }

        return false;
    }

    public NameValueParameter parseNameValue(final CharArrayBuffer buffer, final ParserCursor cursor){
        CommonUtils.notNull(buffer, "Char array buffer");
        CommonUtils.notNull(cursor, "Parser cursor");
        int pos = cursor.pos;
        int indexTo = cursor.upperBound;
        boolean terminator = false;
        int param_pos = pos;
        // Scans the name up to '=' or a delimiter. A delimiter or the end of the range reached
        // first means the parameter has no value, so value stays null rather than "".
        while (pos < indexTo) {
            char ch = buffer.buffer[pos];
            if (ch == '=') {
                break;
            }
            if (isOneOf(ch, DELIMITERS)) {
                terminator = true;
                break;
            }
            pos++;
        }
        String name;
        String value = null;
        if (pos == indexTo) {
            name = buffer.substringTrimmed(param_pos, indexTo);
            terminator = true;
        } else {
            name = buffer.substringTrimmed(param_pos, pos);
            // Steps over the '=' or delimiter that stopped the scan.
            pos++;
        }
        if (!terminator) {
            param_pos = pos;

            boolean qouted = false;
            boolean escaped = false;
            while (pos < indexTo) {
                char ch = buffer.buffer[pos];
                if (ch == '"' && !escaped) {
                    qouted = !qouted;
                }
                if (!qouted && !escaped && isOneOf(ch, DELIMITERS)) {
                    terminator = true;
                    break;
                }
                // A backslash escapes only inside quotes and only the next character; outside
                // quotes it is an ordinary character.
                if (escaped || !qouted || ch != '\\') {
                    escaped = false;
                } else {
                    escaped = true;
                }
                pos++;
            }
            int param_to = pos;
            while (param_pos < param_to && CommonUtils.isWhitespace(buffer.buffer[param_pos])) {
                param_pos++;
            }
            while (param_to > param_pos && CommonUtils.isWhitespace(buffer.buffer[param_to - 1])) {
                param_to--;
            }

            // strip surrounding quotes
            if (param_to - param_pos >= 2 && buffer.buffer[param_pos] == '"' && buffer.buffer[param_to - 1] == '"') {
                param_pos++;
                param_to--;
            }

            if (param_pos < 0) {
                throw new IndexOutOfBoundsException();
            }
            if (param_to > buffer.length) {
                throw new IndexOutOfBoundsException();
            }
            if (param_pos > param_to) {
                throw new IndexOutOfBoundsException();
            }
            // Escape backslashes stay in the result: the quoted value "a\"b" yields a\"b.
            value = new String(buffer.buffer, param_pos, param_to - param_pos);
            if (terminator) {
                pos++;
            }
        }

        // For charset="utf-8"; q=1 starting at position 0, the result is name charset with value
        // utf-8, and the cursor ends at 16, just past the ';'.
        cursor.updatePos(pos);
        return new HeaderParameter(name, value);
    }
}
