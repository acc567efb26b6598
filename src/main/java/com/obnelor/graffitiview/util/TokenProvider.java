package com.obnelor.graffitiview.util;

import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;

/**
 * The user token that ends a VerificationKey ("x+token").
 */
public class TokenProvider {

    public static String getToken() {
        return GraffitiConfig.userToken;
    }
}
