/*
 * Checks the built APK at target/app.apk against the generated BuildConfig and R classes by
 * running aapt and searching its text output.
 */
package org.jalvizo.app;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class AppTest {
  private static String aapt(String what) throws Exception {
    // Reads the tool's standard output until it closes; the exit status and standard error are
    // ignored.
    return new String(new ProcessBuilder("aapt", "dump", what, "target/app.apk").start().getInputStream().readAllBytes());
  }

  @Test
  public void manifestMatchesBuildConfig() throws Exception {
    // The expected package name and version fields are searched for on the first output line only.
    String first = aapt("badging").split("\n")[0];
    assertTrue(first, first.contains("name='" + BuildConfig.APPLICATION_ID + "' versionCode='"
        + BuildConfig.VERSION_CODE + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
  }

  @Test
  public void apkHoldsEachResourceUnderItsRId() throws Exception {
    String dump = aapt("resources");
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // %08x zero-pads the field's int to eight hex digits, so 0x10 becomes 0x00000010.
        String entry = String.format("0x%08x org.jalvizo.app:%s/%s", field.getInt(null), type.getSimpleName(), field.getName());
        assertTrue(entry, dump.contains(entry));
      }
    }
  }
}
