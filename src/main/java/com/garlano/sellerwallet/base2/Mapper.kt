package com.garlano.sellerwallet.base2

/**
 * Maps one model to another. A mapper overrides map or transform (its callers use the same
 * name); each one answers through the other.
 */
abstract class Mapper<I, O> {
    open fun map(input: I): O = transform(input)

    open fun transform(input: I): O = map(input)
}
