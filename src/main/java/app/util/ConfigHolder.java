/*
 * Keeps one shared s instance, built with three null arguments when the class loads.
 */
package app.util;

import e.e.a.c.s;

public class ConfigHolder {
  public static final s defaultConfig = new s(null, null, null);
}
