/*
 * Fixed-capacity char array with a caller-maintained length; substringTrimmed and toString read
 * only the first length characters, and HeaderParser reads buffer directly.
 */
package net.fenroto;

import ui.base.util.CommonUtils;

public final class CharArrayBuffer {
    public char[] buffer;
    /**
     * Count of valid characters; callers must keep it within buffer.length, since nothing here
     * grows the array or checks it.
     */
    public int length;

    public CharArrayBuffer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.buffer = new char[capacity];
    }

    public String substringTrimmed(int beginIndex, int endIndex){
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (endIndex > this.length) {
            throw new IndexOutOfBoundsException();
        }
        if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        }
        int beginIndex1 = beginIndex;
        int endIndex1 = endIndex;
        // Trims from both ends: "  ab " with 0 and 5 gives "ab", and an all-whitespace range gives
        // "".
        while (beginIndex1 < endIndex1 && CommonUtils.isWhitespace(buffer[beginIndex1])) {
            beginIndex1++;
        }
        while (endIndex1 > beginIndex1 && CommonUtils.isWhitespace(buffer[endIndex1 - 1])) {
            endIndex1--;
        }

        return new String(buffer, beginIndex1, endIndex1 - beginIndex1);
    }



    @Override
    public String toString() {
        return new String(this.buffer, 0, this.length);
    }


}
