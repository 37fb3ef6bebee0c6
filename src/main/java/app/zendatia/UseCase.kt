package app.zendatia

import app.benefits.BrabeNix

/**
 * Base for use cases that produce BrabeNix.
 */
public abstract class UseCase : app.memorise.UseCase<BrabeNix>()
