package com.garlano.seller.order.features.view.listing

/**
 * Holds the currently selected status id and name. notifyListeners pushes each change to every
 * registered UpdateListener.
 */
abstract class StatusSelector {
    private val listeners = mutableListOf<UpdateListener>()

    fun addListener(listener: UpdateListener) {
        listeners.add(listener)
    }

    /**
     * Calls listeners in the order they were added; duplicates are kept, so they are called once
     * per add.
     */
    fun notifyListeners() {
        listeners.forEach {
            it.update()
        }
    }

    abstract fun getSelectedId(): Int
    abstract fun setSelectedId(id: Int)
    abstract fun setSelectedName(name: String)

    interface UpdateListener {
        fun update()
    }

}
