/*
 * Declares a font property tied to a FontFile: subclasses report its name, type, annotations and
 * reflected element, and accept a typeface or weight to apply.
 */
package app.gl;

import android.graphics.Typeface;

import font.FontFile;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public abstract class FontProperty
{

    public abstract String getName();
    public abstract Class getType();
    public abstract FontFile getHolder();
    public abstract Annotation getAnnotation(Class anno_class);
    public abstract AnnotatedElement getElement();
    public abstract void setTypeface(Typeface f, boolean reset_weight);
    public abstract void setWeight(int weight);
}
