/*
 * Part of the stand-in news server (stubs/server), which stands in for the news back end's
 * image, media, download and web-page hosts: solid-colour PNG placeholders made in-process for
 * every image URL, small stand-in video / playlist / APK files, and the HTML pages the app opens
 * in web views (article pages with the JS functions fontSize, loadComment and renderHtml, the
 * init pages, ad and share pages).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Store.str;

@SuppressWarnings("unchecked")
final class Media {

    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<String, byte[]>();
    private static byte[] apk;

    private Media() {
    }

    // ---------------- images ----------------

    /** A solid PNG for an image path; its colour comes from the name, its size from w/h or the kind. */
    static byte[] png(String path, Map<String, String> q) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int w = 640;
        int h = 360;
        if (name.startsWith("head") || name.startsWith("col") || name.startsWith("svc")) {
            w = 120;
            h = 120;
        } else if (name.startsWith("ad_")) {
            w = 720;
            h = 1280;
        }
        w = clamp(q.get("w"), w);
        h = clamp(q.get("h"), h);
        String key = name + "@" + w + "x" + h;
        byte[] b = PNGS.get(key);
        if (b == null) {
            b = solidPng(w, h, colour(name));
            PNGS.put(key, b);
        }
        return b;
    }

    private static int clamp(String v, int def) {
        try {
            int n = Integer.parseInt(v);
            return n < 1 ? def : Math.min(n, 2000);
        } catch (Exception e) {
            return def;
        }
    }

    /** A mid-bright colour picked by the name's hash. */
    static int colour(String name) {
        return PALETTE[(name.hashCode() & 0x7fffffff) % PALETTE.length];
    }

    private static final int[] PALETTE = {0x6f9fd8, 0xd88a6f, 0x7fbf7f, 0xc9a94f, 0x9f7fcf, 0x5fb3b3,
            0xcf7f9f, 0x8fa0b0, 0xb0905f, 0x70a070, 0xa07060, 0x6080c0};

    static byte[] solidPng(int w, int h, int rgb) {
        try {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            Deflater d = new Deflater(Deflater.BEST_COMPRESSION);
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(row);
            }
            d.setInput(raw.toByteArray());
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) {
                z.write(buf, 0, d.deflate(buf));
            }
            d.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    // ---------------- files ----------------

    /** The update package: a small zip (an APK is one) that the download can save and measure. */
    static synchronized byte[] apk() {
        if (apk == null) {
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                ZipOutputStream z = new ZipOutputStream(b);
                z.putNextEntry(new ZipEntry("README.txt"));
                z.write("Stand-in update package served by the stand-in news server.\n".getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
                z.putNextEntry(new ZipEntry("assets/filler.bin"));
                z.write(new byte[64 * 1024]);
                z.closeEntry();
                z.close();
                apk = b.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return apk;
    }

    /** A video stand-in: an MP4 file type box and an empty media data box. */
    static byte[] mp4() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        try {
            o.writeInt(24);
            o.writeBytes("ftypisom");
            o.writeInt(0x200);
            o.writeBytes("isomiso2");
            o.writeInt(8 + 1024);
            o.writeBytes("mdat");
            o.write(new byte[1024]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    static String m3u8(String name) {
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:10.0,\n" + name + ".mp4\n";
    }

    // ---------------- pages ----------------

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body, String script) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;font-size:16px;line-height:1.6}"
                + "img{width:100%}.meta{color:#888;font-size:13px}</style>"
                + (script == null ? "" : "<script>" + script + "</script>")
                + "</head><body>" + body + "</body></html>\n";
    }

    /** The article page of a news item; showpic=1 (flow mode) leaves the images out. */
    static String newsPage(Store s, Map<String, Object> n, Map<String, String> q, String apiUrl) {
        boolean noPics = "1".equals(q.get("showpic"));
        StringBuilder b = new StringBuilder();
        b.append("<h2 id=\"title\">").append(esc(str(n.get("topic")))).append("</h2>");
        b.append("<div class=\"meta\">").append(esc(str(n.get("releaseDate")))).append(" 国际新闻</div>");
        b.append("<div id=\"content\">");
        List<Object> imgs = (List<Object>) n.get("imgList");
        if (!noPics && imgs != null && !imgs.isEmpty()) {
            b.append("<img src=\"").append(esc(str(imgs.get(0)))).append("\">");
        }
        for (Object para : (List<Object>) n.get("body")) {
            b.append("<p>").append(esc(str(para))).append("</p>");
        }
        b.append("</div><h4>评论</h4><ul id=\"comments\">");
        for (Map<String, Object> c : s.commentsOf(str(n.get("id")))) {
            b.append("<li>").append(esc(str(c.get("nickname")))).append("：").append(esc(str(c.get("comment")))).append("</li>");
        }
        b.append("</ul>");
        int fs = 2;
        try {
            fs = Integer.parseInt(q.get("fontSize"));
        } catch (Exception e) {
            // default size
        }
        String script = "var sizes=[14,16,18,20,22];"
                + "function fontSize(n){n=Math.max(0,Math.min(4,parseInt(n)||0));document.body.style.fontSize=sizes[n]+'px';}"
                + "function renderHtml(){fontSize(" + fs + ");}"
                + "function loadComment(id,lang){var x=new XMLHttpRequest();x.open('POST','" + apiUrl + "');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var r=JSON.parse(x.responseText),ul=document.getElementById('comments');ul.innerHTML='';"
                + "(r.data||[]).forEach(function(c){var li=document.createElement('li');li.textContent=c.uiName+'：'+c.comment;ul.appendChild(li);});};"
                + "x.send('action=20001&currpage=1&docid='+encodeURIComponent(id));}"
                + "window.onload=renderHtml;";
        return page(str(n.get("topic")), b.toString(), script);
    }

    static String livePage(Map<String, Object> live) {
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(str(live.get("topic")))).append("</h2><p>").append(esc(str(live.get("summary")))).append("</p><ul>");
        for (Map<String, Object> r : (List<Map<String, Object>>) live.get("reports")) {
            b.append("<li><span class=\"meta\">").append(esc(str(r.get("releasedate")))).append(' ')
                    .append(esc(str(r.get("nickname")))).append("</span><br>").append(esc(str(r.get("content")))).append("</li>");
        }
        b.append("</ul>");
        return page(str(live.get("topic")), b.toString(), null);
    }

    static String namedPage(String path) {
        String title;
        String text;
        if (path.endsWith("/protocol.html")) {
            title = "用户协议";
            text = "欢迎使用本客户端。使用本客户端即表示您同意遵守相关法律法规，不发布违法信息，并尊重他人的知识产权。";
        } else if (path.endsWith("/project.html")) {
            title = "精彩活动";
            text = "参与“看世界”主题摄影活动，分享您镜头中的世界。";
        } else if (path.endsWith("/applist.html")) {
            title = "应用推荐";
            text = "更多精彩应用，敬请期待。";
        } else if (path.startsWith("/page/ad/")) {
            title = "国际新闻客户端";
            text = "看世界，读国际新闻。全新客户端，随时随地了解全球资讯。";
        } else if (path.startsWith("/newsapp")) {
            title = "国际新闻官方微博";
            text = "关注官方微博，获取第一手国际新闻。";
        } else {
            return null;
        }
        return page(title, "<h2>" + esc(title) + "</h2><p>" + esc(text) + "</p>", null);
    }
}
