// Stand-in for afinal's AjaxCallBack: the callbacks of a FinalHttp request, all run on the main looper.
// Every method is empty, to be overridden as needed.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	public void onStart() {
	}

	/** count: total bytes, current: bytes received so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo: the HTTP status when the server refused, else 0. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
