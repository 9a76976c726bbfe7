/*
 * Encrypts text with AES under one fixed key and IV after padding it with spaces to a 16-byte
 * multiple, and reverses that for hex input. encrypt returns raw cipher bytes, which bytesToHex
 * can render as lowercase hex. decrypt takes hex, parses it with hexToBytes and returns plaintext
 * bytes that still carry the spaces. giai_ma builds a UTF-8 string from those bytes, trims the
 * spaces and maps every exception to an empty string.
 */
package tallevia.com.dailyenglishconversations;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The AES text of the stored and served data, written as hex (PHP's mcrypt: CBC, padded with spaces). */
public class MCrypt {

    private static final String IV = "dec7a1e2b3c4d5f6";
    private static final String SECRET_KEY = "tallevia2english";

    /**
     * Both strings are 16 ASCII characters, so the IV is exactly one AES block and the key selects
     * AES-128.
     */
    private final IvParameterSpec ivspec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
    private final SecretKeySpec keyspec = new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "AES");

    public byte[] encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) throw new Exception("Empty string");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(padString(text));
    }

    public byte[] decrypt(String code) throws Exception {
        if (code == null || code.length() == 0) throw new Exception("Empty string");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(hexToBytes(code.trim()));
    }

    /** The decrypted, trimmed text of code; "" for null or text that does not decrypt. */
    public String giai_ma(String code) {
        try {
            return new String(decrypt(code), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder str = new StringBuilder();
        for (byte b : data) str.append(String.format("%02x", b & 0xff));
        return str.toString();
    }

    public static byte[] hexToBytes(String str) {
        byte[] buffer = new byte[str.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }

    private static byte[] padString(String source) {
        byte[] bytes = source.getBytes(StandardCharsets.UTF_8);
        // For 5 bytes the pad is 11, giving 16; for 16 bytes the outer % 16 turns 16 into 0, so no
        // block is added.
        int pad = (16 - bytes.length % 16) % 16;
        byte[] out = new byte[bytes.length + pad];
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        for (int i = bytes.length; i < out.length; i++) out[i] = ' ';
        return out;
    }
}
