package mitanix.chat.ui;

/**
 * A function from T to R.
 */
public interface Mapper<R, T> {
    R apply(T t);
}
