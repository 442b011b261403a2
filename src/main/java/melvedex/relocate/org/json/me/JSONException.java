/*
 * Checked exception for JSON errors; getCause returns the cause stored by the Throwable
 * constructor, or null.
 */
package melvedex.relocate.org.json.me;

public class JSONException extends Exception {

    public Throwable cause;
    
    public JSONException(String s) {
        super(s);
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
    
    public JSONException(Throwable cause) {
        super(cause.getMessage());
        this.cause = cause;
    }
}
