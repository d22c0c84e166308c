/*
 * Builds a fixed sample set of 25 DummyItems once, when the object is first used, and exposes it
 * as a read-only list. Every item goes through addItem, which stores it both in the ordered list
 * and in a map keyed by id.
 */
package com.garlano.livestreamseller.ui.product.test.dummy

object DummyContent {

    /**
     * A list of sample (dummy) items.
     */
    private val ITEMS: MutableList<DummyItem> = ArrayList()

    /**
     * A map of sample (dummy) items, by ID.
     */
    private val ITEM_MAP: MutableMap<String, DummyItem> = HashMap()

    private const val COUNT = 25

    init {
        // Add some sample items.
        for (i in 1..COUNT) {
            // Positions 1 to 25 give ids "1" to "25", so every map key is unique.
            addItem(createItem(i))
        }
    }

    /**
     * Typed as List so callers cannot add through it, though it returns the same backing list.
     */
    val items: List<DummyItem>
        get() = ITEMS

    private fun addItem(item: DummyItem) {
        ITEMS.add(item)
        ITEM_MAP[item.id] = item
    }

    private fun createItem(position: Int): DummyItem {
        // For example, position 3 gives id "3" and content "Item 3".
        return DummyItem(position.toString(), "Item $position", createDetails(position))
    }

    /**
     * The details grow with position: item 3 gets the header line plus three repeated detail
     * lines.
     */
    private fun createDetails(position: Int): String {
        val builder = StringBuilder()
        builder.append("Details about Item: ").append(position)
        for (i in 0 until position) {
            builder.append("\nMore details information here.")
        }
        return builder.toString()
    }

    /**
     * A dummy item representing a piece of content.
     */
    class DummyItem(
        val id: String,
        val content: String,
        private val details: String
    ) {

        /**
         * Equality compares all three fields, including the private details, the same fields
         * hashCode combines below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DummyItem) return false

            if (id != other.id) return false
            if (content != other.content) return false
            if (details != other.details) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + details.hashCode()
            return result
        }

        /**
         * String conversion of an item yields only its content text.
         */
        override fun toString(): String = content
    }
}
