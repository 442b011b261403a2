/*
 * Builds a chat attachment from a picked or captured image, or from its stored JSON form, and
 * writes it back out with toJson. The image constructor shrinks large bitmaps through reduceSize
 * and scaleBitmap, encodes them as JPEG, records the pixel dimensions and then recycles the
 * bitmap. The JSON constructor and toJson share one set of keys. A round trip therefore keeps
 * every field except icon, which is always recomputed from contentType. isDocument, isVideo and
 * isGif classify by exact MIME-type matches, and icon selection relies on them.
 */
package app.attachment;

import android.graphics.Bitmap;
import android.util.Base64;

import fr.velbemex.compagnonpro.android.R;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mitanix.chat.image.ImageResult;
import app.chat.ChatUtils;

public class Attachment {

    public String uuid;

    public String contentType;

    /**
     * Null when the JSON has no "previewURL" or holds JSON null there; the image constructor sets
     * the empty string instead.
     */
    public String previewUrl;

    public String filename;

    public int icon;

    public String dataUrl;

    public long length;

    /**
     * Width then height in pixels; stays null for JSON attachments without "imageSize", and toJson
     * then omits the key.
     */
    public int imageSize[];

    public byte[] data;

    public byte[] thumbnail;

    /**
     * False for every newly built image attachment; stored under "syncedWithServer".
     */
    public boolean synced;

    public String localImagePath;

    /**
     * lastCameraPhotoPath must not be null, since contains is called on it. The bitmap held by
     * imageResult is recycled before returning, so the caller must not draw it afterwards.
     */
    public Attachment(ImageResult imageResult, String lastCameraPhotoPath) {
        this.contentType = imageResult.getMimeType();
        this.uuid = UUID.randomUUID().toString();
        this.previewUrl = "";
        this.filename = "";
        this.dataUrl = "";
        this.icon = R.drawable.unknown_icon;

        // GIF bytes are kept unchanged for both fields because a Bitmap holds a single frame, so
        // re-encoding would drop the animation.
        if(imageResult.isGif()) {
            this.thumbnail = imageResult.data;
            this.data = imageResult.data;
        }
        else{
            // The reduced bitmap is stored back into imageResult so the size read and recycle
            // below act on the scaled copy, because scaleBitmap may already have recycled the
            // original.
            imageResult.bitmap = reduceSize(imageResult.bitmap);
            this.data = ChatUtils.compressBitmap(imageResult.bitmap, Bitmap.CompressFormat.JPEG, 70);
            this.thumbnail = ChatUtils.compressBitmap(imageResult.bitmap, Bitmap.CompressFormat.JPEG, 70);
        }

        // Removes every "file:" occurrence, so "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg"; plain
        // paths are kept as given.
        if( lastCameraPhotoPath.contains("file:")) {
            this.localImagePath = lastCameraPhotoPath.replace("file:", "");
        }else {
            this.localImagePath = lastCameraPhotoPath;
        }
        // The GIF branch may leave the bitmap absent, so it is decoded from the raw bytes only to
        // read its dimensions.
        if(imageResult.bitmap == null) {
            imageResult.bitmap = ChatUtils.decodeBitmap(imageResult.data);
        }
        this.imageSize = new int[2];
        this.imageSize[0] = imageResult.bitmap.getWidth();
        this.imageSize[1] = imageResult.bitmap.getHeight();
        // Frees the pixel memory once the size is known; only the encoded bytes in data and
        // thumbnail are kept.
        imageResult.bitmap.recycle();
        this.synced = false;
    }

    public boolean isDocument()
    {
        // Exact, case-sensitive matches against Word, Pages and OpenDocument text types, so a
        // contentType carrying parameters such as "; charset=..." does not match.
        return (this.contentType.equals("application/msword") ||
                this.contentType.equals("application/vnd.ms-word.document.macroEnabled.12") ||
                this.contentType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                this.contentType.equals("application/vnd.ms-word.template.macroEnabled.12") ||
                this.contentType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.template") ||
                this.contentType.equals("application/x-iwork-pages") ||
                this.contentType.equals("application/vnd.oasis.opendocument.text") ||
                this.contentType.equals("application/vnd.oasis.opendocument.text-template"));
    }

    public boolean isGif(){
        return this.contentType.equals("image/gif");
    }

    public boolean isVideo(){
        // The list includes "audio/x-ms-wmv", so that audio type is also treated as video for the
        // icon and for isPreviewable.
        return (this.contentType.equals("video/mp4") ||
                this.contentType.equals("video/x-flv") ||
                this.contentType.equals("video/x-m4v") ||
                this.contentType.equals("video/x-matroska") ||
                this.contentType.equals("video/quicktime") ||
                this.contentType.equals("video/mpeg") ||
                this.contentType.equals("video/x-ms-wmv") ||
                this.contentType.equals("audio/x-ms-wmv"));
    }

    /**
     * Documents and videos have a server-rendered preview image (previewUrl).
     */
    public boolean isPreviewable() {
        return isDocument() || isVideo();
    }

    /**
     * Caps by total pixel count rather than by side length. For example, 3000x1000 is 3,000,000
     * pixels, which is under 1920*1920 = 3,686,400, so it is returned unchanged. A 4000x3000 image
     * is 12,000,000 pixels and gets scaled.
     */
    public final Bitmap reduceSize(Bitmap image)
    {
        int pixelCount = image.getHeight() * image.getWidth();
        final int finalPixelCount = 1920 * 1920;
        if(pixelCount > finalPixelCount){
            ChatUtils.log("Attachment Size too high " +  image.getHeight() * image.getWidth() + " => Reducing it to " + finalPixelCount);
            image = scaleBitmap(image, 1920);
        }
        return image;
    }

    /**
     * Fits the longer side to maxSize and keeps the aspect ratio. For example, 4000x3000 has a
     * ratio of 1.33 and becomes 1920x1440, while 3000x4000 becomes 1440x1920. A square takes the
     * else branch and becomes maxSize by maxSize.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        float ratio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
        int w;
        int h;
        if(ratio > 1.0F) {
            w = maxSize;
            h = (int)((float)maxSize / ratio);
        } else {
            h = maxSize;
            w = (int)((float)maxSize * ratio);
        }

        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap can hand back the same object when the size is unchanged, so the
        // source is recycled only when a new bitmap was made.
        if(bitmap1 != bitmap) {
            bitmap.recycle();
        }

        return bitmap1;
    }

    /**
     * Keys missing from the JSON leave their fields at Java defaults unless an else branch sets
     * one. A JSONException at any step is logged and ends parsing, so later fields keep their
     * defaults. contentType must be present, because icon selection calls equals on it.
     */
    public Attachment(JSONObject json) {
        try {
            if (json.has("uuid"))            this.uuid = json.getString("uuid");
            if (json.has("contentType"))     this.contentType = json.getString("contentType");
            if (json.has("previewURL") && !json.isNull("previewURL")) this.previewUrl = json.getString("previewURL");
            else this.previewUrl = null;
            if (json.has("filename"))        this.filename = json.getString("filename");
            else                             this.filename = "";
            // The icon is derived in this order, and the first match wins: PDF, video, text
            // documents (including plain text and CSV), audio, spreadsheets, presentations, then
            // unknown. Spreadsheet types use contains, so any OpenXML spreadsheetml subtype
            // matches.
            if(this.contentType.equals("application/pdf")) this.icon = R.drawable.pdf_icon;
            else if(this.isVideo())  this.icon = R.drawable.mp4_icon;
            else if(this.isDocument() || this.contentType.equals("text/plain") || this.contentType.equals("text/comma-separated-values")) this.icon = R.drawable.docx_icon;
            else if(this.contentType.equals("audio/x-aac") || this.contentType.equals("audio/mpeg")) this.icon = R.drawable.mp3_icon;
            else if(this.contentType.equals("application/excel") ||
                    this.contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml") ||
                    this.contentType.equals("application/vnd.ms-excel.template.macroEnabled.12"))  this.icon = R.drawable.xls_icon;
            else if(this.contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation") ||
                    this.contentType.equals("application/powerpoint") ||
                    this.contentType.equals("application/x-iwork-keynote"))  this.icon = R.drawable.ppt_icon;
            else this.icon = R.drawable.unknown_icon;
            if (json.has("dataURL")) {
                this.dataUrl = json.getString("dataURL");
            } else {
                dataUrl = "";
            }
            if (json.has("length"))    this.length = json.getLong("length");
            if (json.has("imageSize")) {
                JSONArray imageSizeJson = json.getJSONArray("imageSize");
                if(this.imageSize == null)
                    this.imageSize = new int[2];
                // Two JSON nulls yield 0x0, and [640, 480] yields width 640 and height 480. A null
                // beside a number makes getInt throw, which ends parsing.
                if(imageSizeJson.get(0) == null && imageSizeJson.get(1) == null){
                    this.imageSize[0] = 0;
                    this.imageSize[1] = 0;
                }else if(imageSizeJson.isNull(0) && imageSizeJson.isNull(1)){
                    this.imageSize[0] = 0;
                    this.imageSize[1] = 0;
                }else {
                    this.imageSize[0] = imageSizeJson.getInt(0);
                    this.imageSize[1] = imageSizeJson.getInt(1);
                }
            }
            if (json.has("localImagePath")) {
                this.localImagePath = json.getString("localImagePath");
            }else{
                this.localImagePath = "";
            }
            if (json.has("data")) {
                // Base64.DEFAULT decoding accepts the line breaks that toJson's DEFAULT encoding
                // inserts.
                data = Base64.decode(json.getString("data"), Base64.DEFAULT);
            }
            if (json.has("thumbnail")) {
                this.thumbnail = Base64.decode(json.getString("thumbnail"), Base64.DEFAULT);
            }
            if(json.has("syncedWithServer")) this.synced = json.getBoolean("syncedWithServer");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the keys the JSON constructor reads, plus "icon", which that constructor ignores. A
     * null previewUrl leaves "previewURL" out, because org.json's put removes a key given null;
     * reading it back yields null again.
     */
    public JSONObject toJson()
    {
        JSONObject ret = new JSONObject();
        try {
            ret.put("uuid", this.uuid);
            ret.put("contentType", this.contentType);
            ret.put("previewURL", this.previewUrl);
            ret.put("filename", this.filename);
            ret.put("icon", this.icon);
            ret.put("dataURL", this.dataUrl);
            ret.put("length", this.length);
            // Written only when set, since JSON-built attachments lacking "imageSize" keep it
            // null.
            if (this.imageSize != null) {
                JSONArray imageSizeJson = new JSONArray();
                imageSizeJson.put(this.imageSize[0]);
                imageSizeJson.put(this.imageSize[1]);
                ret.put("imageSize", imageSizeJson);
            }
            ret.put("localImagePath", this.localImagePath);
            if (this.data != null)
                ret.put("data", Base64.encodeToString(this.data, Base64.DEFAULT));
            if (this.thumbnail != null)
                ret.put("thumbnail", Base64.encodeToString(this.thumbnail, Base64.DEFAULT));
            ret.put("syncedWithServer", this.synced);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
