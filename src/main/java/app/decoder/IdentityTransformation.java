/*
 * Returns the incoming resource unchanged whatever the requested size, and writes nothing into the
 * digest, so the one shared raw INSTANCE serves every type argument.
 */
package app.decoder;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import s3.l_2;

import u3.v_2;

public final class IdentityTransformation<T> implements l_2<T> {

  public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

  @NonNull @Override
  public final v_2<T> b(@NonNull Context context, @NonNull v_2<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override public final void a(@NonNull MessageDigest messageDigest) { }

}
