/*
 * Read-only name and value pair that HeaderFormatter formats and HeaderParser returns.
 */
package net.fenroto;

public interface NameValueParameter {
    String getName();

    String getValue();
}
