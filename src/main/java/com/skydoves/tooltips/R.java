package com.skydoves.tooltips;

public final class R {
  private R() {
  }
}
