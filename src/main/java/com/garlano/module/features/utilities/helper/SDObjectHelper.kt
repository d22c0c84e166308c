/*
 * Cloning helpers for types that implement the nested ICloneable interface, optionally passing the
 * copy through an ICloneExtend step.
 */
package com.garlano.module.features.utilities.helper

class SDObjectHelper private constructor() {
    companion object {
        fun <M : ICloneable<M>> cloneExtend(clone: M, extend: ICloneExtend<M>): M {
            // Clones first, so extend receives the copy returned by clone rather than the
            // argument.
            val m: M = clone.clone()

            return extend.cloneExtend(m)
        }

        fun <M : ICloneable<M>> cloneList(list: List<M>): List<M> {
            // The result holds one clone per element in the same order; an empty list gives an
            // empty list.
            val result: MutableList<M> = mutableListOf()

            list.forEach {
                result.add(it.clone())
            }

            return result
        }
    }

    interface ICloneable<M> {
        fun clone(): M
    }

    interface ICloneExtend<M> {
        fun cloneExtend(cloned: M): M
    }
}
