/*
 * Collects error messages in insertion order, skips duplicates, and lets callers read them by
 * index or ask whether any were recorded.
 */
package fr.velbemex.compagnonpro.data;

import java.util.Vector;

public class ErrorData {
    private Vector errorMessages;

    public ErrorData() {
        this.errorMessages = new Vector();
    }

    public void addErrorMessage(String message) {
        // Duplicates are detected with equals, so adding "x" twice keeps one entry; a null message
        // can also be stored once.
        if (!this.errorMessages.contains(message)) {
            this.errorMessages.addElement(message);
        }
    }

    public String getErrorMessage(int index) {
        // An out-of-range index, including any index on an empty list, yields null rather than an
        // exception.
        if (index < 0 || index >= getErrorMessageCount()) {
            return null;
        }
        return (String) this.errorMessages.elementAt(index);
    }

    public int getErrorMessageCount() {
        return this.errorMessages.size();
    }

    public boolean hasErrors() {
        return getErrorMessageCount() > 0;
    }
}
