package com.jaldeno.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubHttpServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	StubHttpServer server;
	Main main;

	@Before
	public void setUp() throws Exception {
		long t0 = System.currentTimeMillis();
		server = StubHttpServer.start(Files.createTempDirectory("online").toFile());
		System.out.println("server " + (System.currentTimeMillis() - t0));
		main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("main " + (System.currentTimeMillis() - t0));
	}

	@After
	public void tearDown() {
		server.close();
	}

	@Test
	public void probe() throws Exception {
		EditText edit = main.findViewById(R.id.searchEdit);
		edit.setText("lighthouse");
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		CandidateView cv = main.findViewById(R.id.candidateView);
		java.lang.reflect.Field f = Main.class.getDeclaredField("suggestionController");
		f.setAccessible(true);
		SuggestionController c = (SuggestionController) f.get(main);
		System.out.println("session=" + c.spellSession + " ids=" + java.util.Arrays.toString(c.suggestionIds) + " cur=" + c.currentWord + " net=" + AppUtils.isNetworkConnected(main) + " inet=" + Settings.internetEnabled);
		System.out.println("count=" + server.requestCount("/translate_a/t") + " vis=" + cv.getVisibility());
	}
}
