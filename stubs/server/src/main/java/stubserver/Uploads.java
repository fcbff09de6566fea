// Part of the stand-in for the app's backend server: image uploads (plain multipart and chunked) and serving the stored files.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import stubserver.Store.User;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Raw;

import static stubserver.Store.map;

/**
 * Registers HTTP routes that take images and serve them back from the store's files map, keyed by
 * path. Plain multipart uploads pass each part to save. save rejects empty or oversized data and
 * keeps a lowercase extension of one to five letters or digits, else jpg. It then picks the
 * content type from that extension. Chunked uploads need this order: the link route makes a
 * session whose part count is the total size divided by upload_part_size, rounded up; uploadPart
 * hands out a signed URL per part number; the raw bytes go to that URL; and mergePart joins parts
 * 1 to n, checks the total length and saves the result.
 */
final class Uploads {
    private Uploads() {
    }

    /** Shown for users who never set an avatar. */
    static final String DEFAULT_AVATAR = "/uploads/default_avatar.png";

    /** A chunked upload in progress (ucg_upload_type "1"). */
    static final class Chunked {
        String id, filename;
        int uid, expectedParts;
        long totalSize;
        final Map<Integer, byte[]> parts = new TreeMap<>();
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // Plain multipart: one part "file" -> {pic}; parts "file[]" -> {list}.
        s.route("upload/img", r -> {
            r.user();
            if (r.parts.isEmpty()) throw new ApiError("0", "请选择图片");
            Part p = r.parts.get(0);
            for (Part x : r.parts) if ("file".equals(x.name)) p = x;
            return map("pic", save(st, p.filename, p.data));
        });

        s.route("upload/imgs", r -> {
            r.user();
            if (r.parts.isEmpty()) throw new ApiError("0", "请选择图片");
            if (r.parts.size() > 9) throw new ApiError("0", "最多上传9张图片");
            List<String> list = new ArrayList<>();
            for (Part p : r.parts) list.add(save(st, p.filename, p.data));
            return map("list", list);
        });

        // Chunked: link -> one signed URL per part -> raw bytes to it -> merge.
        s.route("sysFile/getDirectAvatarUploadLink", r -> {
            User u = r.user();
            long total = TaskApi.lenient(r.p("totalSize"), 0);
            if (total <= 0) throw new ApiError("0", "文件为空");
            if (total > st.cfgLong("max_upload_bytes")) throw new ApiError("0", "文件过大");
            if (r.p("filename").isEmpty()) throw new ApiError("0", "文件名不能为空");
            long partSize = Long.parseLong(st.cfg("upload_part_size"));
            Chunked c = new Chunked();
            c.id = "up" + st.id() + Long.toHexString(st.random.nextLong() & 0xffffffL);
            c.uid = u.id;
            c.filename = r.p("filename");
            c.totalSize = total;
            c.expectedParts = (int) ((total + partSize - 1) / partSize);
            st.chunked.put(c.id, c);
            return map("task_id", c.id, "upload_part_url", st.base + "sysFile/uploadPart", "merge_part_url", st.base + "sysFile/mergePart");
        });

        s.route("sysFile/uploadPart", r -> {
            Chunked c = session(st, r.user(), r.p("task_id"));
            int part = (int) TaskApi.lenient(r.p("part_number"), 0);
            if (part < 1 || part > c.expectedParts) throw new ApiError("0", "分片序号错误");
            String url = st.base + "sysFile/put/" + c.id + "/" + part + "?sign=" + sign(st, c.id, part);
            return map("sign_url", url, "part_number", String.valueOf(part));
        });

        // The signed URL takes the raw bytes; only the HTTP code is read.
        s.prefixRoute("sysFile/put/", r -> {
            String[] seg = r.path.substring("sysFile/put/".length()).split("/");
            Chunked c = seg.length == 2 ? st.chunked.get(seg[0]) : null;
            int part = seg.length == 2 ? (int) TaskApi.lenient(seg[1], 0) : 0;
            if (!"POST".equals(r.method) && !"PUT".equals(r.method)) return new Raw(405, "text/plain", new byte[0]);
            if (c == null || part < 1 || part > c.expectedParts || !sign(st, c.id, part).equals(r.p("sign"))) {
                return new Raw(403, "text/plain", "bad signature".getBytes());
            }
            c.parts.put(part, r.body);
            return new Raw(200, "text/plain", "ok".getBytes());
        });

        s.route("sysFile/mergePart", r -> {
            Chunked c = session(st, r.user(), r.p("task_id"));
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 1; i <= c.expectedParts; i++) {
                byte[] b = c.parts.get(i);
                if (b == null) throw new ApiError("0", "分片" + i + "未上传");
                all.write(b, 0, b.length);
            }
            if (all.size() != c.totalSize) throw new ApiError("0", "文件大小不一致，请重新上传");
            st.chunked.remove(c.id);
            return map("path", save(st, c.filename, all.toByteArray()));
        });

        s.prefixRoute("uploads/", r -> {
            Object[] f = st.files.get("/" + r.path);
            if (f == null) return new Raw(404, "text/plain", "not found".getBytes());
            return new Raw(200, (String) f[0], (byte[]) f[1]);
        });
    }

    static boolean exists(Store st, String path) {
        return st.files.containsKey(path);
    }

    private static Chunked session(Store st, User u, String id) {
        Chunked c = st.chunked.get(id);
        if (c == null || c.uid != u.id) throw new ApiError("0", "上传任务不存在");
        return c;
    }

    private static String sign(Store st, String id, int part) {
        return Store.hash(st.cfg("pay_notify_key") + "upload", id + ":" + part).substring(0, 24);
    }

    /** Stores the bytes and answers the path the client shows as img_base_url + path. */
    private static String save(Store st, String filename, byte[] data) {
        if (data == null || data.length == 0) throw new ApiError("0", "图片为空");
        if (data.length > st.cfgLong("max_upload_bytes")) throw new ApiError("0", "图片过大");
        String ext = "jpg";
        if (filename != null && filename.lastIndexOf('.') >= 0) {
            String e = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (e.matches("[a-z0-9]{1,5}")) ext = e;
        }
        String path = "/uploads/" + st.id() + "_" + Long.toHexString(st.random.nextLong() & 0xffffffffL) + "." + ext;
        st.files.put(path, new Object[]{type(ext), data});
        return path;
    }

    private static String type(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    /** A plain solid placeholder, made at start (no art is fetched). */
    static void addDefaultAvatar(Store st) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF, 0x72, 0x07));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bos);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        st.files.put(DEFAULT_AVATAR, new Object[]{"image/png", bos.toByteArray()});
    }
}
