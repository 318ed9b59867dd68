// Stand-in for the app's backend: AES/ECB/PKCS5Padding + Base64, the way the app's encrypted form
// param and result decoder expect it (key = UTF-8 bytes of BuildConfig.SECRET_KEY).
package yoga.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    /** Same value as BuildConfig.SECRET_KEY. */
    public static final String KEY = "PLACEHOLDERSECRETKEY000000000000";

    private Crypto() { }

    public static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** Takes Base64 with or without line breaks (Android's Base64.DEFAULT wraps lines). */
    public static String decrypt(String base64) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] in) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(in);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed: " + e, e);
        }
    }
}
