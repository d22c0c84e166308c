/*
 * Empty final class with no fields or methods.
 */
package com.garlano.livestreamseller.data.entity.placeholder;

public final class Placeholder {
}
