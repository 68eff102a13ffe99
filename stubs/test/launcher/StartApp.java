// Stand-in for the phone: the launcher that README's start command runs; see the class comment.
package launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldeno.dictionary.Main;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubHttpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands for the phone: starts the app as its launcher icon does (Main with MAIN/LAUNCHER, whole
 * start-up), prints what the screen shows and saves a screenshot where this machine can draw one.
 * It does the host's part only; everything it prints comes from the app's own code.
 * Run with README's start command (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubHttpServer server = null;
		try {
			server = StubHttpServer.start(new File("target/server"));
		} catch (Throwable t) {
			System.out.println("(stand-in server not started: " + t + ")");
		}
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			Activity main = Robolectric.buildActivity(Main.class, launch).setup().get();
			// Posted main-thread work, such as the ad and billing callbacks, runs only when the
			// looper is idled here; a phone's main looper runs it unprompted.
			ShadowLooper.idleMainLooper();
			System.out.println("=== Screen: " + main.getClass().getSimpleName());
			System.out.println("Title: " + (main.getActionBar() != null ? main.getActionBar().getTitle() : main.getTitle()));
			print(main.getWindow().getDecorView(), "");
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("=== Dialog on top:");
				if (dialog instanceof AlertDialog) {
					System.out.println("Title: " + shadowOf((AlertDialog) dialog).getTitle());
					System.out.println("Message: " + shadowOf((AlertDialog) dialog).getMessage());
				}
				print(dialog.getWindow().getDecorView(), "");
			}
			Intent next = shadowOf(main).peekNextStartedActivity();
			if (next != null) {
				System.out.println("=== Main started: " + next.getComponent().getShortClassName());
			}
			screenshot(main.getWindow().getDecorView(), new File("target/screen.png"));
		} finally {
			if (server != null) {
				server.close();
			}
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) { // not shown, or given no room
			return;
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			System.out.println(indent + "List (" + count + " rows):");
			for (int i = 0; i < Math.min(count, 15); i++) {
				View row = adapter.getView(i, null, (ViewGroup) view);
				System.out.println(indent + "  - " + text(row));
			}
			return;
		}
		if (view instanceof Button || view instanceof ImageButton) {
			System.out.println(indent + "[" + text(view) + "]");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(indent + text(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	private static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			StringBuilder sb = new StringBuilder();
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String part = text(group.getChildAt(i));
				if (part.length() > 0) {
					sb.append(sb.length() > 0 ? " " : "").append(part);
				}
			}
			return sb.toString();
		}
		CharSequence description = view.getContentDescription();
		return description != null ? description.toString() : view.getClass().getSimpleName();
	}

	private static void screenshot(View root, File file) {
		try {
			// The window is laid out at a fixed 480 by 800 pixels; a phone uses its own screen
			// size.
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + file.getPath());
		} catch (Throwable t) {
			System.out.println("(no screenshot on this machine: " + t + ")");
		}
	}
}
