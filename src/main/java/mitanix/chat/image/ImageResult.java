package mitanix.chat.image;

import android.graphics.Bitmap;

/**
 * A loaded or picked image: the decoded bitmap, the raw bytes when known, and the format read
 * from those bytes.
 */
public class ImageResult {

    public enum Format {
        PNG("png", "image/png"),
        JPEG("jpg", "image/jpeg"),
        GIF("gif", "image/gif"),
        UNKNOWN("bin", "application/octet-stream");

        public final String extension;
        public final String mimeType;

        Format(String extension, String mimeType) {
            this.extension = extension;
            this.mimeType = mimeType;
        }

        public String getExtension() {
            return extension;
        }
    }

    public Bitmap bitmap;
    public byte[] data;
    public Format format;

    public ImageResult(Bitmap bitmap, byte[] data) {
        this.bitmap = bitmap;
        this.data = data;
        this.format = formatOf(data);
    }

    /**
     * Reads the format from the first bytes. Without bytes the bitmap is sent as JPEG.
     */
    public static Format formatOf(byte[] data) {
        if (data == null) {
            return Format.JPEG;
        }
        if (data.length >= 4 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return Format.PNG;
        }
        if (data.length >= 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 && (data[2] & 0xFF) == 0xFF) {
            return Format.JPEG;
        }
        if (data.length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8') {
            return Format.GIF;
        }
        return Format.UNKNOWN;
    }

    public String getMimeType() {
        return format.mimeType;
    }

    public boolean isGif() {
        return format == Format.GIF;
    }

    /** True when there is something to show or send: a bitmap or raw bytes. */
    public boolean hasData() {
        return bitmap != null || data != null;
    }

    public boolean hasBytes() {
        return data != null;
    }
}
