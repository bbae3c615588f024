package app.processing;

import c5.x_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Связывает аннотированный тип с классом, производным от {@link x_2}.
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ProcessorBinding {
 /**
   * Класс, используемый для аннотированного типа.
   */
    Class<? extends x_2> value();
}
