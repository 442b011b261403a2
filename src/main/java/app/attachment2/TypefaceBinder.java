/*
 * Carries a single Typeface inside a Binder object, so it can go wherever a Binder can.
 */
package app.attachment2;

import android.graphics.Typeface;
import android.os.Binder;

// TypefaceBinder is immutable.
public class TypefaceBinder extends Binder {

  public final Typeface typeface;

  public TypefaceBinder(Typeface typeface) {this.typeface = typeface;}
}
