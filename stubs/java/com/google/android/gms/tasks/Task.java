// Stand-in for Google Play services' tasks (a sign-in service's library, not rebuilt): a task that
// is done when it is made.
package com.google.android.gms.tasks;

public class Task<T> {
	private final T mResult;

	public Task(T result) {
		mResult = result;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		// Calls at once; Play services posts it.
		listener.onSuccess(mResult);
		return this;
	}
}
