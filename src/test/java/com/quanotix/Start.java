package com.quanotix;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import com.quanotix.activity.MainActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The start: the server stand-in up, MainActivity launched in Robolectric, what the screen shows printed and
 * saved as target/start.png. Run by name: mvn -q test -Dtest=Start (-Dlogin=zhangsan logs that seed user in first).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

	@Test
	public void start() throws Exception {
		if (System.getProperty("login") != null)
			login(System.getProperty("login"));
		Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		View root = a.getWindow().getDecorView();
		System.out.println("---- MainActivity shows:\n" + shown(root) + "----");
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}
}
