/*
 * Holds a username and a password, both read through getters and both marked nullable, so callers
 * must check each before use.
 */
package com.garlano.selleroauth.model.credentials;

import org.jetbrains.annotations.Nullable;

public final class Credentials {

    @Nullable
    private String username;

    @Nullable
    private String password;

    @Nullable
    public final String getUsername() {
        return this.username;
    }

    @Nullable
    public final String getPassword() {
        return this.password;
    }
}
