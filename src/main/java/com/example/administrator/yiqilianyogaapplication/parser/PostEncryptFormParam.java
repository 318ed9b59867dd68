package com.example.administrator.yiqilianyogaapplication.parser;

import android.util.Base64;

import com.example.administrator.yiqilianyogaapplication.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import rxhttp.wrapper.param.FormParam;

/**
 * The param behind RxHttp.postEncryptForm(url): a form whose fields (Android, _token, MCA) are sent
 * as they are, while "pdata" is sent as its JSON text encrypted with AES/ECB/PKCS5Padding (key: the
 * UTF-8 bytes of BuildConfig.SECRET_KEY) and Base64. Replies come back encrypted the same way and
 * are opened by decrypt, the result decoder that RxHttpManager installs.
 */
public class PostEncryptFormParam extends FormParam {

    public PostEncryptFormParam(String url) {
        super(url);
    }

    @Override
    public RequestBody getRequestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : getParams().entrySet()) {
            String value = "pdata".equals(e.getKey()) ? encrypt(new Gson().toJson(e.getValue())) : String.valueOf(e.getValue());
            form.add(e.getKey(), value);
        }
        return form.build();
    }

    static String encrypt(String text) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 → AES → the reply's JSON text; a reply that cannot be opened is a parse error. */
    public static String decrypt(String base64) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new JsonParseException("encrypted reply could not be decoded: " + e.getMessage(), e);
        }
    }

    private static byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(BuildConfig.SECRET_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
