/*
 * Runs the app's start as a JUnit test that prints its progress instead of asserting anything. It
 * builds SplashActivity through Robolectric and lets time pass in 500 ms steps until the splash
 * has started another activity. It then hands that intent to openHome and prints the projName
 * string followed by each name menuNames returns, one per indented line.
 */
package com.jallerel.lionsclubsdistrict323g1App;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jallerel.lionsclubsdistrict323g1App.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start command of the README, not a test: starts the app at its launcher activity against
 * the backend stand-in, waits out the splash and prints what the home screen shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        System.out.println("Backend stand-in: " + backend.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> {
            pass(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // The loop only peeks, so the intent is still queued here; getNextStartedActivity returns
        // it and removes it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash done, opening " + next.getComponent().getShortClassName());
        StringBuilder shown = new StringBuilder(app().getString(R.string.projName) + ", home menu:");
        for (String name : menuNames(openHome(next))) {
            shown.append("\n  ").append(name);
        }
        System.out.println(shown);
    }
}
