/*
 * Immutable name/value pair for a header parameter, where value may be null; HeaderParser returns
 * it for each parsed parameter.
 */
package net.fenroto;

import java.io.Serializable;

import ui.base.util.CommonUtils;

public class HeaderParameter implements NameValueParameter, Cloneable, Serializable {
    public final String name;
    public final String value;
    public HeaderParameter(String name, String value) {
        if (name == null)
            throw new IllegalArgumentException("Name may not be null");
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // A null value prints only the name, so a parameter "q" differs from "q=", whose value is
        // the empty string.
        if (this.value == null)
            return this.name;
        // Presized to exactly name, "=" and value, so the builder never grows.
        int len = this.name.length() + 1 + this.value.length();
        StringBuilder buffer = new StringBuilder(len);

        buffer.append(this.name);
        buffer.append("=");
        buffer.append(this.value);
        return buffer.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof HeaderParameter)) {
            return false;
        } else {
            HeaderParameter that = (HeaderParameter)object;
            // Values match when both are null or when they are equal; the identity check covers
            // the both-null case.
            return (this.name.equals(that.name)) && (this.value == that.value || (this.value != null && this.value.equals(that.value)));
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal parameters hash alike.
        int hash = 17;

        hash = CommonUtils.combineHash(hash, this.name);
        hash = CommonUtils.combineHash(hash, this.value);

        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
