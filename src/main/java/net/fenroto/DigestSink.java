/*
 * Acts as an okio BufferedSink that hashes what is written instead of storing it. Only the
 * byte-array and ByteString write overloads feed the MessageDigest, and closing finalizes the hash
 * into digestBytes. The internal Buffer is handed out by buffer() and getBuffer() but never
 * receives written bytes. Callers write first, close once, then read digestBytes.
 */
package net.fenroto;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Objects;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Source;
import okio.Timeout;

public class DigestSink implements BufferedSink {
    /**
     * Shared with the caller: the constructor resets it and close finalizes it, so it must not be
     * updated elsewhere in between.
     */
    public final MessageDigest messageDigest;
    public Buffer buffer;
    public boolean closed;
    /**
     * Null until close runs; holds the hash result afterwards.
     */
    public byte[] digestBytes;

    public DigestSink(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
        // Clears anything a caller already fed to the digest, so the hash covers only this sink's
        // writes.
        this.messageDigest.reset();
        buffer = new Buffer();
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        messageDigest.update(source);
        return this;
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        // offset and byteCount index into source; MessageDigest throws IllegalArgumentException
        // when that range falls outside the array.
        messageDigest.update(source, offset, byteCount);
        return this;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {

    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        // toByteArray copies the ByteString content before it is hashed.
        messageDigest.update(byteString.toByteArray());
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
        return null;
    }

    @Override
    public long writeAll(Source source) throws IOException {
        return 0L;
    }

    @Override
    public BufferedSink writeDecimalLong(long byteCount) throws IOException {
        return null;
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeByte(int b) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeShort(int s) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeInt(int i) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeLong(long v) throws IOException {
        return null;
    }

    @Override
    public void flush() throws IOException {
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void close() throws IOException {
        // The closed flag makes repeated close calls harmless. A second digest call would
        // otherwise replace digestBytes with the hash of empty input, because digest resets the
        // MessageDigest.
        if (closed) return;
        closed = true;
        digestBytes = messageDigest.digest();
        Objects.requireNonNull(buffer);
    }

    @Override
    public Timeout timeout() {
        return null;
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        return 0;
    }

    @Override
    public Buffer buffer() {
        return buffer;
    }

    @Override
    public Buffer getBuffer() {
        return buffer;
    }

    @Override
    public BufferedSink write(ByteString byteString, int offset, int byteCount) throws IOException {
        // The whole ByteString is copied first, then only byteCount bytes starting at offset are
        // hashed.
        messageDigest.update(byteString.toByteArray(), offset, byteCount);
        return this;
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeString(String string, Charset charset) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeShortLe(int s) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeIntLe(int i) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeLongLe(long v) throws IOException {
        return null;
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        return null;
    }

    @Override
    public BufferedSink emit() throws IOException {
        return null;
    }

    @Override
    public OutputStream outputStream() {
        return null;
    }
}
