/*
 * Base for one-way converters: subclasses define map for one item and mapList applies it to each
 * element in order.
 */
package com.garlano.module.features.utils.mapper

abstract class Mapper<I, O> {

    abstract fun map(input: I): O

    fun mapList(inputs: List<I>): List<O> {
        return inputs.map { map(it) }
    }
}
