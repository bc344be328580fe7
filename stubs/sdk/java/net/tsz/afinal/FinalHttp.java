// Stand-in for afinal's FinalHttp, a working replacement of download only: fetches the URL with
// HttpURLConnection on a background thread into the target file and reports onStart, onLoading,
// onSuccess(File) or onFailure(Throwable, int, String) on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				final int[] code = {0};
				try {
					final File file = fetch(url, new File(target), callBack, code);
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, code[0], e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	// code[0] gets the HTTP status when the server refuses the request.
	private File fetch(String url, File file, final AjaxCallBack<File> callBack, int[] code) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(30000);
		try {
			int status = con.getResponseCode();
			if (status >= 400) {
				code[0] = status;
				throw new IOException("HTTP " + status);
			}
			final long total = con.getContentLength();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[8192];
				long done = 0, lastReport = 0;
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					done += len;
					// Progress only when the length is known (callers divide by it), at most every
					// 0.5 s and at the end.
					long now = System.currentTimeMillis();
					if (total > 0 && (done == total || now - lastReport >= 500)) {
						lastReport = now;
						final long current = done;
						handler.post(new Runnable() {
							public void run() {
								callBack.onLoading(total, current);
							}
						});
					}
				}
			}
			return file;
		} finally {
			con.disconnect();
		}
	}
}
