/*
 * Holds the shared capacity cap for pooled objects.
 */
package app.crypto2

/**
 * For example, 8 processors give a cap of 10 per pool.
 */
val poolSize = Runtime.getRuntime().availableProcessors() + 2
