/*
 * Appends one name/value parameter to a StringBuilder in header syntax. The value is quoted when
 * asked or when it holds a separator, and quotes and backslashes in it are escaped with a
 * backslash.
 */
package net.fenroto;

public class HeaderFormatter {

    public static StringBuilder formatNameValue(StringBuilder buffer, NameValueParameter parameter, boolean quote) {
        String name = parameter.getName();
        buffer.append(name);
        String value = parameter.getValue();
        if (value != null) {
            buffer.append('=');
            boolean unquote = quote;
            if (!quote) {
                // Stops at the first separator found, so "a b" gets quoted and "abc" does not.
                for(int i = 0; i < value.length() && !unquote; ++i) {
                    unquote = " ;,:@()<>\\\"/[]?={}\t".indexOf(value.charAt(i)) >= 0;
                }
            }

            if (unquote) {
                buffer.append('"');
            }

            // Escaping happens whether or not quotes are added: x"y becomes "x\"y", since the
            // quote character is itself a separator.
            for(int i = 0; i < value.length(); ++i) {
                char ch = value.charAt(i);
                boolean escape = "\"\\".indexOf(ch) >= 0;
                if (escape) {
                    buffer.append('\\');
                }

                buffer.append(ch);
            }

            if (unquote) {
                buffer.append('"');
            }
        }

        return buffer;
    }
}
