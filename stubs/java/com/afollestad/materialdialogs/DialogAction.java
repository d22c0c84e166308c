package com.afollestad.materialdialogs;

/** Stand-in for material-dialogs' buttons (the served AAR needs the old support library). */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
