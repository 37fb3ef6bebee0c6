package app.core

import f5.d_2

/**
 * Created once, eagerly. AppLogger gets its logger through Koin instead.
 */
val logger: f5.c_2 = d_2()
