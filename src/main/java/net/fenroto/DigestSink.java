package net.fenroto;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

import p.y;
import p.z;

/**
 * Sink that feeds written bytes into a MessageDigest and keeps the resulting hash once closed.
 */
public class DigestSink implements p.f_2 {
    public final MessageDigest messageDigest;
    public p.e_2 buffer;
    public boolean closed;
    public byte[] digestBytes;

    public DigestSink(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
        // Resets the digest so that bytes hashed before construction do not reach the result.
        this.messageDigest.reset();
        buffer = new p.e_2();
    }

    @Override
    public p.f_2 write(byte[] source) throws IOException {
        messageDigest.update(source);
        return this;
    }

    @Override
    public p.f_2 write(byte[] source, int offset, int byteCount) throws IOException {
        // Only the byteCount bytes starting at offset are hashed.
        messageDigest.update(source, offset, byteCount);
        return this;
    }

    @Override
    public void h1(p.e_2 source, long byteCount) throws IOException {

    }

    @Override
    public p.f_2 M1(p.h_2 byteString) throws IOException {
        messageDigest.update(byteString.G());
        return this;
    }

    @Override
    public p.f_2 Q0(String string) throws IOException {
        return null;
    }

    @Override
    public p.f_2 i1(String string, int beginIndex, int endIndex) throws IOException {
        return null;
    }

    @Override
    public long l1(y source) throws IOException {
        return 0L;
    }

    @Override
    public p.f_2 m1(long byteCount) throws IOException {
        return null;
    }

    @Override
    public p.f_2 A0() throws IOException {
        return null;
    }

    @Override
    public p.f_2 writeByte(int b) throws IOException {
        return null;
    }

    @Override
    public p.f_2 writeShort(int s) throws IOException {
        return null;
    }

    @Override
    public p.f_2 writeInt(int i) throws IOException {
        return null;
    }

    @Override
    public p.f_2 g2(long v) throws IOException {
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
        // A second close keeps the first result. Calling digest() again would return the hash of
        // no input, since digest() resets the MessageDigest.
        if (closed) return;
        closed = true;
        // digestBytes stays null until close, so read it only afterwards.
        digestBytes = messageDigest.digest();
        Objects.requireNonNull(buffer);
    }

    @Override
    public z timeout() {
        return null;
    }

    @Override
    public int write(ByteBuffer source) throws IOException {
        return 0;
    }
}
