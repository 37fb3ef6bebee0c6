package app.prefetch

/**
 * Abstraction of a use case that is invoked like a function.
 */
public abstract class UseCase {
    /**
     * Subclasses run their work when the instance is called like a function.
     */
    public abstract suspend operator fun invoke()
}
