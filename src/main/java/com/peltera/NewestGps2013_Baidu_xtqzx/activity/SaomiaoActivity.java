/*
 * Scans a QR code with the camera. The surface callbacks and the activity's resume and pause open
 * and close a single Camera, and each preview frame goes to ZXing's QRCodeReader. hasSurface
 * records whether the SurfaceView exists, so onResume reopens the camera only after a pause, when
 * surfaceCreated will not fire again. openCamera ignores a second call while a camera is held. The
 * first decoded frame closes the camera, sets RESULT_OK with the text and finishes; frames without
 * a code are ignored.
 */
package com.peltera.NewestGps2013_Baidu_xtqzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peltera.NewestGps2013_Baidu_xtqzx.R;

/**
 * 扫描二维码: shows the camera preview and decodes each preview frame (NV21, its luminance plane)
 * as a QR code. The first code read is returned to the caller as the String extra "Result".
 */
public class SaomiaoActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private TextView textview_title;
	private ImageView button_Back;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed, because the camera cannot preview
	 * before a surface exists.
	 */
	private boolean hasSurface;
	private Camera camera;
	/**
	 * One reader serves every frame; it is reset after each attempt so no state carries into the
	 * next frame.
	 */
	private QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.saomiao);
		textview_title = (TextView) findViewById(R.id.main_title_textview_center);
		textview_title.setText(R.string.saomiao_title);
		textview_title.setVisibility(View.VISIBLE);
		button_Back = (ImageView) findViewById(R.id.main_title_button_left);
		button_Back.setVisibility(View.VISIBLE);
		button_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		surfaceHolder = ((SurfaceView) findViewById(R.id.saomiao_preview)).getHolder();
		// On first start the camera opens from surfaceCreated, not from onCreate.
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preview starts once the surface exists; after a pause it exists already.
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// The camera is released while the activity is paused; onResume or surfaceCreated opens it
		// again.
		closeCamera();
		super.onPause();
	}

	private void openCamera() {
		// surfaceCreated and onResume can both call this, and the guard keeps the camera from
		// being opened twice.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.i("Saomiao", "open camera: " + e);
			// Releases a partly opened camera and sets the field back to null, so a later call can
			// try again.
			closeCamera();
			Toast.makeText(this, R.string.saomiao_camera_fail, Toast.LENGTH_SHORT).show();
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no further frame reaches
			// onPreviewFrame.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size gives the frame's width and height. The luminance source covers the
		// whole frame, from 0,0 at full size, and is not mirrored.
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data,
					size.width, size.height, 0, 0, size.width, size.height, false))));
			Log.i("Saomiao", "Result=" + result.getText());
			// Closed before finish so that a following frame cannot decode and return a second
			// result.
			closeCamera();
			Intent intent = new Intent();
			intent.putExtra("Result", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			// No code in this frame: wait for the next one.
		} finally {
			// Runs after both success and failure, so the reused reader starts each frame fresh.
			reader.reset();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}
}
