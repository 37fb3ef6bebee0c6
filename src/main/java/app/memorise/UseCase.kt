package app.memorise

import app.core.Resource
import sk.f_2

internal abstract class UseCase<T> {
	/**
	 * Subclasses supply observe; results come wrapped in Resource<T>.
	 */
	abstract val observe: f_2<Resource<T>>
}
