/*
 * Declares an empty interface with no members, usable only as a type tag.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

public interface EscrowPacketMarker {
}
