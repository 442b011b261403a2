/*
 * Read-only name and value pair, implemented by HeaderElement for whole header elements.
 */
package net.fenroto;

public interface NamedValue {
    String getName();

    String getValue();
}
