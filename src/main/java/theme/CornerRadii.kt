package theme

import I1.h_2
import l0.g_2
import y0.N0_2

/** Three 8dp rounded shapes followed by two with square corners. */
val cornerRadii: N0_2 = N0_2(
    g_2.c(h_2.u(8f)),
    g_2.c(h_2.u(8f)),
    g_2.c(h_2.u(8f)),
    g_2.c(h_2.u(0f)),
    g_2.c(h_2.u(0f))
)
