package theme

import F1.f_2
import I1.w_2
import app.core.ui.DimensionIds
import u1.P_2
import y0.v1_2
import z1.B_2
import z1.m_2
import z1.q_2

private val fontFamily = m_2.a(
    q_2.b(DimensionIds.dimenC, B_2.b.d()),
    q_2.b(DimensionIds.dimenB, B_2.b.c()),
    q_2.b(DimensionIds.dimenD, B_2.b.e()),
    q_2.b(DimensionIds.dimenA, B_2.b.a())
)

/**
 * Every scale entry and baseButtonStyle start from this style, so the fontFamily and 1.5 line
 * height here are their common base.
 */
private val baseTextStyle = P_2(
    fontFamily = fontFamily,
    lineHeight = w_2.d(1.5)
)

/**
 * Used only by smallButton in this file.
 */
private val baseButtonStyle = baseTextStyle.K(
    P_2(
        fontWeight = B_2.b.e(),
        fontSize = w_2.g(12)
    )
)

/**
 * Fifteen positional entries; reordering them changes what the accessors below return. Entries
 * three to seven are identical.
 */
val typographyScale = v1_2(
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(34),
            lineHeight = w_2.d(1.35),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(28),
            lineHeight = w_2.d(1.43),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(20),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(20),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(20),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(20),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.a(),
            fontSize = w_2.g(20),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontSize = w_2.g(16),
            lineHeight = w_2.d(1.375),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.e(),
            fontSize = w_2.g(14),
            lineHeight = w_2.d(1.43),
            lineBreak = f_2.b.a()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontSize = w_2.g(16),
            lineBreak = f_2.b.b()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontSize = w_2.g(14),
            lineBreak = f_2.b.b()
        )
    ),
    baseTextStyle.K(
        P_2(
            fontSize = w_2.g(12)
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.e(),
            fontSize = w_2.g(14),
            lineHeight = w_2.d(1.43)
        )
    ),
    baseTextStyle.K(
        P_2(
            fontWeight = B_2.b.e(),
            fontSize = w_2.g(14),
            lineHeight = w_2.d(1.43)
        )
    ),
    baseTextStyle.K(
        P_2(
            fontSize = w_2.g(10)
        )
    )
)

// Typography styles
val v1_2.h1: P_2 get() = this.d()
val v1_2.h2: P_2 get() = this.e()
val v1_2.h3: P_2 get() = this.f()
val v1_2.h4: P_2 get() = this.h()
/**
 * These read from the receiver, while detail, subline, title and tabBar read typographyScale
 * whatever the receiver is.
 */
val v1_2.body1: P_2 get() = this.a()
val v1_2.body2: P_2 get() = this.b()
val v1_2.caption: P_2 get() = this.c()
val v1_2.button: P_2 get() = this.j()
/**
 * Not part of typographyScale, and the same for any receiver.
 */
val v1_2.smallButton: P_2 get() = baseButtonStyle
/**
 * Reads the same member as tabBar.
 */
val v1_2.detail: P_2 get() = typographyScale.l()

val v1_2.subline: P_2
    get() = typographyScale.n()
val v1_2.title: P_2
    get() = typographyScale.o()
val v1_2.tabBar: P_2
    get() = typographyScale.l()
