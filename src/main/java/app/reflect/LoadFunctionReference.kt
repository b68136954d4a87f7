package app.reflect

import D4.h_2
import V4.v_2

/**
 * Function reference to `loadFunction` ([v_2.e]).
 */
object LoadFunctionReference : (v_2, h_2) -> Any {
    /**
     * A single shared function value that only forwards the call to self.e.
     */
    override fun invoke(self: v_2, proto: h_2): Any = self.e(proto)
}
