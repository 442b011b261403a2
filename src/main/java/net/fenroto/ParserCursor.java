package net.fenroto;

/**
 * Tracks a parse position within [lowerBound, upperBound]. pos starts at lowerBound.
 */
public class ParserCursor {

    /**
     * Low limit of the sequence of characters to consider
     */
    public final int lowerBound;

    /**
     * Upper limit of the sequence of characters to consider
     */
    public final int upperBound;

    /**
     * Current position
     */
    public int pos;

    public ParserCursor(final int lowerBound, final int upperBound) {
        super();
        if (lowerBound < 0) {
            throw new IndexOutOfBoundsException("Lower bound cannot be negative");
        }
        if (lowerBound > upperBound) {
            throw new IndexOutOfBoundsException(
                    "Lower bound cannot be greater then upper bound");
        }
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.pos = lowerBound;
    }

    /**
     * Tells whether the cursor has reached the upper bound.
     *
     * @return true if the cursor has reached the upper bound, false otherwise.
     */
    public boolean atEnd() {
        return this.pos >= this.upperBound;
    }

    /**
     * pos may equal upperBound, which means the input is used up and atEnd returns true; a
     * position outside the bounds throws.
     */
    public void updatePos(final int pos) {
        if (pos < this.lowerBound) {
            throw new IndexOutOfBoundsException();
        }
        if (pos > this.upperBound) {
            throw new IndexOutOfBoundsException();
        }
        this.pos = pos;
    }

    @Override
    public String toString() {
        // Renders as [lower>pos>upper], e.g. [0>5>12].
        final StringBuilder buffer = new StringBuilder(16);
        buffer.append('[');
        buffer.append(Integer.toString(this.lowerBound));
        buffer.append('>');
        buffer.append(Integer.toString(this.pos));
        buffer.append('>');
        buffer.append(Integer.toString(this.upperBound));
        buffer.append(']');
        return buffer.toString();
    }

}
