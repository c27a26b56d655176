/*
 * Sends 10000 sequential HTTP GET requests to a local login page, closing each response stream
 * unread, then prints the total elapsed milliseconds.
 */
package com.talvono.rose.test;

import java.io.InputStream;
import java.net.URL;

public class TestURL {
  public static void main(String[] args) {
    try {
      long start = System.currentTimeMillis();
      System.out.println("Starting request url:");
      for (int i = 0; i < 10000; i++) {
        URL url = new URL("http://localhost:7001/admin/login.jsp");
        InputStream is = url.openStream();
        is.close();
        System.out.println("Starting request url:" + i);
      }
      // Printed only if every request succeeds, since any exception jumps straight to the catch
      // block.
      System.out.println("request url end.take " + (System.currentTimeMillis() - start) + "ms");

    }
    catch (Exception ex) {
      // a failed request ends the test silently
    }
  }
}
