/*
 * Gson model of a linked-profile check, made of two optional flags and the linked Profile. The
 * boolean getters turn a missing flag into false, so callers never handle null. The setters update
 * the record locally, and toString prints the raw fields, showing null for an absent flag.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.evrevex.model.account.Profile;

@SuppressWarnings("unused")
public class LinkedProfile implements Serializable {

    @SerializedName("linked")
    private Boolean linked;

    @SerializedName("unlinkable")
    private Boolean unlinkable;

    @SerializedName("profile")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public boolean isLinked() {
        // An absent "linked" key leaves the field null, which reads as false here instead of
        // throwing on unboxing; after setLinked, the autoboxed field is never null.
        return linked != null ? linked.booleanValue() : false;
    }

    public boolean isUnlinkable() {
        return unlinkable != null ? unlinkable.booleanValue() : false;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return "LinkedProfile{" +
                "linked=" + linked +
                ", unlinkable=" + unlinkable +
                ", profile=" + profile +
                '}';
    }
}
