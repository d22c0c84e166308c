package com.garlano.chatlt;

public final class R {
    private R() {
    }
}
