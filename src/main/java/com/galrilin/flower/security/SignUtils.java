/*
 * Signs the UTF-8 bytes of content with RSA and SHA-1 and returns the signature as Base64. The key
 * arrives as Base64 of a PKCS#8 encoding.
 */
package com.galrilin.flower.security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

    public static String sign(String content, String privateKey) {
        String charset = "UTF-8";
        String signature = null;
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initSign(priKey);
            signet.update(content.getBytes(charset));
            signature = Base64Util.encode(signet.sign());

        } catch (Exception e) {
            // Any failure, such as a key that Base64Util rejects or that is not a valid RSA key,
            // is printed and the method returns null.
            e.printStackTrace();
        }
        return signature;
    }
}
