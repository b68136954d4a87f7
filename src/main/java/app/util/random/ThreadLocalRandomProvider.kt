/*
 * Draws random values from the calling thread's ThreadLocalRandom, either as a bounded int or as
 * the Random itself.
 */
package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomProvider : X3.a_2() {

    override fun c(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun d(): Random = ThreadLocalRandom.current()
}
