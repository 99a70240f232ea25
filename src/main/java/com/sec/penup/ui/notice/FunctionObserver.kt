/*
 * Wraps a function as a LiveData Observer whose equality and hash follow that function, so
 * wrappers of one function instance compare equal.
 */
package com.sec.penup.ui.notice

import androidx.lifecycle.Observer

class FunctionObserver<T>(
	private val function: (T) -> Any?,
) : Observer<T> {
	override fun onChanged(value: T) {
		function.invoke(value)
	}

	fun getFunctionDelegate(): Function<*> = function

	override fun equals(other: Any?): Boolean {
		if (other is Observer<*> && other is FunctionObserver<*>) {
			return function == other.getFunctionDelegate()
		}
		return false
	}

	override fun hashCode(): Int = function.hashCode()
}
