/*
 * Holds photo and video frame sizes per mode, in a primary and an alternate set, plus a list of
 * supported keys, and carries them between processes as a Parcelable. setPhotoSizes turns camera
 * preview sizes into Points keyed by photo mode, and setVideoSizes resolves quality strings into
 * camcorder profile frame sizes keyed by video mode index. writeToParcel and CREATOR must stay in
 * step: both handle the four maps and then the key list in one fixed order.
 */
package camera.gesture;

import android.graphics.Point;
import android.media.CamcorderProfile;
import android.os.Parcel;
import android.os.Parcelable;

import app.camera2.CameraController;

import app.billing.CameraSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ResolutionSet implements Parcelable {
   /**
    * Rebuilds an instance by reading into fresh LinkedHashMaps and an ArrayList in exactly the
    * order writeToParcel writes them. Reordering either side would load data into the wrong field.
    */
   public static final Parcelable.Creator<ResolutionSet> CREATOR = new Parcelable.Creator() {
      @Override
      public final ResolutionSet createFromParcel(Parcel source) {
         ResolutionSet set = new ResolutionSet(0);
         set.photoSizes = new LinkedHashMap();
         source.readMap(set.photoSizes, ResolutionSet.class.getClassLoader());
         set.photoSizesAlt = new LinkedHashMap();
         source.readMap(set.photoSizesAlt, ResolutionSet.class.getClassLoader());
         set.videoSizesAlt = new LinkedHashMap();
         source.readMap(set.videoSizesAlt, ResolutionSet.class.getClassLoader());
         set.videoSizes = new LinkedHashMap();
         source.readMap(set.videoSizes, ResolutionSet.class.getClassLoader());
         set.supportedKeys = new ArrayList();
         source.readList(set.supportedKeys, ResolutionSet.class.getClassLoader());
         return set;
      }

      @Override
      public final Object[] newArray(int size) {
         return new ResolutionSet[size];
      }
   };
   /**
    * Keyed by photo mode, and each value is a list of Points. It stays null until a setter or the
    * parcel fills it.
    */
   public LinkedHashMap photoSizes;
   public LinkedHashMap photoSizesAlt;
   public LinkedHashMap videoSizes;
   public LinkedHashMap videoSizesAlt;
   /**
    * Written and read last in the parcel, after the four maps.
    */
   public List<Integer> supportedKeys;

   public ResolutionSet() {
   }

   /**
    * Keeps only the modes, in CameraSettings.sizeModes order, that have a non-empty list,
    * converting their sizes to Points. A null or empty input, or one with no usable mode, leaves
    * both fields unchanged.
    */
   public final void setPhotoSizes(LinkedHashMap sizes, boolean alternate) {
      if (sizes != null && !sizes.isEmpty()) {
         LinkedHashMap result = new LinkedHashMap();
         // Walking CameraSettings.sizeModes, not the input keys, fixes the output order and drops
         // any mode that list does not name. Example: with input {B: [1920x1080], A: []} and
         // sizeModes order A, B, the result is {B: [Point(1920, 1080)]}, because A's list is
         // empty.
         for (int mode : CameraSettings.sizeModes) {
            List list = (List) sizes.get(mode);
            if (list != null && !list.isEmpty()) {
               ArrayList points = new ArrayList();
               for (CameraController.PreviewSize size : (List<CameraController.PreviewSize>) list) {
                  points.add(new Point(size.width, size.height));
               }

               result.put(mode, points);
            }
         }

         if (!result.isEmpty()) {
            if (alternate) {
               this.photoSizesAlt = result;
            } else {
               this.photoSizes = result;
            }
         }
      }

   }

   /**
    * Each index in CameraSettings.videoSizeModes that has a quality string is resolved to a
    * profile for cameraId. Indices without a quality or a profile are skipped, and nothing is
    * replaced when the result is empty.
    */
   public final void setVideoSizes(LinkedHashMap qualities, int cameraId, boolean alternate) {
      if (qualities != null && !qualities.isEmpty()) {
         LinkedHashMap result = new LinkedHashMap();
         // Iterates the configured index order, so input keys outside videoSizeModes are ignored.
         // A quality string whose profile reports 1920x1080 frames yields Point(1920, 1080) under
         // its index.
         for (int index : CameraSettings.videoSizeModes) {
            String quality = (String) qualities.get(index);
            if (quality != null) {
               CamcorderProfile profile = CameraSettings.getCamcorderProfile(quality, cameraId);
               if (profile != null) {
                  result.put(index, new Point(profile.videoFrameWidth, profile.videoFrameHeight));
               }
            }
         }

         if (!result.isEmpty()) {
            if (alternate) {
               this.videoSizes = result;
            } else {
               this.videoSizesAlt = result;
            }
         }
      }

   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeMap(this.photoSizes);
      dest.writeMap(this.photoSizesAlt);
      dest.writeMap(this.videoSizesAlt);
      dest.writeMap(this.videoSizes);
      dest.writeList(this.supportedKeys);
   }

   /**
    * Used by CREATOR; it sets nothing, so every field stays null until the reads fill it.
    */
   public ResolutionSet(int unused) {
   }
}
