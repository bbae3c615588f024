// Stands in for Error Prone's ResultIgnorabilityUnspecified annotation, which the served
// error_prone_annotations 2.28.0 lacks; app/util/IoUtils and app/packages/PackageQuery carry it.
package com.google.errorprone.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface ResultIgnorabilityUnspecified {}
