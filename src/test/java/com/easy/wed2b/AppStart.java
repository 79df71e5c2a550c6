package com.easy.wed2b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): starts the backend stand-in, then the app from its
 * manifest; with -Dphone and -Dpassword it logs in first. Prints the texts on screen and writes a PNG screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void run() throws Exception {
		String phone = System.getProperty("phone");
		Activity screen = phone == null ? start() : login(phone, System.getProperty("password", ""));
		settle(() -> true);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : texts(screen)) {
			System.out.println("  " + text);
		}
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}
}
