/*
 * Declares no members; implementing it only tags a type.
 */
package com.garlano.seller.core.navigation;

public interface Marker {

}
