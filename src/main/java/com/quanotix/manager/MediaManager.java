package com.quanotix.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照与相册选图. The picked image is copied to the app's cache and its path goes to the
 * handler as what == 3.
 */
public class MediaManager {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	public static void getPhotoFromCamera(Fragment fragment) {
		fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
				REQUEST_CAMERA);
	}

	public static void getPhotoFromAlbum(Fragment fragment) {
		Intent it = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		it.setType("image/*");
		fragment.startActivityForResult(it, REQUEST_ALBUM);
	}

	/**
	 * The camera gives a bitmap in the "data" extra, the album a content address; either is saved
	 * as head.jpg in the cache. Cancelled or other results are ignored.
	 */
	public static void onActivityResult(Fragment fragment, Handler handler,
			int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		File file = new File(fragment.getActivity().getCacheDir(), "head.jpg");
		try {
			if (requestCode == REQUEST_CAMERA) {
				Bitmap bmp = (Bitmap) data.getExtras().get("data");
				OutputStream out = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
			} else if (requestCode == REQUEST_ALBUM) {
				Uri uri = data.getData();
				InputStream in = fragment.getActivity().getContentResolver()
						.openInputStream(uri);
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
			} else {
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Message msg = Message.obtain();
		msg.what = 3;
		msg.obj = file.getAbsolutePath();
		handler.sendMessage(msg);
	}
}
