// Stand-in for Google Play services' tasks (a sign-in service's library, not rebuilt).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
