/*
 * Forwards each d_2 call to every element of w_2.m in iteration order. The list-returning methods
 * b, d and g concatenate the delegates' results into a new ArrayList. The methods c, e and f let
 * each delegate write into the one result list the caller passed in. Any element that is not a d_2
 * fails the cast with ClassCastException.
 */
package Q4

import H3.w_2
import I3.b_2
import I4.f
import j4.e

class a_2 : d_2 {

    context(e1.d_2)
    override fun a(thisDescriptor: e, name: f, location: b_2?) {
        w_2.m.forEach { (it as d_2).a(thisDescriptor, name, location) }
    }

    context(e1.d_2)
    override fun b(thisDescriptor: e): ArrayList<Any> {
        return ArrayList<Any>().apply {
            // Results are appended in delegate order, so entries from an earlier element of w_2.m
            // come before those from later ones, and duplicates are kept.
            w_2.m.forEach { addAll((it as d_2).b(thisDescriptor)) }
        }
    }

    context(e1.d_2)
    override fun c(thisDescriptor: e, name: f, result: ArrayList<Any?>) {
        w_2.m.forEach { (it as d_2).c(thisDescriptor, name, result) }
    }

    context(e1.d_2)
    override fun d(thisDescriptor: e): ArrayList<Any> {
        return ArrayList<Any>().apply {
            w_2.m.forEach { addAll((it as d_2).d(thisDescriptor)) }
        }
    }

    context(e1.d_2)
    override fun e(thisDescriptor: e, name: f, result: ArrayList<Any?>) {
        w_2.m.forEach { (it as d_2).e(thisDescriptor, name, result) }
    }

    context(e1.d_2)
    override fun f(thisDescriptor: e, result: ArrayList<Any?>) {
        w_2.m.forEach { (it as d_2).f(thisDescriptor, result) }
    }

    context(e1.d_2)
    override fun g(thisDescriptor: e): ArrayList<Any> {
        return ArrayList<Any>().apply {
            w_2.m.forEach { addAll((it as d_2).g(thisDescriptor)) }
        }
    }
}
