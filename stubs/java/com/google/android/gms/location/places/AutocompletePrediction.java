// Plain stand-in for the legacy Places API's AutocompletePrediction (play-services-places, not
// served by Maven Central). The texts carry no style, so the style argument is not applied.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String placeId;
    private final CharSequence fullText;
    private final CharSequence primaryText;
    private final CharSequence secondaryText;

    AutocompletePrediction(String placeId, CharSequence fullText, CharSequence primaryText, CharSequence secondaryText) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public CharSequence getFullText(CharacterStyle style) {
        return fullText;
    }

    public CharSequence getPrimaryText(CharacterStyle style) {
        return primaryText;
    }

    public CharSequence getSecondaryText(CharacterStyle style) {
        return secondaryText;
    }
}
