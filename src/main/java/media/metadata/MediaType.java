/*
 * Kinds of media that MediaMetadata reads, each handled by its own reader.
 */
package media.metadata;

public enum MediaType {
  STATIC_IMAGE,
  GIF,
  VIDEO,
  AUDIO,
}
