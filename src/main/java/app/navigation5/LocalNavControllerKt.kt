package app.navigation5

import C0.I0_2
import C0.w_2
import C3.n_2

val LocalNavController: I0_2<n_2> =
    w_2.f {
        defaultLocalNavController()
    }

private fun defaultLocalNavController(): n_2 {
    // Reading LocalNavController without a provider throws, so every composition that uses it must
    // provide a value.
    error("No LocalNavController provided")
}
