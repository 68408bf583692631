/*
 * Contract to fetch an object through a Kotlin continuation, then release it.
 */
package app.callback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface Fetcher {

	public Object fetch(Object object, Continuation<? super Unit> paramContinuation);

	public void release(Object object);


}
