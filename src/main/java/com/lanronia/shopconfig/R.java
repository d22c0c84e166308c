package com.lanronia.shopconfig;

public final class R {
  private R() {
  }
}
