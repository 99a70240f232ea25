package state

/** The request result holder under the name ui/home/CallbackDispatcher uses. */
typealias RequestState<T> = result.AsyncApiResult<T>
