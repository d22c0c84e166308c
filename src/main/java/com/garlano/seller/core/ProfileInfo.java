/*
 * Minimal profile contract: compact triple, access token and lock flag.
 */
package com.garlano.seller.core;

import com.garlano.core.model.TextTriple;

public interface ProfileInfo {

    TextTriple getSimpleProfile();

    String getAccessToken();
    boolean isProfileLocked();
}
