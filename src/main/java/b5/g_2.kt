/*
 * Implements b0_2 with no parameters and no C_2 items, returning fixed values from l, n and o.
 */
package b5

import Z4.C_2
import Z4.b0_2
import g4.d_2
import g4.k_2
import j4.X_2

class g_2(val kind: h_2, private vararg val formatParams: String) : b0_2 {

    /**
     * Built once at construction by formatting kind.m with formatParams and wrapping the result,
     * so toString returns the same text every time.
     */
    private val c: String = "[Error type: %s]".format(kind.m.format(*formatParams))

    override fun getParameters(): List<X_2> = emptyList()

    override fun l(): k_2 = d_2.f

    override fun m(): Collection<C_2> = emptyList()

    override fun n(): j4.h_2 = i_2.c_3

    override fun o(): Boolean = false

    override fun toString(): String {
        return c
    }
}
