/*
 * Checks Security.verifyPurchase with RSA keys made in the test. The key string is the store
 * pair's public half, Base64-encoded without line breaks, and sign makes the signatures. Only
 * unchanged data signed with that pair's private half passes. Changed data, another key, or a
 * non-Base64 or empty signature return false, and a key string that cannot be used throws
 * IOException instead.
 */
package com.ixvovik.subscription;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void onlyDataSignedWithTheKeysPartnerPasses() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair store = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        String key = Base64.encodeToString(store.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"premium_yearly\",\"purchaseState\":0}";

        assertTrue(Security.verifyPurchase(key, data, sign(store, data)));
        // Turning purchaseState 0 into 1 after signing must fail, so the check covers the data
        // bytes and not just the signature's form.
        assertFalse(Security.verifyPurchase(key, data.replace("0}", "1}"), sign(store, data)));
        assertFalse(Security.verifyPurchase(key, data, sign(other, data)));
        assertFalse(Security.verifyPurchase(key, data, "not base64 !"));
        assertFalse(Security.verifyPurchase(key, data, ""));
        assertThrows(IOException.class, () -> Security.verifyPurchase("AAAA", data, sign(store, data)));
    }

    private static String sign(KeyPair keyPair, String data) throws Exception {
        // SHA1withRSA over the UTF-8 bytes is the scheme that verifyPurchase accepts, as the first
        // assertion shows.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
