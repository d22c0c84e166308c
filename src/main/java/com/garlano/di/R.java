package com.garlano.di;

public final class R {

    private R() {
    }

}
