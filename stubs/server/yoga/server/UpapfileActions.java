// Stand-in for the app's backend: upapfile_* actions (image upload, sent as plain JSON).
package yoga.server;

import com.google.gson.JsonObject;
import java.util.Base64;

final class UpapfileActions {
    private UpapfileActions() { }

    static void register(YogaServer s) {
        s.on("upapfile_postImgFile", UpapfileActions::postImgFile);
    }

    /**
     * pdata: bimage = "base64/image/JPEG," + Base64 of the image. Stores it; tdata: {imgUrl} on this
     * server (GET serves it back).
     */
    static Reply postImgFile(Req r) {
        String b = r.need("bimage", "请选择图片");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b.substring(b.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw Reply.fail("3", "图片数据错误");
        }
        if (bytes.length == 0) throw Reply.fail("3", "图片数据错误");
        String name = "img" + (r.store.images.size() + 1) + (bytes.length > 3 && bytes[1] == 'P' ? ".png" : ".jpg");
        r.store.images.put(name, bytes);
        JsonObject o = new JsonObject();
        o.addProperty("imgUrl", r.url("upload/" + name));
        return Reply.ok("上传成功", o);
    }
}
