/*
 * Finds the current process name once and caches it in processName. From API 28 it asks
 * Application.getProcessName; before that it reads the first line of /proc/<pid>/cmdline, caching
 * the pid in processId.
 */
package app.util;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import checks.Checks;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcessInfo {

  /**
   * Returns the name of the process.
   */
  public static String getProcessName() {
    if (processName == null) {
      if (Build.VERSION.SDK_INT >= 28) {
        processName = Application.getProcessName();
      } else {
        if (processId == 0) {
          processId = android.os.Process.myPid();
        }
        int pid = processId;
        String name = null;

        if (pid > 0) {
          BufferedReader cmdlineReader = null;
          try {
            String path = "/proc/" + pid + "/cmdline";
            // StrictMode allows disk reads only while the reader is opened, and the saved policy
            // is restored even when opening fails.
            StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskReads();
            try {
              cmdlineReader = new BufferedReader(new FileReader(path));
            } finally {
              StrictMode.setThreadPolicy(savedPolicy);
            }
            String line = cmdlineReader.readLine();
            Checks.checkNotNull(line);
            // String.trim removes every char up to a space, including the NUL characters that end
            // cmdline entries.
            name = line.trim();
          } catch (IOException e) {
            // Ignore and swallow the exception.
          } finally {
            IoUtils.closeQuietly(cmdlineReader);
          }
        }

        // A failed read leaves null here, and since only a non-null processName is reused, the
        // next call tries again.
        processName = name;
      }
    }
    return processName;
  }

  public static String processName;
  public static int processId;
}
