/*
 * Merges several Resource flows into a single Resource flow and adds two small flow operators.
 * Each public combineResults wrapper passes its flows to combineOptionalResults, which builds a
 * Sextuple of the latest input states. The wrapper then repacks that Sextuple into a Pair, Triple
 * or Quad, using !! only on slots it filled itself.
 */
package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

// Combines up to six result flows into one; the combined state is Loading if any input is
// loading, otherwise Error if any input failed, otherwise Success.
private fun <T, U, V, W, X, Y> combineOptionalResults(
  flow1: Flow<Resource<T>>,
  flow2: Flow<Resource<U>>,
  flow3: Flow<Resource<V>>? = null,
  flow4: Flow<Resource<W>>? = null,
  flow5: Flow<Resource<X>>? = null,
  flow6: Flow<Resource<Y>>? = null
): Flow<Resource<Sextuple<Resource<T>, Resource<U>, Resource<V>?, Resource<W>?, Resource<X>?, Resource<Y>?>>> {
  // listOfNotNull drops the absent flows, so results holds one entry per supplied flow. combine
  // emits nothing until every supplied flow has emitted once.
  return combine(listOfNotNull<Flow<Resource<*>>>(flow1, flow2, flow3, flow4, flow5, flow6)) { results ->
    val result1 = results[0] as Resource<T>
    val result2 = results[1] as Resource<U>
    // Optional flows must be filled in order from flow3 onward. A null gap would shift the later
    // results into the wrong slots.
    val result3 = results.getOrNull(2) as? Resource<V>
    val result4 = results.getOrNull(3) as? Resource<W>
    val result5 = results.getOrNull(4) as? Resource<X>
    val result6 = results.getOrNull(5) as? Resource<Y>
    val data = Sextuple(result1, result2, result3, result4, result5, result6)
    when {
      // Any one stale input marks the whole result as stale. For example, if one input is Loading
      // and a different input is stale, the output is Loading with isStale true.
      results.any { it is Resource.Loading } -> Resource.Loading(data, results.any(Resource<*>::isStale))
      results.any { it is Resource.Error } -> {
        val errors = results.filterIsInstance<Resource.Error<*>>()
        // notConnected is taken only from the inputs in the Error state.
        Resource.Error(data, errors.any(Resource.Error<*>::isStale), notConnected = errors.any(Resource.Error<*>::notConnected))
      }
      else -> Resource.Success(data, results.any(Resource<*>::isStale))
    }
  }.distinctUntilChanged() // only emits when the combined result changes
}

fun <T, U> combineResults2(
  flow1: Flow<Resource<T>>,
  flow2: Flow<Resource<U>>
): Flow<Resource<Pair<Resource<T>, Resource<U>>>> {
  return combineOptionalResults<T, U, Nothing, Nothing, Nothing, Nothing>(flow1, flow2).map { resource ->
    resource.withData(resource.data!!.first to resource.data!!.second)
  }
}

fun <T, U, V> combineResults3(
  flow1: Flow<Resource<T>>,
  flow2: Flow<Resource<U>>,
  flow3: Flow<Resource<V>>
): Flow<Resource<Triple<Resource<T>, Resource<U>, Resource<V>>>> {
  return combineOptionalResults<T, U, V, Nothing, Nothing, Nothing>(flow1, flow2, flow3).map { resource ->
    resource.withData(Triple(resource.data!!.first, resource.data!!.second, resource.data!!.third!!))
  }
}

fun <T, U, V, W> combineResults4(
  flow1: Flow<Resource<T>>,
  flow2: Flow<Resource<U>>,
  flow3: Flow<Resource<V>>,
  flow4: Flow<Resource<W>>
): Flow<Resource<Quad<Resource<T>, Resource<U>, Resource<V>, Resource<W>>>> {
  return combineOptionalResults<T, U, V, W, Nothing, Nothing>(flow1, flow2, flow3, flow4).map { resource ->
    resource.withData(Quad(resource.data!!.first, resource.data!!.second, resource.data!!.third!!, resource.data!!.fourth!!))
  }
}

fun <T, U, V, W, X, Y> combineResults6(
  flow1: Flow<Resource<T>>,
  flow2: Flow<Resource<U>>,
  flow3: Flow<Resource<V>>,
  flow4: Flow<Resource<W>>,
  flow5: Flow<Resource<X>>,
  flow6: Flow<Resource<Y>>
): Flow<Resource<Sextuple<Resource<T>, Resource<U>, Resource<V>, Resource<W>, Resource<X>, Resource<Y>>>> {
  return combineOptionalResults<T, U, V, W, X, Y>(flow1, flow2, flow3, flow4, flow5, flow6).map { resource ->
    resource.withData(Sextuple(
      resource.data!!.first,
      resource.data!!.second,
      resource.data!!.third!!,
      resource.data!!.fourth!!,
      resource.data!!.fifth!!,
      resource.data!!.sixth!!
    ))
  }
}

/**
 * Collectors receive only Success and Error states.
 */
fun <T> Flow<Resource<T>>.ignoreLoadingResult(): Flow<Resource<T>> =
  filter { it !is Resource.Loading }

/**
 * With duration 500, a value emitted at 100 ms reaches collectors at 500 ms. Values emitted after
 * the delay pass through at once.
 */
fun <T> Flow<T>.withMinimumDuration(duration: Long): Flow<T> =
  combine(this, flow { delay(duration); emit(Unit) }) { value, _ -> value }
