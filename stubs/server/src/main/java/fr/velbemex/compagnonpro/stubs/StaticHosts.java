/*
 * Stand-in for the app's static-content hosts: faq-statics.example (FAQ pages, small HTML made
 * from the "faq" entries of the data file) and static.example (the bar-menu pages as PNG images
 * drawn here, and proofs of travel as tiny PDFs).
 */
package fr.velbemex.compagnonpro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import fr.velbemex.compagnonpro.stubs.BackendStub.Reply;
import fr.velbemex.compagnonpro.stubs.BackendStub.Request;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static fr.velbemex.compagnonpro.stubs.BackendStub.str;

class StaticHosts {

    private static final Pattern FAQ_PAGE = Pattern.compile("faq/([a-z0-9-]+)\\.htm");
    private static final Pattern BAR_PAGE = Pattern.compile("bar/(\\d+)x(\\d+)_(\\d+)\\.png");
    private static final Pattern PROOF = Pattern.compile("justificatifs/([A-Za-z0-9-]+)\\.pdf");
    /** One colour per bar-menu page, so the pages tell apart. */
    private static final int[][] PAGE_COLOURS = {{0x9b, 0x1b, 0x30}, {0x1b, 0x5e, 0x9b}, {0x2e, 0x7d, 0x32}};

    private final BackendState state;

    StaticHosts(BackendState state) {
        this.state = state;
    }

    Reply faq(Request request, String path) {
        if (!request.method.equals("GET")) {
            return Reply.methodNotAllowed(request.method);
        }
        Matcher m = FAQ_PAGE.matcher(path);
        JsonObject pages = state.data().getAsJsonObject("faq");
        if (!m.matches() || !pages.has(m.group(1))) {
            return Reply.notFound(request.path);
        }
        JsonObject page = pages.getAsJsonObject(m.group(1));
        String html = "<!DOCTYPE html>\n<html lang=\"fr\"><head><meta charset=\"utf-8\"><title>" + escape(str(page, "title"))
                + "</title></head>\n<body><h1>" + escape(str(page, "title")) + "</h1>\n<p>" + escape(str(page, "text")) + "</p></body></html>\n";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    Reply staticContent(Request request, String path) {
        if (!request.method.equals("GET")) {
            return Reply.methodNotAllowed(request.method);
        }
        Matcher m = BAR_PAGE.matcher(path);
        if (m.matches()) {
            int page = Integer.parseInt(m.group(3));
            int pages = state.data().has("barMenuPages") ? state.data().get("barMenuPages").getAsInt() : 3;
            if (page < 1 || page > pages) {
                return Reply.notFound(request.path);
            }
            // a small image of the asked proportions (a tenth of the size)
            int w = Math.max(1, Integer.parseInt(m.group(1)) / 10);
            int h = Math.max(1, Integer.parseInt(m.group(2)) / 10);
            return new Reply(200, "image/png", png(w, h, PAGE_COLOURS[(page - 1) % PAGE_COLOURS.length]));
        }
        m = PROOF.matcher(path);
        if (m.matches()) {
            // only the journeys of a booking (ref "<pnr>-<x>") have a proof
            String ref = m.group(1);
            JsonObject booking = ref.contains("-") ? state.booking(ref.substring(0, ref.lastIndexOf('-'))) : null;
            for (JsonElement j : booking == null ? new JsonArray() : booking.getAsJsonArray("journeys")) {
                if (ref.equals(str(j.getAsJsonObject(), "ref"))) {
                    return new Reply(200, "application/pdf", pdf("Justificatif de voyage " + ref + " - dossier " + str(booking, "pnr")));
                }
            }
        }
        return Reply.notFound(request.path);
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain one-colour RGB PNG. */
    static byte[] png(int w, int h, int[] rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) rgb[0];
                raw[i++] = (byte) rgb[1];
                raw[i++] = (byte) rgb[2];
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 14 Tf 50 780 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
