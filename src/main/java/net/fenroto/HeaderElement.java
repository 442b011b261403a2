/*
 * Immutable header element made of a required name, an optional value and an ordered array of
 * parameters. It has value-based equals and hashCode and a header-style toString.
 */
package net.fenroto;

import ui.base.util.CommonUtils;

public class HeaderElement implements NamedValue, Cloneable {
    public final String name;
    public final String value;
    /**
     * Never null after construction, because a null argument becomes an empty array; hashCode and
     * toString loop over it directly.
     */
    public final NameValueParameter[] parameters;

    public HeaderElement(String name, String value, NameValueParameter[] parameters) {
        if (name == null)
            throw new IllegalArgumentException("Name may not be null");
        this.name = name;
        this.value = value;
        if (parameters != null)
            this.parameters = parameters;
        else
            this.parameters = new NameValueParameter[0];
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields by reference, so a clone shares the same parameters array.
        return super.clone();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        if (this == object) return true;
        if (!(object instanceof HeaderElement)) {
            return false;
        } else {
            HeaderElement that = (HeaderElement)object;
            // Equal only when the names match, the values match null-safely and every parameter
            // matches position by position. The same parameters in another order are not equal.
            return (this.name.equals(that.name)) &&
                    ((this.value == null)? that.value == null : this.value.equals(that.value)) &&
                    ((this.parameters == null)? that.parameters == null : parametersEquals(this.parameters, that.parameters));
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Combines name, value and each parameter in array order, in line with the order-sensitive
        // equals.
        int hash = 17;
        hash = CommonUtils.combineHash(hash, this.name);
        hash = CommonUtils.combineHash(hash, this.value);
        for(int i = 0; i < this.parameters.length; ++i) {
            hash = CommonUtils.combineHash(hash, this.parameters[i]);
        }
        return hash;
    }

    @Override
    public String toString() {
        // An element named "attachment" with a null value and one parameter filename=a.txt renders
        // as "attachment; filename=a.txt". Each parameter is added through its own toString,
        // without quoting.
        StringBuilder buffer = new StringBuilder(64);
        buffer.append(this.name);
        if (this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
        }
        for(int i = 0; i < this.parameters.length; ++i) {
            buffer.append("; ");
            buffer.append(this.parameters[i]);
        }
        return buffer.toString();
    }


    private static boolean parametersEquals(
            final NameValueParameter[] elemParams1, final NameValueParameter[] elemParams2) {
        if (elemParams1 == null)
            return elemParams2 == null;
        if (elemParams2 == null || elemParams1.length != elemParams2.length)
            return false;
        for (int i = 0; i < elemParams1.length; ++i) {
            final NameValueParameter param1 = elemParams1[i];
            final NameValueParameter param2 = elemParams2[i];
            if (param1 == null ? param2 != null : !param1.equals(param2))
                return false;
        }
        return true;
    }

}
