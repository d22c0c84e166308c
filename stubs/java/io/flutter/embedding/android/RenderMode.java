package io.flutter.embedding.android;

/** Stand-in for Flutter's render modes (the Flutter engine is not on Maven Central). */
public enum RenderMode {
    surface, texture, image
}
