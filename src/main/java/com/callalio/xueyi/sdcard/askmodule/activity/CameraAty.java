/*
 * Runs the camera screen through its lifecycle. onCreate wires up the preview container, the
 * autofocus callback and the shutter. onResume and onPause attach and detach the sensor listener,
 * and onPictureTaken saves the JPEG and ends the screen. Focus and motion state sit in package
 * fields next to the two helper listeners, which both receive this screen.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.online.R;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.camera.view.FocusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The ask module's camera: a live preview of the back camera (cameraControl), focused again as
 * the phone moves and telling the user to hold it sideways while it is upright (the orientation
 * and accelerometer sensors drive CameraSensorListener while the screen shows). The shutter takes
 * the picture once the lens has focused; its file goes back to the caller as "file_path" and into
 * CameraContainer.
 */
public class CameraAty extends Activity implements View.OnClickListener, Camera.PictureCallback {
	CameraContainer cameraControl;
	FocusListener focusListener;
	View hintLayout;
	View cameraMask;
	TextView hintText;
	boolean focusing = false;
	boolean focusPending = true;
	boolean sensorInitialized = false;
	float lastAccelX, lastAccelY, lastAccelZ;
	private SensorManager sensorManager;
	private final CameraSensorListener sensorListener = new CameraSensorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_camera);
		cameraControl = (CameraContainer) findViewById(R.id.ask_camera_container);
		hintLayout = findViewById(R.id.ask_camera_hint_layout);
		cameraMask = findViewById(R.id.ask_camera_mask);
		hintText = (TextView) findViewById(R.id.ask_camera_hint_text);
		// This assignment compiles only because CameraContainer is a FocusListener, so the
		// container fills both roles.
		focusListener = cameraControl;
		cameraControl.setAutoFocusCallback(new CameraAutoFocusCallback(this));
		findViewById(R.id.ask_camera_shutter).setOnClickListener(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorInitialized = false;
		sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// One call removes the listener from both sensors registered in onResume.
		sensorManager.unregisterListener(sensorListener);
	}

	/** The shutter. */
	@Override
	public void onClick(View view) {
		// Passes this screen as the PictureCallback, so the captured bytes arrive in
		// onPictureTaken.
		cameraControl.takePicture(this);
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File dir = getExternalFilesDir("question_photos");
		dir.mkdirs();
		// The file name carries the capture time in milliseconds, so each shot gets its own file
		// under question_photos in the app's external files directory.
		File photo = new File(dir, "question_" + System.currentTimeMillis() + ".jpg");
		// try-with-resources closes the stream whether or not the write succeeds.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
			// When the write fails, the screen neither sets a result nor finishes, so the user
			// stays on the camera.
			return;
		}
		CameraContainer.setImagePath(photo.getPath());
		setResult(RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
		finish();
	}
}
